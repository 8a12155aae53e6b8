/*
 * Carries one staging element type to REST clients: its names, localized labels, hierarchy flags
 * and the names of the types it may sit under.
 */
package com.valbenia.staging.model;

import com.valbenia.build.EBXReflection;
import com.valbenia.rest.internal.annotation.NotNullable;

import java.util.List;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

@Schema(name = "StagingElementType")
@EBXReflection
public final class StagingElementTypeDTO {
  public String name;

  @NotNullable public String label;

  @NotNullable public String plural;

  @NotNullable public String pluralLabel;

  public boolean isRecursive;
  public boolean isHierarchical;

  public List<String> parents;

  public boolean canBeOnRoot;
}
