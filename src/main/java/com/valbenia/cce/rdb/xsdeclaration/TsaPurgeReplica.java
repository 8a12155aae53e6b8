/*
 * Checks each replication recorded in the database for a table against the compiled schema. When
 * the table is gone, is no longer a table, has no replication bean, has changed names, or has
 * changed its replication unit name, the check adds an evolution message to the compiler and fully
 * deletes the replica. Before the bean lookup, each auxiliary list table of the replica is checked
 * on its own and dropped if its list is gone, is no longer a list, or has replication disabled.
 * Every deletion takes three committed steps: mark the TXR row PURGE_IN_PROGRESS, drop the
 * physical table, then delete the TXR row. The database and the TXR and replication table
 * accessors are captured once from the facade at construction.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.SQLWrappingException;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsmapping.SqsEvolutionMessage;
import com.valbenia.cce.rdb.xsmapping.SqsTableMapping;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableBean;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableElementBean;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Purges replicas and their auxiliary tables that are no longer used in the data model.
 */
final class TsaPurgeReplica
{

  private final DbmDatabase database;
  private final TsaTableTXR tableTXR;
  private final TsaReplicationTables replicationTables;
  
  protected TsaPurgeReplica(TsaAccessToDatabase accessToDatabase, DbmDatabase aDatabase)
  {
    this.database = aDatabase;
    this.tableTXR = accessToDatabase.getTableTXR();
    this.replicationTables = accessToDatabase.getReplicationTables();
  }
  
  /**
   * Entry point: every replication stored for the table goes through the same checks one after
   * another on the same connection.
   */
  protected void fullyDeleteReplicasNoLongerUsedInModel(TsdTable aTableFromDb, SchemaCompiler aCompiler, Connection cx) throws SQLException
  {
    for (Iterator<TsdTableReplication> ite = aTableFromDb.getTableReplications().getReplicationsIterator(); ite.hasNext();)
    {
      TsdTableReplication replication = ite.next();
      fullyDeleteReplicaIfNoLongerUsedInModel(replication, aTableFromDb, aCompiler, cx);
    }
  }
  
