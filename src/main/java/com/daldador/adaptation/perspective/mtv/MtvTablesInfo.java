package com.daldador.adaptation.perspective.mtv;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.rm.DatabaseDelegate;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class MtvTablesInfo
{
  private final Set<DatabaseDelegate> tables = new LinkedHashSet();

  public Iterator<DatabaseDelegate> getTablesIterator()
  {
    return this.tables.iterator();
  }

  public void addTable(TNode node) {
    DatabaseDelegate table = node.getTableFunction().getDatabaseDelegateForExternalization();
    this.tables.add(table);
  }

  public String toString()
  {
    return this.tables.toString();
  }
}
