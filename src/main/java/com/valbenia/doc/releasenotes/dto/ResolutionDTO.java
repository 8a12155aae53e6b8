/*
 * Holds the name of an issue resolution.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class ResolutionDTO {

  public String name;

  /**
   * Returns the name, or "[None]" from FieldsDTO.NONE when the name is null.
   */
  public String getResolution() {
    if (name==null) {
      return FieldsDTO.NONE;
    }
    return name;
  }

}
