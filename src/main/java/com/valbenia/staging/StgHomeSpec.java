/*
 * Describes the administration dataspace that stores staging data: its fixed branch key, labels,
 * repository category and a set of locked operations. Every isForbidden override returns true
 * except dataset creation. As a result, instances cannot be deleted, archives cannot be exported
 * or imported, table occurrences cannot be occulted or overwritten and the dataspace cannot be
 * closed. The static getDataset resolves the staging dataset through the same key and reference
 * constants that the overrides expose.
 */
package com.valbenia.staging;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.StagingUIMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;

/**
 * Specific home for staging.
 */
@EBXInternalAPI
public final class StgHomeSpec extends AdministrationHomeSpec {

  final public static UserMessage DATASPACE_LABEL = StagingUIMessages.get_Staging_Label_Dataspace();
  final public static UserMessage DATASET_LABEL = StagingUIMessages.get_Staging_Label_Dataset();

  /**
   * The branch key and the persistent dataset name together locate the staging dataset; getHomeKey
   * returns this same key, so changing it moves both the home and the getDataset lookup.
   */
  final public static HomeKey DATASPACE_KEY = HomeKey.forBranchName("ebx-staging");
  final public static AdaptationReference DATASET_REFERENCE = AdaptationReference.forPersistentName("staging");

  /**
   * Retrieves the staging dataset.
   *
   * @param repository {@link Repository}
   * @return the dataset or null if it does not exist
   */
  public static synchronized Adaptation getDataset(final Repository repository) {
    // The class-level lock makes concurrent calls run one at a time. Null is returned both when
    // the dataspace is absent and when the dataset is absent, so callers cannot tell the two cases
    // apart.
    final AdaptationHome dataspace = repository.lookupHome(DATASPACE_KEY);
    if (dataspace == null) {
      return null;
    }
    return dataspace.findAdaptationOrNull(DATASET_REFERENCE);
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() {
    return AdministrationCategory.REPOSITORY;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate() {
    return false;
  }

  /**
   * Dataset creation is the only operation left allowed here, whatever the schema or dataset name.
   */
  @Override
  public boolean isForbiddenToCreateDataSet(final SchemaName aSchemaName, final AdaptationName anInstanceName) {
    return false;
  }

  @Override
  public HomeKey getHomeKey() {
    return DATASPACE_KEY;
  }

  @Override
  public UserMessage getHomeLabel() {
    return DATASPACE_LABEL;
  }

  @Override
  public UserMessage getHomeDescription() {
    return StagingUIMessages.get_Staging_Description_Dataspace();
  }

  @Override
  public boolean isForbiddenToDeleteInstance(final DstDataset anInstance) {
    return true;
  }

  @Override
  public boolean isForbiddenToExportArchive() {
    return true;
  }

  @Override
  public boolean isForbiddenToImportArchive() {
    return true;
  }

  @Override
  public boolean isForbiddenToOccultOccurrence(final AdaptationTable aTable) {
    return true;
  }

  @Override
  public boolean isForbiddenToOverWriteOccurrence(final AdaptationTable aTable) {
    return true;
  }

  @Override
  public boolean isForbiddenToCloseDataspace() {
    return true;
  }
}