  /**
   * Master table deleted/renamed/no_longer_replicated -> issue message and delete assets.
   * Aggregated list deleted/renamed/no_longer_replicated -> issue message and delete asset
   * Unit deleted/renamed -> issue message and delete replica
   */
  private void fullyDeleteReplicaIfNoLongerUsedInModel(TsdTableReplication aReplicationInDB, TsdTable aTableFromDb, SchemaCompiler aCompiler, Connection cx) throws SQLException
  {
    // 1. If the table does not exists in the model (deleted/renamed), fully delete the replica. 
    TNodeRootForInstance rootTNode = aCompiler.getSchema().getRootTNode();
    Path tablePath = aReplicationInDB.getTablePath();
    TNode tableNode = rootTNode.getTNode(tablePath, true, false);
    String tableNameInDB = aReplicationInDB.getTableNameInDB();
    // A null node means the replica's table path no longer resolves in the compiled schema.
    if (tableNode == null)
    {
      String msg = "Table " + tablePath.format() + " no longer exists in the data model, deleting replica " + tableNameInDB + " which was defined by replication unit " + aReplicationInDB.toStringForCompilationMessage() + ".";
      SqsEvolutionMessage.addEvolutionMessage(msg, aCompiler);
      this.fullyDeleteReplica(aReplicationInDB, aTableFromDb, cx);
      return;
    }
    
    // 2. If the TNode is no longer a table, fully delete the replica.
    CfTableFunction tableFunction = tableNode.getTableFunction();
    // The node still exists but carries no table function, so it no longer maps to a table.
    if (tableFunction == null)
    {
      String msg = "Node " + tablePath.format() + " is no longer a table, deleting replica " + tableNameInDB + " which was defined by replication unit " + aReplicationInDB.toStringForCompilationMessage() + ".";
      SqsEvolutionMessage.addEvolutionMessage(msg, aCompiler);
      this.fullyDeleteReplica(aReplicationInDB, aTableFromDb, cx);
      return;
    }
    
    SqsTableMapping mapping = tableFunction.getMapping();
    // Auxiliary tables are checked here, before the bean lookup, so a removed or disabled list
    // drops only its own auxiliary table while the master replica can survive the later checks.
    fullyDeleteAuxiliaryTablesNoLongerUsedInModel(aReplicationInDB, aTableFromDb, mapping, aCompiler, cx);
    
    RpSchemaReplicationTableBean replicationBean = mapping.getDatabaseDelegateForReplications().getReplicationBean(aReplicationInDB);
    
    // 3. If there is no corresponding replication bean, fully delete the replica.
    if (replicationBean == null)
    {
      String msg = "Table " + tablePath.format() + ", deleting replica " + tableNameInDB + " which was defined by replication unit " + aReplicationInDB.toStringForCompilationMessage() + ", because it is no longer defined in the data model.";
      SqsEvolutionMessage.addEvolutionMessage(msg, aCompiler);
      this.fullyDeleteReplica(aReplicationInDB, aTableFromDb, cx);
      return;
    }
    
    // 4. If the name has changed, fully delete the replica.
    boolean hasNameInDBChanged = false;
    // The schema name includes the database prefix so it can be compared directly with the stored
    // name.
    String rpTableNameInSchema = replicationBean.getNameInDatabaseWithPrefix(this.database);
    exit: 
    {
      // The name counts as changed if the master names differ, or if any list in the bean has a
      // stored auxiliary name that differs. For example, stored "RP_T" against schema "RP_T2" sets
      // the flag at once. A list with no stored auxiliary name (null) is ignored, and the loop
      // stops at the first mismatch through break exit.
      if (rpTableNameInSchema.equals(tableNameInDB))
      {
        for (Iterator<RpSchemaReplicationTableElementBean> aggListDef = replicationBean.getElementDefinitions(); aggListDef.hasNext();)
        {
          RpSchemaReplicationTableElementBean aggregatedList = aggListDef.next();
          String auxTableNameInDB = aReplicationInDB.getAuxTableNameInDbByPathForAggregatedList(Path.parse(aggregatedList.getPath()));
          String rpAuxTableNameInSchema = aggregatedList.getNameInDatabaseWithPrefix(this.database);
          if ((auxTableNameInDB != null) && (! auxTableNameInDB.equals(rpAuxTableNameInSchema)))
          {
            hasNameInDBChanged = true;
            break exit;
          }
        }
      }
      else
      {
        hasNameInDBChanged = true;
      }
    } // exit: 
      
    if (hasNameInDBChanged)
    {
      String msg = "Table " + tablePath.format() + ", deleting replica " + tableNameInDB + " which was defined by replication unit " + aReplicationInDB.toStringForCompilationMessage() + ", because nameInDatabase has changed.";
      SqsEvolutionMessage.addEvolutionMessage(msg, aCompiler);
      this.fullyDeleteReplica(aReplicationInDB, aTableFromDb, cx);
      return;
    }
    
    // 5. If the replication unit name has changed, fully delete the replica.
    String replicationUnitNameInDB = aReplicationInDB.getReplicationName();
    String replicationUnitNameInSchema = replicationBean.getReplicationUnit().getName();
    // When this comparison also matches, none of the five checks fired and the replica is kept
    // unchanged.
    if (! replicationUnitNameInSchema.equals(replicationUnitNameInDB))
    {
      String msg = "Table " + tablePath.format() + ", deleting replica " + tableNameInDB + " which was defined by replication unit " + aReplicationInDB.toStringForCompilationMessage() + ", because the unit name has changed to '" + replicationUnitNameInSchema + "'.";
      SqsEvolutionMessage.addEvolutionMessage(msg, aCompiler);
      this.fullyDeleteReplica(aReplicationInDB, aTableFromDb, cx);
      return;
    }
  }
  
