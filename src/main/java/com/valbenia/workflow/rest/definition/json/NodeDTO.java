/*
 * Describes one diagram node: its key, title, description, type, location string and hidden flag.
 * Key, title, type and description have package-private setters, so only code in this package
 * fills them.
 */
package com.valbenia.workflow.rest.definition.json;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class NodeDTO {

  private String key;

  private String title;
  private String description;

  private Type type;

  private String location;

  private boolean isHidden;

  /**
   * The constant names double as text: step ids are compared with Type.start.toString() and
   * Type.end.toString(), so renaming start or end changes which ids resolve.
   */
  @EBXReflection
  public static enum Type {
    start, end,

    userTask, script, condition, subworkflow, wait
  }

  public NodeDTO() {
    super();
  }

  public String getKey() {
    return this.key;
  }

  void setKey(final String aKey) {
    this.key = aKey;
  }

  public String getTitle() {
    return this.title;
  }

  void setTitle(final String aTitle) {
    this.title = aTitle;
  }

  public Type getType() {
    return this.type;
  }

  void setType(final Type aType) {
    this.type = aType;
  }

  public String getDescription() {
    return this.description;
  }

  void setDescription(final String aDescription) {
    this.description = aDescription;
  }

  public String getLocation() {
    return this.location;
  }

  public void setLocation(final String location) {
    this.location = location;
  }

  public boolean isHidden() {
    return this.isHidden;
  }

  public void setHidden(final boolean aHidden) {
    this.isHidden = aHidden;
  }

}
