/*
 * Shared base for table and list replicas: it checks that a node belongs to the table this replica
 * covers and maps schema paths to replicated column names. Subclasses supply getReplicatedNode(),
 * which checkNode compares against the node's table, and pass in the TsdTable, main or auxiliary,
 * that the column lookups scan.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.icc.IccRecordKeyPath;
import com.valbenia.cce.icc.IccRecordKeyPaths;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.extensions.Replica;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class RpReplica implements Replica
{
  /**
   * Rejects, in this order, a null node, a node that is not a table occurrence node, and a node
   * whose table node differs from getReplicatedNode(); each case throws IllegalArgumentException.
   */
  protected final  void	checkNode(SchemaNode aFieldNode)
  {
    if (aFieldNode == null)
    {
      throw new IllegalArgumentException("A node must be specified.");
    }

    if (!aFieldNode.isTableOccurrenceNode())
    {
      throw new IllegalArgumentException("Specified node must be a table record node.");
    }

    SchemaNode replicatedNode = getReplicatedNode();
    if (!replicatedNode.equals(aFieldNode.getTableNode()))
    {
      throw new IllegalArgumentException("Specified field is not in the scope of this replica. It must be in the table [" + replicatedNode + "]");
    }
  }

  
  /**
   * Linear scan of the table's columns that returns the first column whose path equals aNodePath
   * exactly, or null when none matches, leaving the caller to decide whether that is an error.
   */
  protected final TsdColumn getTsdColumn(TsdTable aTsdTable, String aNodePath)
  {
    if (aTsdTable == null)
    {
      throw new IllegalArgumentException("A table must be specified.");
    }

    if (StringUtils.isEmpty(aNodePath))
    {
      throw new IllegalArgumentException("A node path must be specified.");
    }

    Iterator<TsdColumn> ite = aTsdTable.getColumnsIterator();
    while (ite.hasNext())
    {
      TsdColumn col = ite.next();
      if (aNodePath.equals(col.getColumnPath()))
      {
        return  col;
      }
    }

    return null;
  }

  /**
   * Reads the record key used by the foreign key, then maps each key path, formatted as a full
   * path, to a column of tsdTable. Key paths with no matching column are skipped, so the list
   * follows key order but may be shorter than the key, or empty.
   */
  protected final List<String> getColumnNames(SchemaNode aTableRefNode, TsdTable tsdTable)
  {
    TNode tableRefNode = (TNode)aTableRefNode;
    IccRecordKey iccRecordKey = (IccRecordKey) tableRefNode.getIccAdapterForListElement();

    IccRecordKeyPaths rkPaths = iccRecordKey.getRecordKeyPaths(tableRefNode);


    List<String> columnNames = new ArrayList<>();

    Iterator<IccRecordKeyPath> ite = rkPaths.getPaths();
    while (ite.hasNext())
    {
      IccRecordKeyPath recordKeyPath = ite.next();

      TsdColumn column = getTsdColumn(tsdTable, recordKeyPath.formatFullPath());
      if (column == null)
      {
        continue;
      }

      columnNames.add(column.getColumnNameInDB());
    }

    return columnNames;
  }
}