  private void fullyDeleteReplica(TsdTableReplication aReplicationInDB, TsdTable aTableFromDb, Connection cx) throws SQLException
  {
    // The PURGE_IN_PROGRESS state is committed before anything is dropped, so a failure during the
    // drop leaves the TXR row marked rather than looking active.
    this.tableTXR.updateState(TsdObjectState.PURGE_IN_PROGRESS, aReplicationInDB, cx);
    this.database.commit(cx);
    
    // Auxiliary tables are dropped before the master table, and the master's TXR row is deleted
    // only after both drops are committed.
    this.fullyDeleteReplicaAuxiliaryTables(aReplicationInDB, aTableFromDb, cx);
    this.dropReplicaTable(aReplicationInDB.getTableNameInDB(), false, cx);
    this.database.commit(cx);
    
    this.tableTXR.deleteRow(aReplicationInDB, cx);
    this.database.commit(cx);
  }
  
  private void fullyDeleteAuxiliaryTablesNoLongerUsedInModel(TsdTableReplication aReplication, TsdTable aMasterTableFromDb, SqsTableMapping aMapping, SchemaCompiler aCompiler, Connection cx) throws SQLException
  {
    Collection<TsaReplicationTables.AuxiliaryTableMetaData> auxTables = this.replicationTables.lookupAuxiliaryTables(aReplication, aMasterTableFromDb, cx);
    for (Iterator<TsaReplicationTables.AuxiliaryTableMetaData> ite = auxTables.iterator(); ite.hasNext();)
    {
      TsaReplicationTables.AuxiliaryTableMetaData aux = ite.next();
      this.fullyDeleteAuxiliaryTableIfNoLongerUsedInModel(aux, aReplication, aMapping, aCompiler, cx);
    }
  }
    
  private void fullyDeleteAuxiliaryTableIfNoLongerUsedInModel(TsaReplicationTables.AuxiliaryTableMetaData anAuxiliaryTable, TsdTableReplication aReplicationInDB, SqsTableMapping aMapping, SchemaCompiler aCompiler, Connection cx) throws SQLException, SQLWrappingException
  {
    String listPath = anAuxiliaryTable.listPath;
    TNodeRootForOccurrence tableRootNode = aMapping.getTableRootNode();
    // The list path is resolved relative to the table root through Path.SELF, and a missing node
    // yields null rather than an exception.
    TNode tnode = tableRootNode.getTNodeOrNull(Path.SELF.add(Path.parse(listPath)));
    
    // 1. If the list does not exists in the table (deleted/renamed), fully delete the replica. 
    if (tnode == null)
    {
      String msg = "List " + listPath + " in table " + tableRootNode.getPathInSchema().format() + " no longer exists in the data model, deleting replica " + anAuxiliaryTable.tableNameInDb + " which was defined by replication unit " + aReplicationInDB.toStringForCompilationMessage() + ".";
      SqsEvolutionMessage.addEvolutionMessage(msg, aCompiler);
      this.fullyDeleteAuxiliaryTable(anAuxiliaryTable, cx);
      return;
    }
    
    // 2. If the TNode is no longer a list, fully delete the replica.
    if (tnode.isList() == false)
    {
      String msg = "Node " + listPath + " in table " + tableRootNode.getPathInSchema().format() + " is no longer a list, deleting replica " + anAuxiliaryTable.tableNameInDb + " which was defined by replication unit " + aReplicationInDB.toStringForCompilationMessage() + ".";
      SqsEvolutionMessage.addEvolutionMessage(msg, aCompiler);
      this.fullyDeleteAuxiliaryTable(anAuxiliaryTable, cx);
      return;
    }

    // 3. If the list has replication disabled, fully delete the replica.
    if (tnode.isReplicationDisabled())
    {
      String msg = "List " + listPath + " in table " + tableRootNode.getPathInSchema().format() + " has disabled replication, deleting replica " + anAuxiliaryTable.tableNameInDb + " which was defined by replication unit " + aReplicationInDB.toStringForCompilationMessage() + ".";
      SqsEvolutionMessage.addEvolutionMessage(msg, aCompiler);
      this.fullyDeleteAuxiliaryTable(anAuxiliaryTable, cx);
      return;
    }
  }

