/*
 * Replica of a whole table in one replication unit. Column lookups accept only plain fields of the
 * table and search the TsdTable reached through the table's database delegate; list lookups build
 * RpReplicaForList objects from the unit's declared element definitions first, then from
 * aggregated lists recorded in the table's replication. The delegate depends on the unit's refresh
 * policy and is resolved again from the dataset on each lookup.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.extensions.ReplicaForList;
import com.valbenia.service.extensions.ReplicaTable;
import com.valbenia.service.extensions.ReplicationUnit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class RpReplicaTable extends RpReplica implements ReplicaTable
{
  /**
   * The database name is computed once here, from the bean and the database of the repository
   * behind the unit's dataset.
   */
  protected  RpReplicaTable(RpSchemaReplicationTableBean aTableBean, RpReplicationUnit aReplicationUnit)
  {
    this.replicationUnit = aReplicationUnit;
    this.tableBean = aTableBean;

    CfRepository repository = aReplicationUnit.getDataSet().getDataspace().getRepository();
    DbmDatabase db = RepositoryBridge.getDatabase(repository);

    this.nameInDatabaseWithPrefix = tableBean.getNameInDatabaseWithPrefix(db);
  }

  
  /**
   * Builds a new list on each call. Declared definitions come first and their paths are recorded,
   * so an aggregated list at the same path is not added twice: with a declared list at /a and
   * aggregated lists /a and /b, the result holds the declared /a replica, then one for /b.
   */
  @Override
  public Iterator<ReplicaForList>	getReplicaForLists()
  {
    List<ReplicaForList>  result = new ArrayList<>();

    Set<Path> collectedAuxiliaryTables = new HashSet<>();

    Iterator<RpSchemaReplicationTableElementBean> iterator = tableBean.getElementDefinitions();
    while (iterator.hasNext())
    {
      RpSchemaReplicationTableElementBean bean = iterator.next();

      RpReplicaForList  replica = new RpReplicaForList(bean, this);

      result.add(replica);

      collectedAuxiliaryTables.add(bean.getElementNode().getPathInAdaptation());
    }

    // Find aggregated lists in table
    SchemaNode tableNode = getReplicatedNode();
    TsdTableReplication tsdTableReplication = getTsdTableReplication();
    Set<Path> aggregatedListsPaths = tsdTableReplication.getAggregatedListsPaths();

    for (Path path : aggregatedListsPaths)
    {
      if (collectedAuxiliaryTables.contains(path))
      {
        continue;
      }

      String auxTableNameInDbByPathForAggregatedList = tsdTableReplication.getAuxTableNameInDbByPathForAggregatedList(path);

      // The aggregated path is resolved relative to the table node; a path that does not resolve,
      // or a list with replication disabled, is skipped rather than reported.
      TNode listNode = (TNode) tableNode.getNode(Path.SELF.add(path));


      if (listNode == null || listNode.isReplicationDisabled())
      {
        continue;
      }

      RpReplicaForList rpReplicaForList = new RpReplicaForList(listNode, auxTableNameInDbByPathForAggregatedList, this);

      result.add(rpReplicaForList);
    }

    return result.iterator();
  }

  
  /**
   * Returns null for a computed or replication-disabled list; otherwise prefers a declared element
   * definition and falls back to the aggregated list's auxiliary table. Each call returns a new
   * replica object.
   */
  @Override
  public ReplicaForList getReplicaForList(SchemaNode aListNode)
  {
    checkTableListNode(aListNode);

    if (aListNode.isTerminalValueComputed())
    {
      return null;
    }

    if (((TNode)aListNode).isReplicationDisabled())
    {
      return null;
    }

    // Find in declared element definitions
    Iterator<RpSchemaReplicationTableElementBean> iterator = tableBean.getElementDefinitions();
    while (iterator.hasNext())
    {
      RpSchemaReplicationTableElementBean bean = iterator.next();

      if (aListNode.equals(bean.getElementNode()))
      {
        return new RpReplicaForList(bean, this);
      }
    }

    // Find in aggregated lists of the table replication
    TsdTableReplication tsdTableReplication = getTsdTableReplication();

    String auxiliaryTableName = tsdTableReplication.getAuxTableNameInDbByPathForAggregatedList(aListNode.getPathInAdaptation());
    // An empty or absent name means the list is neither declared nor aggregated in this table's
    // replication.
    if (StringUtils.isEmpty(auxiliaryTableName))
    {
      throw new IllegalStateException("Aggregated list [" + aListNode + "] is not replicated.");
    }

    return new RpReplicaForList(aListNode, auxiliaryTableName, this);
  }

  
  @Override
  public SchemaNode			    getReplicatedNode()													{ return tableBean.getTableNode(); }
  
  
  @Override
  public String					    getNameInDatabase()													{ return nameInDatabaseWithPrefix; }
  
  
  @Override
  public ReplicationUnit	  getContainerReplicationUnit()								{ return replicationUnit; }

  /**
   * Null for computed or replication-disabled fields; IllegalStateException when the field has no
   * column in the main table.
   */
  @Override
  public String getColumnNameInDatabase(SchemaNode aFieldNode)
  {
    checkTableFieldNode(aFieldNode);

    if (aFieldNode.isTerminalValueComputed())
    {
      return null;
    }

    if (((TNode)aFieldNode).isReplicationDisabled())
    {
      return null;
    }

    TsdTable tsdTable = getTsdTable();

    TsdColumn tsdColumn = getTsdColumn(tsdTable, aFieldNode.getPathInAdaptation().format());
    if (tsdColumn == null)
    {
      throw new IllegalStateException("Field [" + aFieldNode + "] is not replicated in the database.");
    }

    return tsdColumn.getColumnNameInDB();
  }

  /**
   * Foreign-key columns are read from the main table; the tableRef facet check precedes the
   * computed and disabled checks.
   */
  @Override
  public List<String>   getColumnNamesInDatabase(SchemaNode aTableRefNode)
  {
    checkTableFieldNode(aTableRefNode);

    if (aTableRefNode.getFacetOnTableReference() == null)
    {
      throw new IllegalArgumentException("Specified node must define a foreign key constraint (osd:tableRef).");
    }

    if (aTableRefNode.isTerminalValueComputed())
    {
      return null;
    }

    if (((TNode)aTableRefNode).isReplicationDisabled())
    {
      return null;
    }

    TsdTable tsdTable = getTsdTable();


    return getColumnNames(aTableRefNode, tsdTable);
  }

  /**
   * Besides belonging to this table, the field must be a single terminal: groups, lists and
   * anything under a list are rejected here.
   */
  private void  checkTableFieldNode(SchemaNode aFieldNode)
  {
    checkNode(aFieldNode);

    TNode tnode = (TNode) aFieldNode;




    if (aFieldNode.isComplex())
    {
      throw new IllegalArgumentException("Specified node cannot be a group.");
    }

    if (tnode.isList() || tnode.isUnderListInAdaptation())
    {
      throw new IllegalArgumentException("Specified field cannot be a list or under a list.");
    }
  }

  /**
   * Accepts only a top-level list of the table: the node must be a list and must not sit under
   * another list.
   */
  private void  checkTableListNode(SchemaNode aFieldNode)
  {
    checkNode(aFieldNode);

    TNode tnode = (TNode) aFieldNode;

    if (!tnode.isList())
    {
      throw new IllegalArgumentException ("Specified field must be a list (maxOccurs > 1).");
    }

    if (tnode.isUnderListInAdaptation())
    {
      throw new IllegalArgumentException ("Specified field cannot be under a list.");
    }
  }
  
  /**
   * Also used by RpReplicaForList to reach the main table before it looks up an auxiliary one.
   */
  protected TsdTable						    getTsdTable()											  { return getTsdTableReplication().getTsdTable(); }
  
  
  /**
   * Finds the table's instance in the unit's dataset by schema path, then its database delegate:
   * the snapshot policy uses the lookup without a policy, and any other policy is passed in.
   * Throws IllegalStateException if the table is missing from the dataset or the delegate has no
   * replication.
   */
  private TsdTableReplication getTsdTableReplication()
  {
    TNode tableNode = (TNode)getReplicatedNode();
    RpReplicationUnit containerReplicationUnit = (RpReplicationUnit) getContainerReplicationUnit();
    DstDataset dataSet = containerReplicationUnit.getDataSet();
    TblTableInTransaction tableImpl = dataSet.getTable(tableNode.getPathInSchema());
    if (tableImpl == null)
    {
      throw new IllegalStateException("Table [" + tableNode + "] does not exist in dataset [" + dataSet + "].");
    }

    RpRefreshPolicy refreshPolicy = ((RpReplicationUnit) getContainerReplicationUnit()).getReplicationUnit().getRefreshPolicy();
    RpDatabaseTable tableDelegate;
    if (refreshPolicy.isOnSnapshot_OnlyForD3())
    {
      tableDelegate = RpBridge.getDatabaseDelegateOrNull(tableImpl);
    }
    else
    {
      tableDelegate = RpBridge.getDatabaseDelegateOrNull(refreshPolicy, tableImpl);
    }

    TsdTableReplication tsdTableReplication = tableDelegate.getReplication();
    if (tsdTableReplication == null)
    {
      throw new IllegalStateException("Table [" + tableNode + "] is not replicated in the database.");
    }

    return tsdTableReplication;
  }
  
  /**
   * Read by RpReplicaForList, which builds element beans for aggregated lists against this table
   * bean.
   */
  protected final RpSchemaReplicationTableBean	getTableBean()							{ return tableBean; }






  private final String														nameInDatabaseWithPrefix;
  private final RpSchemaReplicationTableBean			    tableBean;
  private final ReplicationUnit							        replicationUnit;
}
