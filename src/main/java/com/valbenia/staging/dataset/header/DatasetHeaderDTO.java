/*
 * Holds the dataspace id written to and read back from a dataset header's JSON attachment.
 */
package com.valbenia.staging.dataset.header;

import com.valbenia.build.EBXReflection;
import com.valbenia.staging.element.StagingElementId;

@EBXReflection
public final class DatasetHeaderDTO {
  public StagingElementId dataspace;

  public DatasetHeaderDTO() {}
}
