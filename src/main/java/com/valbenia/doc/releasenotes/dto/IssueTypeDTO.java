/*
 * Holds an issue type's name and the location of its icon.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

import java.net.URI;

@EBXReflection
public final class IssueTypeDTO {

  public URI iconUrl;

  public String name;


}
