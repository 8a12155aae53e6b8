/*
 * Holds one selected option of an enumerated field: its value and identifier.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class JiraEnumerationDTO {

  public String value;

  public String id;

}
