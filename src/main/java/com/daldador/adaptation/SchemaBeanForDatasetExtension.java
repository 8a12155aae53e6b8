/*
 * Holds three strings naming a referred schema, a referred dataset and an extension key, each read
 * and written through its own getter and setter. isEmpty tells whether none of the three has
 * content, and toString builds a one-line text of them for display.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;

@EBXReflection
public final class SchemaBeanForDatasetExtension {

  private String referredSchema;
  private String referredDataset;
  private String extensionKey;

  public final String getReferredSchema() {
    return this.referredSchema;
  }

  public final void setReferredSchema(String aFunctionalSchema) {
    this.referredSchema = aFunctionalSchema;
  }

  public final String getReferredDataset() {
    return this.referredDataset;
  }

  public final void setReferredDataset(String aReferredDataset) {
    this.referredDataset = aReferredDataset;
  }

  /**
   * Returns true if all attributes (referredSchema, referredDataset, extensionKey) of the object
   * are empty, or false otherwise.
   */
  protected boolean isEmpty() {
    // Each field is tested with StringUtils.isNotEmpty, and the first one with content returns
    // false at once, so the result is true only when all three are null or empty.
    if (StringUtils.isNotEmpty(this.referredSchema)) {
      return false;
    }
    if (StringUtils.isNotEmpty(this.referredDataset)) {
      return false;
    }
    if (StringUtils.isNotEmpty(this.extensionKey)) {
      return false;
    }
    return true;
  }

  public final String getExtensionKey() {
    return this.extensionKey;
  }

  public final void setExtensionKey(String anExtensionKey) {
    this.extensionKey = anExtensionKey;
  }

  /** Must return a pretty print of the current instance */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // referredSchema is always printed, even as "null"; the other two are appended only when they
    // have content, so a bean holding just schema "S" prints as "referredSchema: S".
    sb.append("referredSchema: " + this.referredSchema);
    if (StringUtils.isNotEmpty(this.referredDataset)) {
      sb.append(" referredDataset: " + this.referredDataset);
    }
    if (StringUtils.isNotEmpty(this.extensionKey)) {
      sb.append(" data model extension: " + this.extensionKey);
    }
    return sb.toString();
  }
}
