/*
 * Holds a single string value read from issue data.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class DetectedInBuildDTO {

  public String value;

}
