/*
 * Builds, from the table's TNode tree, the array of terminal node adapters that tie each mapped
 * node to the SQL columns it reads and writes. buildAdaptersTree walks down from the
 * synchronizer's table root through complex nodes until it reaches terminal value nodes, and asks
 * buildAdaptersTree_handleNode for a value mapper for each. That method chooses between skipping
 * the node, a dummy mapper, a grouped mapper for complex terminals, a single column found by path,
 * or columns for a table reference. For a table reference, the record key is walked recursively
 * with a shared counter over its record key paths. The mapping supplies the table declaration, the
 * synchronizer and the HVM and RP flags.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.icc.IccRecordKeyPath;
import com.valbenia.cce.icc.IccRecordKeyPaths;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class SqmTNodesMappingFactory
{
  private final SqmTNodesMapping mapping;
  /**
   * Built once over the mapping's table and synchronizer, and shared by every column this factory
   * creates.
   */
  private final SqlColumnFactory columnFactory;

  protected SqmTNodesMappingFactory(SqmTNodesMapping aMapping)
  {
    mapping = aMapping;
    columnFactory = new SqlColumnFactory(aMapping.getTsdTable(), aMapping.getSynchronizer());
  }

  private SqlColumn createSqlColumn(TsdColumn aColumn)
  {
    mapping.getTsdTable().getTableNameInDB();
    return columnFactory.createSqlColumn(aColumn);
  }

  protected SqaTerminalNodeAdapter[] buildAdaptersTree()
  {
    List<SqaTerminalNodeAdapter> collector = new ArrayList<>();
    buildAdaptersTree_collect(mapping.getSynchronizer().getTableRootNode(), collector);
    SqaTerminalNodeAdapter[] adapters = new SqaTerminalNodeAdapter[collector.size()];
    collector.toArray(adapters);
    return adapters;
  }

  /**
   * Depth-first walk: a non-terminal node adds nothing itself, and its children are visited only
   * when it is complex. A terminal node adds at most one adapter, in tree order, and none when its
   * mapper is null (computed values).
   */
  private void buildAdaptersTree_collect(TNode aNode, List<SqaTerminalNodeAdapter> aCollector)
  {
    if (!aNode.isTerminalValue())
    {
      if (aNode.isComplex())
      {
        TNodeChild[] children = aNode.getChildren();
        for (int i = 0; i < children.length; i++)
        {
          TNodeChild child = children[i];
          buildAdaptersTree_collect(child, aCollector);
        }
      }
      return;
    }
    SqaValueMapper valueMapper = buildAdaptersTree_handleNode(aNode);
    if (valueMapper == null)
    {
      return;
    }
    SqaTerminalNodeAdapter adp;
    // Only real (non-dummy) list mappers get the aggregated list declared for the node's
    // adaptation path; dummy mappers and non-list nodes get null.
    if (aNode.isList() && !(valueMapper instanceof SqaValueMapper_Dummy))
    {
      TsdTable tsdTable = mapping.getTsdTable();
      TsdAggregatedList aggregatedList =
          tsdTable.findAggregatedList(false, aNode.getPathInAdaptation());
      adp = new SqaTerminalNodeAdapter(valueMapper, aNode, aggregatedList);
    }
    else
    {
      adp = new SqaTerminalNodeAdapter(valueMapper, aNode, null);
    }
    aCollector.add(adp);
  }

  /**
   * Checks run in this order and the first match wins. Computed values return null, so the node
   * gets no adapter at all. Nodes excluded from history (HVM) or replication (RP), and lists that
   * have a terminal value descendant or already sit under a list, get a dummy mapper. Complex
   * nodes are grouped. Any other node maps to one column by path, unless the synchronizer reports
   * record key paths, in which case it is mapped as a table reference.
   */
  private SqaValueMapper buildAdaptersTree_handleNode(TNode aNode)
  {
    if (aNode.isTerminalValueComputed())
    {
      return null;
    }
    if (mapping.isHVM())
    {
      if (aNode.isHistoryDisabled())
      {
        return new SqaValueMapper_Dummy(aNode);
      }
    }
    if (mapping.isRP())
    {
      if (aNode.isReplicationDisabled())
      {
        return new SqaValueMapper_Dummy(aNode);
      }
    }
    if (aNode.isList())
    {
      if (aNode.isTerminalValueDescendant())
      {
        return new SqaValueMapper_Dummy(aNode);
      }
      if (aNode.isUnderListInAdaptation())
      {
        return new SqaValueMapper_Dummy(aNode);
      }
    }
    if (aNode.isComplex())
    {
      return buildAdaptersTree_handleNode_complex(aNode);
    }
    IccRecordKeyPaths recordKeyPaths = mapping.getSynchronizer().getRecordKeyPaths(aNode);
    if (recordKeyPaths == null)
    {
      return buildAdaptersTree_handleNode_simpleDefault(aNode);
    }
    TsdTable localTable = mapping.getTsdTable();
    TsdTable targetTable;
    // For a list, the reference columns live in the auxiliary table declared for the node's
    // aggregated list; otherwise they live in the table itself.
    if (aNode.isList())
    {
      TsdTable auxTable = localTable.getAuxiliaryTableForAggregatedList(aNode.getPathInAdaptation());
      targetTable = auxTable;
    }
    else
    {
      targetTable = localTable;
    }
    // A fresh counter starting at 0 is made for each node, so that node's record key paths are
    // consumed from the first one.
    return buildAdaptersTree_handleNode_simpleTableRef(
        (IccRecordKey) aNode.getIccAdapterForListElement(),
        recordKeyPaths,
        new AtomicInteger(),
        targetTable);
  }

  /**
   * Maps each child of a terminal complex node with the same rules. Children whose mapper is null
   * are dropped from both lists together, so the two arrays have the same length and index i of
   * one matches index i of the other.
   */
  private SqaValueMapper buildAdaptersTree_handleNode_complex(TNode aNode)
  {
    TNodeChild[] childrenNodes = aNode.getChildren(true);
    List<SqaValueMapper> childrenMappers = new ArrayList<>(childrenNodes.length);
    List<TNode> mappedNodes = new ArrayList<>(childrenNodes.length);
    for (int i = 0; i < childrenNodes.length; i++)
    {
      TNode childNode = childrenNodes[i];
      SqaValueMapper valueMapper = buildAdaptersTree_handleNode(childNode);
      if (valueMapper != null)
      {
        mappedNodes.add(childNode);
        childrenMappers.add(valueMapper);
      }
    }
    SqaValueMapper[] childrenMappersArray = new SqaValueMapper[childrenMappers.size()];
    childrenMappers.toArray(childrenMappersArray);
    TNode[] mappedNodesArray = new TNode[childrenMappers.size()];
    mappedNodes.toArray(mappedNodesArray);
    return new SqaValueMapper_MultipleColumns_TerminalComplex(childrenMappersArray, mappedNodesArray);
  }

  /**
   * Looks the column up at any depth of the table declaration by the node's formatted adaptation
   * path.
   */
  private SqaValueMapper buildAdaptersTree_handleNode_simpleDefault(TNode aNode)
  {
    TsdColumn tsdColumn =
        mapping
            .getTsdTable()
            .findColumnAtAnyDepth(false, aNode.getPathInAdaptation().format());
    return createSqlColumn(tsdColumn);
  }

  /**
   * Dispatches on the shape of the record key: a key with no children is a leaf mapped to one
   * column, otherwise each child is mapped in order.
   */
  private SqaValueMapper buildAdaptersTree_handleNode_simpleTableRef(
      IccRecordKey recordKey,
      IccRecordKeyPaths recordKeyPaths,
      AtomicInteger aCounter,
      TsdTable aTsdTable)
  {
    IccRecordKey[] iccChildren = recordKey.getChildren();
    if (iccChildren == null)
    {
      return buildAdaptersTree_handleNode_simpleTableRef_recordkeyLeaf(
          recordKey,
          recordKeyPaths,
          aCounter,
          aTsdTable);
    }
    return buildAdaptersTree_handleNode_simpleTableRef_recordKeyComposite(
        iccChildren,
        recordKeyPaths,
        aCounter,
        aTsdTable);
  }

  /**
   * Each leaf takes the record key path at the current counter value and then advances the
   * counter, so leaves consume paths in depth-first order. For a key [a, [c, d]], the leaves a, c
   * and d use paths 0, 1 and 2. A leaf with no underlying TNode is an illegal state.
   */
  private SqaValueMapper buildAdaptersTree_handleNode_simpleTableRef_recordkeyLeaf(
      IccRecordKey aRecordKeyLeaf,
      IccRecordKeyPaths recordKeyPaths,
      AtomicInteger aCounter,
      TsdTable aTsdTable)
  {
    TNode finalNode = aRecordKeyLeaf.getUnderlyingTNodeIfLeaf();
    if (finalNode == null)
    {
      throw new IllegalStateException();
    }
    IccRecordKeyPath rkp = recordKeyPaths.getRecordKeyPathAt(aCounter.get());
    aCounter.incrementAndGet();
    String pathForTableRefField = rkp.formatFullPath();
    TsdColumn tsdColumn = aTsdTable.findColumnAtAnyDepth(false, pathForTableRefField);
    return createSqlColumn(tsdColumn);
  }

  /**
   * The returned mapper keeps one child mapper per key child, in key order. The same counter is
   * passed down, so numbering continues across nested composites.
   */
  private SqaValueMapper buildAdaptersTree_handleNode_simpleTableRef_recordKeyComposite(
      IccRecordKey[] iccChildren,
      IccRecordKeyPaths recordKeyPaths,
      AtomicInteger aCounter,
      TsdTable aTsdTable)
  {
    SqaValueMapper[] children = new SqaValueMapper[iccChildren.length];
    for (int i = 0; i < iccChildren.length; i++)
    {
      IccRecordKey iccChild = iccChildren[i];
      SqaValueMapper valueMapper = buildAdaptersTree_handleNode_simpleTableRef(
          iccChild,
          recordKeyPaths,
          aCounter,
          aTsdTable);
      children[i] = valueMapper;
    }
    return new SqaValueMapper_MultipleColumns_TableRef(children);
  }
}
