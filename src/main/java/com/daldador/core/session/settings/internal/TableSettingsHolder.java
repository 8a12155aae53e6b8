/*
 * Wraps the settings of one table node and takes its identity from that node: hash code and
 * equality delegate to it, so two holders built for one node in different sessions reach the same
 * entry of a hash-based collection.
 */
package com.daldador.core.session.settings.internal;

import com.valbenia.schema.SchemaNode;

/**
 * Settings stored for one table node. Two holders are equal when they hold the settings of the same
 * table node, so that the settings of a sub-session can be shared with those of its root session.
 */
public final class TableSettingsHolder extends SimpleSettingsHolder {

  private final SchemaNode tableNode;

  /**
   * The argument must not be null: equality and hash code read it.
   */
  public TableSettingsHolder(SchemaNode aTableNode) {
    this.tableNode = aTableNode;
  }

  public SchemaNode getTableNode() {
    return this.tableNode;
  }

  @Override
  public int hashCode() {
    return this.tableNode.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Also rejects null and holders of the other kinds, whatever they hold.
    if (!(obj instanceof TableSettingsHolder)) {
      return false;
    }
    return this.tableNode.equals(((TableSettingsHolder) obj).tableNode);
  }
}
