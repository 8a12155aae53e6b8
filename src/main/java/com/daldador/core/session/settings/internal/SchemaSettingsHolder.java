/*
 * Wraps the settings of one data model and takes its identity from that model: hash code and
 * equality delegate to it, so two holders built for one model in different sessions reach the same
 * entry of a hash-based collection.
 */
package com.daldador.core.session.settings.internal;

import com.daldador.base.schema.definition.Schema;

/**
 * Settings stored for one data model. Two holders are equal when they hold the settings of the same
 * data model, so that the settings of a sub-session can be shared with those of its root session.
 */
public final class SchemaSettingsHolder extends SimpleSettingsHolder {

  private final Schema schema;

  /**
   * The argument must not be null: equality and hash code read it.
   */
  public SchemaSettingsHolder(Schema aSchema) {
    this.schema = aSchema;
  }

  public Schema getSchema() {
    return this.schema;
  }

  @Override
  public int hashCode() {
    return this.schema.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Also rejects null and holders of the other kinds, whatever they hold.
    if (!(obj instanceof SchemaSettingsHolder)) {
      return false;
    }
    return this.schema.equals(((SchemaSettingsHolder) obj).schema);
  }
}
