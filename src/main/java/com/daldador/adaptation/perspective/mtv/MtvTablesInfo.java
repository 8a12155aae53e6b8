/*
 * Collects the database tables behind schema nodes, each table once, in the order first added.
 */
package com.daldador.adaptation.perspective.mtv;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.rm.RmDatabaseTable;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class MtvTablesInfo
{
  /**
   * The LinkedHashSet drops a table added again through another node and keeps first-added order
   * for iteration and toString.
   */
  private final Set<RmDatabaseTable> tables = new LinkedHashSet();

  public Iterator<RmDatabaseTable> getTablesIterator()
  {
    return this.tables.iterator();
  }

  public void addTable(TNode node) {
    // Each node's table is reached through its table function's delegate for externalization.
    RmDatabaseTable table = node.getTableFunction().getDatabaseDelegateForExternalization();
    this.tables.add(table);
  }

  public String toString()
  {
    return this.tables.toString();
  }
}
