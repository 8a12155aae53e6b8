package com.valbenia.staging.test;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.preferences.ViewsHomeSpec;
import com.valbenia.staging.domain.StagingProceduresExecutor;
import com.valbenia.staging.element.StagingFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helper for tests that import table filters into the views dataset.
 */
@EBXAddonAPI
public final class StagingFilterTestHelper
{

  /**

   * Constructor of the class (only static methods).

   */
  private StagingFilterTestHelper()
  {
    // NOP
  }

  /**
   * Makes it possible to create a filter.
   * 
   * @param factory The processor which will be used to perform the requested operations.
   * @param filterId A given identifier for the filter.
   * @param datamodelPublicationName A given datamodel.
   * @param datasetReference A given identifier for the data set.
   * @param tableFilterFileContent The table filter content.
   * @throws Exception Occur when a problem is encountered during the operation.
   */
  public static void createFilter(StagingFactory factory,
                                  String filterId,
                                  String datamodelPublicationName,
                                  String datasetReference,
                                  String tableFilterFileContent) throws Exception
  {
    AdaptationHome adaptationHome = factory.getRepository().lookupHome(ViewsHomeSpec.BRANCH);
    // A missing views dataset leaves this null, and getTable below throws a NullPointerException.
    Adaptation viewsDataset = adaptationHome.findAdaptationOrNull(ViewsHomeSpec.INSTANCE);

    // Placeholders substituted in the filter file: filterId, datamodelPublicationName and
    // datasetRef.
    Map<String, String> filters = new HashMap<>();
    filters.put("filterId", filterId);
    filters.put("datamodelPublicationName", datamodelPublicationName);
    filters.put("datasetRef", datasetReference);

    String tableFilterContent = StgTestHelper.filter(tableFilterFileContent, filters);

    // Import table filters
    try (StagingProceduresExecutor executor = factory.getProceduresExecutor())
    {
      // The filtered content is imported as UTF-8 into the /preferences/tableFilters table.
      executor.asyncImport(new ByteArrayInputStream(tableFilterContent.getBytes(StandardCharsets.UTF_8)),
          viewsDataset.getTable(Path.parse("/preferences/tableFilters")));
    }
  }
}
