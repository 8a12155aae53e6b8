/*
 * Carries a dataspace's parent and owner ids; StgDataspaceService writes it on export and reads it
 * on import.
 */
package com.valbenia.staging.dataspace;

import com.valbenia.build.EBXReflection;
import com.valbenia.staging.element.StagingElementId;

/**
 * Represent a Data Space.
 */
@EBXReflection
public final class DataspaceDTO {

  public StagingElementId parent;
  public StagingElementId owner;

}
