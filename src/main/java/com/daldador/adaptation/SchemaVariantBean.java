/*
 * Describes a variant of a base schema through four strings: the base schema, a referred dataset,
 * a data model modifier class name and a uuid, each read and written through its own getter and
 * setter. isEmpty tells whether none of them has content, and toString prints three of them.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;

/**
 * Java bean that describes a schema variant.
 */
@EBXReflection
public final class SchemaVariantBean {

  private String baseSchema;
  private String referredDataset;

  /**
   * Read and written through getDataModelModifier and setDataModelModifier rather than accessors
   * named after the field.
   */
  private String modifier_className;
  private String uuid;

  public final String getBaseSchema() {
    return this.baseSchema;
  }

  public final void setBaseSchema(final String baseSchema) {
    this.baseSchema = baseSchema;
  }

  public final String getReferredDataset() {
    return this.referredDataset;
  }

  public final void setReferredDataset(final String referredDataset) {
    this.referredDataset = referredDataset;
  }

  /**
   * Returns true if all attributes (uuid, baseSchema, referredDataset, modifier_className) of the
   * object are empty, or false otherwise.
   */
  protected boolean isEmpty() {
    // Returns false as soon as any of the four fields has content, so true means every one is null
    // or empty.
    if (StringUtils.isNotEmpty(this.uuid)) {
      return false;
    }
    if (StringUtils.isNotEmpty(this.baseSchema)) {
      return false;
    }
    if (StringUtils.isNotEmpty(this.referredDataset)) {
      return false;
    }

    if (StringUtils.isNotEmpty(this.modifier_className)) {
      return false;
    }
    return true;
  }

  public final String getDataModelModifier() {
    return this.modifier_className;
  }

  public final void setDataModelModifier(final String modifier) {
    this.modifier_className = modifier;
  }

  /** Must return a pretty print of the current instance */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();

    // Unlike isEmpty, the uuid is left out, and fields that are null are printed as "null" instead
    // of being skipped.
    sb.append("baseSchema: " + this.baseSchema).append(" referredDataset: " + this.referredDataset)
        .append(" data model modifier: " + this.modifier_className);
    return sb.toString();
  }

  public final String getUuid() {
    return this.uuid;
  }

  public final void setUuid(String uuid) {
    this.uuid = uuid;
  }

}
