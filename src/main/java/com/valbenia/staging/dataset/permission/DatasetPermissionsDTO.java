/*
 * Plain holder for two staging identifiers: one for a dataspace and one for a dataset.
 */
package com.valbenia.staging.dataset.permission;

import com.valbenia.build.EBXReflection;
import com.valbenia.staging.element.StagingElementId;

@EBXReflection
public final class DatasetPermissionsDTO {

  public StagingElementId dataspace;
  public StagingElementId dataset;

}
