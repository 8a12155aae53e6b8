/*
 * Static helpers that build StagingElementId values for the core element types. A dataspace and
 * the two publication kinds are identified by name alone, while a dataset carries its dataspace
 * and a data table carries both its dataspace and dataset as context, so the same table path in
 * two datasets yields two distinct ids.
 */
package com.valbenia.staging.element;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.staging.StagingCoreElementTypes;
import com.valbenia.staging.StgCoreElementTypes;

@EBXAddonAPI
public final class StagingElementIdFactory {

  /**
   * No instances; the class holds only static methods.
   */
  private StagingElementIdFactory() {}

  public static StagingElementId forDataspace(HomeKey dataspace) {
    return StagingElementIdBuilder.create(StgCoreElementTypes.DATASPACE.getStagingElementType().getName(), dataspace.format()).build();
  }

  public static StagingElementId forDataset(HomeKey dataspace, AdaptationReference dataset) {
    return StagingElementIdBuilder.create(StgCoreElementTypes.DATASET_HEADER.getStagingElementType().getName(), dataset.getStringName())
        .putContext("Dataspace", dataspace.format())
        .build();
  }

  /**
   * The id is the formatted path inside the dataset, placed under the context keys Dataspace and
   * Dataset.
   */
  public static StagingElementId forDataTable(HomeKey dataspace, AdaptationReference dataset, Path pathInDataset) {
    return StagingElementIdBuilder.create(StgCoreElementTypes.DATA_TABLE.getStagingElementType().getName(), pathInDataset.format())
        .putContext("Dataspace", dataspace.format())
        .putContext("Dataset", dataset.getStringName())
        .build();
  }

  /**
   * Any schema location that is not a publication is rejected with an IllegalArgumentException.
   */
  public static StagingElementId forDataModelPublication(SchemaLocation schemaLocation) {
    if (!schemaLocation.isPublication()) {
      throw new IllegalArgumentException();
    }
    return StagingElementIdBuilder
        .create(StagingCoreElementTypes.DATA_MODEL_PUBLICATION.getStagingElementType().getName(), schemaLocation.getPublicationName())
        .build();
  }

  public static StagingElementId forWorkflowPublication(String workflowPublicationName) {
    return StagingElementIdBuilder
        .create(StagingCoreElementTypes.WORKFLOW_PUBLICATION.getStagingElementType().getName(), workflowPublicationName).build();
  }
  

}
