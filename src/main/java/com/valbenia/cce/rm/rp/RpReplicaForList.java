/*
 * Replica of a list nested in a replicated table, whose values live in an auxiliary table rather
 * than the main one. It resolves field and foreign-key column names in that auxiliary table,
 * checking each node against the container RpReplicaTable and against this list's path, and takes
 * its replication unit and main table from the container.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.extensions.ReplicaForList;
import com.valbenia.service.extensions.ReplicaTable;
import com.valbenia.service.extensions.ReplicationUnit;

import java.util.List;

final class RpReplicaForList extends RpReplica implements ReplicaForList
{
  /**
   * containerTable must be set before getContainerReplicationUnit() runs, since that call goes
   * through it; the name is then built from the bean with the database of the unit's repository.
   */
  protected  RpReplicaForList(RpSchemaReplicationTableElementBean anElementBean, RpReplicaTable aContainerTable)
  {
    this.elementBean = anElementBean;
    this.containerTable = aContainerTable;

    RpReplicationUnit rpUnit = (RpReplicationUnit) getContainerReplicationUnit();
    CfRepository repository = rpUnit.getDataSet().getDataspace().getRepository();
    DbmDatabase db = RepositoryBridge.getDatabase(repository);

    this.nameInDatabaseWithPrefix = anElementBean.getNameInDatabaseWithPrefix(db);
  }

  /**
   * Used for aggregated lists with no declared element bean: the bean is built from the list node,
   * and the auxiliary table name is kept as given, with no prefix computed.
   */
  protected RpReplicaForList(SchemaNode aListNode, String auxiliaryTableName, RpReplicaTable aReplicaTable)
  {
    this.containerTable = aReplicaTable;
    this.elementBean = new RpSchemaReplicationTableElementBean((TNode) aListNode, auxiliaryTableName, aReplicaTable.getTableBean());
    this.nameInDatabaseWithPrefix = auxiliaryTableName;
  }


  @Override
  public SchemaNode			getReplicatedNode()											{ return elementBean.getElementNode(); }
  
  /**
   * Returns null for computed or replication-disabled fields, but throws IllegalStateException
   * when a replicated field has no column in the auxiliary table.
   */
  @Override
  public String					getColumnNameInDatabase(SchemaNode aFieldNode)
  {
    checkNodeInList(aFieldNode);

    if (aFieldNode.isTerminalValueComputed())
    {
      return null;
    }

    if (((TNode)aFieldNode).isReplicationDisabled())
    {
      return null;
    }


    TsdTable auxiliaryTableForAggregatedList = getTsdTableForList();

    TsdColumn tsdColumn = getTsdColumn(auxiliaryTableForAggregatedList, aFieldNode.getPathInAdaptation().format());
    if (tsdColumn == null)
    {
      throw new IllegalStateException("Field [" + aFieldNode + "] is not replicated in the database.");
    }

    return tsdColumn.getColumnNameInDB();
  }

  /**
   * The foreign-key check runs before the computed and disabled checks, so a computed field
   * without a tableRef facet throws instead of returning null.
   */
  @Override
  public List<String>   getColumnNamesInDatabase(SchemaNode aTableRefNode)
  {
    checkNodeInList(aTableRefNode);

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

    TsdTable tsdTable = getTsdTableForList();


    return getColumnNames(aTableRefNode, tsdTable);
  }

  @Override
  public String					getNameInDatabase()											{ return nameInDatabaseWithPrefix; }


  @Override
  public ReplicationUnit	getContainerReplicationUnit()						{ return getContainerReplicaTable().getContainerReplicationUnit(); }
  
  @Override
  public final ReplicaTable	getContainerReplicaTable()							{ return containerTable; }

  /**
   * Checks against the container table because this replica's own replicated node is the list, not
   * the table that checkNode compares with; then the field path must start with the list path.
   */
  private void  checkNodeInList(SchemaNode aFieldNode)
  {
    containerTable.checkNode(aFieldNode);


    SchemaNode currentList = getReplicatedNode();
    if (!aFieldNode.getPathInAdaptation().startsWith(currentList.getPathInAdaptation()))
    {
      throw new IllegalArgumentException("Specified node must be under the list node [" + currentList + "]");
    }
  }

  /**
   * Two-level lookup: the container's main TsdTable must exist and must hold an auxiliary table
   * registered under this list's path; if either is missing, IllegalStateException is thrown.
   */
  private TsdTable getTsdTableForList()
  {
    TNode tableNode = (TNode) containerTable.getReplicatedNode();
    TsdTable tsdTable = containerTable.getTsdTable();
    if (tsdTable == null)
    {
      throw new IllegalStateException("Table [" + tableNode + "] has not been replicated.");
    }


    TsdTable auxiliaryTableForAggregatedList = tsdTable.getAuxiliaryTableForAggregatedList(getReplicatedNode().getPathInAdaptation());
    if (auxiliaryTableForAggregatedList == null)
    {
      throw new IllegalStateException("Aggregated list [" + getReplicatedNode() + "] has not been replicated.");
    }

    return auxiliaryTableForAggregatedList;
  }


  
  private final String											nameInDatabaseWithPrefix;
  private final RpSchemaReplicationTableElementBean	elementBean;
  private final RpReplicaTable								containerTable;

}
