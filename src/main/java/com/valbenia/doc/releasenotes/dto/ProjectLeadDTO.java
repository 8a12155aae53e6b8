/*
 * Holds a component lead's key, name and active flag.
 */
package com.valbenia.doc.releasenotes.dto;

public final class ProjectLeadDTO {

  public String key;

  public String name;

  public boolean active;


}