  private void fullyDeleteReplicaAuxiliaryTables(TsdTableReplication aReplication, TsdTable aTableFromDb, Connection cx) throws SQLException
  {
    // Auxiliary tables are looked up again from the database at deletion time, not taken from the
    // checks made earlier.
    Collection<TsaReplicationTables.AuxiliaryTableMetaData> auxTables = this.replicationTables.lookupAuxiliaryTables(aReplication, aTableFromDb, cx);
    for (Iterator<TsaReplicationTables.AuxiliaryTableMetaData> ite = auxTables.iterator(); ite.hasNext();)
    {
      TsaReplicationTables.AuxiliaryTableMetaData aux = ite.next();
      this.fullyDeleteAuxiliaryTable(aux, cx);
    }
  }
  
  /**
   * Follows the same mark, drop, delete-row sequence as fullyDeleteReplica, but commits directly
   * on the connection. The TXR row is addressed by xsId, txsId and rpuName.
   */
  private void fullyDeleteAuxiliaryTable(TsaReplicationTables.AuxiliaryTableMetaData anAuxiliaryTable, Connection cx) throws SQLException, SQLWrappingException
  {
    this.tableTXR.updateState(anAuxiliaryTable.xsId, anAuxiliaryTable.txsId, anAuxiliaryTable.rpuName, TsdObjectState.PURGE_IN_PROGRESS, cx);
    cx.commit();
    this.dropReplicaTable(anAuxiliaryTable.tableNameInDb, true, cx);
    cx.commit();
    this.tableTXR.deleteRowByIdentifiers(anAuxiliaryTable.xsId, anAuxiliaryTable.rpuName, anAuxiliaryTable.txsId, cx);
    cx.commit();
  }
  
  /**
   * A null table name means there is nothing to drop. An SQLException is wrapped in the unchecked
   * RuntimeLoadException, so callers see no checked exception from a failed drop.
   */
  private void dropReplicaTable(String tableNameInDB, boolean isAuxiliaryTable, Connection aConnection)
  {
    if (tableNameInDB == null)
      return;
    
    try
    {
      this.dropReplicaTable_core(tableNameInDB, isAuxiliaryTable, aConnection);
      // Also registered when the table was already absent, because dropReplicaTable_core returns
      // normally in that case.
      TsaCleanUpProbeForTests.registerTableDrop(tableNameInDB); // established just after the table drop
    }
    catch (SQLException ex)
    {
      throw new RuntimeLoadException("Could not drop replica table " + tableNameInDB, ex);
    }
  }
  
  private void dropReplicaTable_core(String aTableName, boolean isAuxiliaryTable, Connection cx) throws SQLException
  {
    // A table that is no longer defined is skipped silently, so repeating a purge after a partial
    // failure does not fail on the drop.
    final boolean tableDefined = this.database.isTableDefined(aTableName);
    if (tableDefined == false)
      return;
    
    // The DROP statement text comes from the database policy.
    final String dropStmt = this.database.getDatabasePolicy().getDropStatementString(aTableName);

    long start = System.currentTimeMillis();
    this.database.executeUpdateStatementSafely(dropStmt, cx);
    long end = System.currentTimeMillis();

    String msg = "Dropped ";
    if (isAuxiliaryTable)
      msg += "auxiliary ";
    // Produces, for example, "Dropped auxiliary replica table X in 12 ms:" followed by a line
    // separator and the statement.
    msg += "replica table " + aTableName + " in " + (end - start) + " ms:" + TextUtils.LINE_SEPARATOR + dropStmt;
    
    VM.log.persistenceInfo(msg);
  }
}
