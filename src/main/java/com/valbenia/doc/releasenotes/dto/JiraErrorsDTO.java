/*
 * Holds the error messages returned in an error response.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class JiraErrorsDTO {

  public String[] errorMessages;


}
