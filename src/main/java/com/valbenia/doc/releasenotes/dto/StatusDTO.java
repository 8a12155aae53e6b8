/*
 * Holds an issue status name and its category, which supplies the display colour.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class StatusDTO {

  public String name;

  public StatusCategoryDTO statusCategory;


}
