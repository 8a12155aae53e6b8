package com.valbenia.staging.permission;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.staging.StgTechnicalDatasets;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.FlatStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

/**
 * Use this class when you want to create a flat "internal" service to handle datasets permissions.
 */
@EBXAddonAPI
public final class FlatDatasetPermissionServiceProvider
    implements
        FlatStagingServiceProvider<Adaptation> {

  /**
   * These four values are fixed per provider and passed to every service it creates.
   */
  private final String elementName;
  private final UserMessage elementLabel;
  private final HomeKey dataspaceKey;
  private final AdaptationReference datasetReference;

  /**
   * Create a flat service provider to handle permissions on datasets that live in others dataspaces
   * than the current one.
   *
   * @param elementName Name of the function
   * @param elementLabel Label of the function
   * @param dataspaceKey home key of the dataspace that hosts the managed dataset.
   * @param datasetReference dataset that host the permissions.
   */
  public FlatDatasetPermissionServiceProvider(
      String elementName,
      UserMessage elementLabel,
      HomeKey dataspaceKey,
      AdaptationReference datasetReference) {
    // For permissions on a dataset hosted in a dataspace given explicitly by the caller.
    this.elementName = elementName;
    this.elementLabel = elementLabel;
    this.dataspaceKey = dataspaceKey;
    this.datasetReference = datasetReference;
  }

  /**
   * Create a flat service provider to handled permissions defined within staging addon.
   *
   * @param elementName Name of the function
   * @param elementLabel Label of the function
   * @param technicalDataset technical dataset
   */
  public FlatDatasetPermissionServiceProvider(
      String elementName, UserMessage elementLabel, StgTechnicalDatasets technicalDataset) {
    this.elementName = elementName;
    this.elementLabel = elementLabel;
    // The dataspace key and dataset reference both come from the technical dataset itself.
    this.dataspaceKey = technicalDataset.getDataspaceKey();
    this.datasetReference = technicalDataset.getDatasetReference();
  }

  @Override
  public FlatStagingService<Adaptation> getService(StagingFactory factory) {
    // A new service is built for each factory. Name, label and target dataset stay the same across
    // calls.
    return new StgFlatDatasetPermissionService(
        this.elementName, this.elementLabel, factory, this.dataspaceKey, this.datasetReference);
  }
}
