/*
 * Holds a project version's identifier, description, name, release state and dates.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class VersionDTO {

  public String id;

  public String description;

  public String name;

  public boolean archived;

  public boolean released;

  public String releaseDate;

  public String userReleaseDate;

  public int projectId;

  /**
   * Returns only the name, so a version prints as its name in text.
   */
  @Override
  public String toString() {
    return this.name;
  }

}
