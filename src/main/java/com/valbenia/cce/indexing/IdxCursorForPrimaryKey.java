package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;
import com.valbenia.cce.cache.table.CfTableCache;

/**
 * A class implementing a cursor for use in primary key indexing.
 * 
 */
public final class IdxCursorForPrimaryKey extends IdxCursorImpl {

  /**
   * Construtor
   * 
   * @param tree a reference on the index
   */
  protected IdxCursorForPrimaryKey(IdxTree tree, CfTableCache tableCache, boolean reverse) {
    // The base constructor already positions the cursor on the first key, or the last key if
    // reverse.
    super(tree, tableCache, reverse);
  }

  /**
   * Returns the value at the current position without moving the cursor.
   */
  public OcRDefined peekReference() {
    return (OcRDefined) getCurrentValue();
  }
}
