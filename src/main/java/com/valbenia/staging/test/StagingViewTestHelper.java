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
 * Static helper for tests that import table views into the views dataset.
 */
@EBXAddonAPI
public final class StagingViewTestHelper
{

  /**

   * Constructor of the class (only static methods).

   */
  private StagingViewTestHelper()
  {
    // NOP
  }

  /**
   * Makes it possible to create a view.
   * 
   * @param factory The processor which will be used to perform the requested operations.
   * @param viewId A given identifier for the view.
   * @param publicationName The name of the publication associated to the view.
   * @param datamodelPublicationName A given datamodel.
   * @param viewFileContent The content of the view file.
   * @throws Exception Occur when a problem is encountered during the operation.
   */
  public static void createView(StagingFactory factory,
                                String viewId,
                                String publicationName,
                                String datamodelPublicationName,
                                String viewFileContent) throws Exception
  {
    AdaptationHome adaptationHome = factory.getRepository().lookupHome(ViewsHomeSpec.BRANCH);
    // A missing views dataset leaves this null, and getTable below throws a NullPointerException.
    Adaptation viewsDataset = adaptationHome.findAdaptationOrNull(ViewsHomeSpec.INSTANCE);

    // Placeholders substituted in the view file: viewId, publicationName and
    // datamodelPublicationName.
    Map<String, String> filters = new HashMap<>();
    filters.put("viewId", viewId);
    filters.put("publicationName", publicationName);
    filters.put("datamodelPublicationName", datamodelPublicationName);

    String view = StgTestHelper.filter(viewFileContent, filters);

    // Import table views
    try (StagingProceduresExecutor executor = factory.getProceduresExecutor())
    {
      // The filtered content is imported as UTF-8 into the /preferences/tableViews table.
      executor.asyncImport(new ByteArrayInputStream(view.getBytes(StandardCharsets.UTF_8)),
          viewsDataset.getTable(Path.parse("/preferences/tableViews")));
    }
  }
}
