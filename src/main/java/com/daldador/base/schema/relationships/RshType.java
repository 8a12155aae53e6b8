/*
 * Defines three reverse-relationship kinds as singleton constants compared by identity; the
 * private constructor keeps the set fixed, and the stored name appears only in toString output.
 */
package com.daldador.base.schema.relationships;

import com.daldador.base.misc.OToString;

public final class RshType {

  private final String name;
  public static final RshType TABLE_REF = new RshType("osd:tableRef");
  public static final RshType ASSOCIATION = new RshType("osd:association");
  public static final RshType SELECTION_NODE = new RshType("osd:select");

  private RshType(String aName) {
    this.name = aName;
  }

  protected boolean isTableRefLink() {
    return this == TABLE_REF;
  }

  protected boolean isSelectionLink() {
    return this == SELECTION_NODE;
  }

  protected boolean isAssociationLink() {
    return this == ASSOCIATION;
  }

  @Override
  public String toString() {
    return new OToString(this).appendItem(this.name).finish();
  }
}
