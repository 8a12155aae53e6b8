/*
 * Carries one component entry. setName stores the given name unchanged as the raw name, and stores
 * a display name with the leading "EBX - " prefix removed.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class ComponentDTO {

  public String id;

  private String name;

  private String rawName;

  public ProjectLeadDTO lead;

  public String project;

  public int projectId;

  public boolean archived;

  private static final String PREFIX_COMPONENT_TO_REMOVE = "EBX - ";

  public String getRawName()
  {
    return rawName;
  }
  
  public String getName() {
    return name;
  }

  /**
   * For example, "EBX - Core" gives name "Core" and raw name "EBX - Core". A name without the
   * prefix, or null, is stored as is in both fields.
   */
  public void setName(String aName) {
    rawName = aName;
    if (aName == null) {
      name = aName;
    }
    else if (aName.startsWith(PREFIX_COMPONENT_TO_REMOVE)) {
      name = aName.substring(PREFIX_COMPONENT_TO_REMOVE.length());
    }
    else {
      name = aName;
    }
  }

  /**
   * Returns "n/a" instead of failing when no lead is set.
   */
  public String getLeadName() {
    if (lead == null) {
      return "n/a";
    }
    return lead.name;
  }
}
