/*
 * Holds a fix version's name, which also serves as its string form.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class FixVersionDTO {

  public String name;

  @Override
  public String toString() {
    return name;
  }
}
