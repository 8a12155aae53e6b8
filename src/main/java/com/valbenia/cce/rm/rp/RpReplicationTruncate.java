/*
 * Truncates the replica of a table being truncated while keeping the replica consistent with the
 * table. It first marks the replication REPLICATION_IN_PROGRESS, truncates the replica tables on a
 * separate connection and commits them. It then commits the current procedure and marks the
 * replication LIVING. If either step fails, it cancels the transaction, empties the replica,
 * refreshes it from the table and throws. A static lookup also finds the on-commit replication
 * unit of a table.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.cache.table.TblTruncate;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.extensions.ReplicationUnit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;

public final class RpReplicationTruncate
{
  private final TblTruncate truncate;
  private final DbmDatabase database;
  
  /**
   * Returns the first replication unit for the table node whose dataset equals the table's dataset
   * and whose refresh policy is on commit, or null if none matches. Each unit is cast to
   * RpReplicationUnit, so the lookup relies on every unit being of that type.
   */
  public static ReplicationUnit getReplicationUnitOrNullForTable(TblTable aTable)
  {
    SchemaNode tableNode = aTable.getTableNode();
    DspDataspace home = aTable.getTableHome();
    DstDataset dataset = aTable.getDataset();
    CfRepository repository = home.getRepository();
    
    for (ReplicationUnit r: ReplicationUnit.getReplicationUnitsForTable(tableNode, repository))
    {
      RpReplicationUnit rpu = (RpReplicationUnit)r;

      if (dataset.equals(rpu.getDataSet()) && r.getRefreshPolicy().isOnCommit())
        return rpu; 
    }
    
    return null;
  } 
  
  public static void truncateReplica_ensuringConsistency(TblTruncate aTruncate)
  {
    new RpReplicationTruncate(aTruncate).truncateReplica_ensuringConsistency();
  }
  
  private RpReplicationTruncate(TblTruncate aTruncate)
  {
    truncate = aTruncate;
    // The database is resolved from the repository of the truncate's dataspace.
    database = RepositoryBridge.getDatabase(aTruncate.getDataspace().getRepository());
  }
  
  private void truncateReplica_ensuringConsistency()
  {
    TblTableInTransaction table = truncate.getTable();
    TsdTableReplication tsdTableReplication = RpBridge.getDatabaseDelegateOrNull(table).getReplication();
    // The state stays REPLICATION_IN_PROGRESS until a success or restore path below sets it back
    // to LIVING.
    updateReplicationState(TsdObjectState.REPLICATION_IN_PROGRESS, tsdTableReplication);

    ProcedureContextImpl procedureContext = truncate.getProcedureContext();
    try
    {
       truncateReplicaInNewConnection();  //If it fails, no cache modified.
    }
    catch(Exception e)
    {
      String message = String.format("Failed to truncate replica for table %s.", table);
      // restoreReplicaThenRethrow never returns normally, so a failed replica truncate never
      // reaches the procedure commit.
      restoreReplicaThenRethrow(message, procedureContext, tsdTableReplication, e);
    }
    
    try
    {  
      // At this point the replica is already emptied and committed, so a failed cache commit
      // leaves the replica out of step with the table, and the restore resynchronizes it.
      truncate.commitCurrentProcedure();
      updateReplicationState(TsdObjectState.LIVING, tsdTableReplication);
    }
    catch(Exception e)
    {
      String message = String.format("Failed to commit caches changes after truncating replica for table %s." +
                                     " Now attempting to resynchronize replica to the state of the table.", table);
      restoreReplicaThenRethrow(message, procedureContext, tsdTableReplication, e);
    }
  }
  
  private void updateReplicationState(TsdObjectState aState, TsdTableReplication aTableReplication)
  {
    database.getFacadeToTsaTables().updateTableStateRP(aState,aTableReplication);
  }
  
  private void restoreReplicaThenRethrow(String message, ProcedureContextImpl procedureContext, TsdTableReplication tsdTableReplication, Exception originalException)
  {
    /**
     *  ====== Restore replica ======
     *  Cancels the transaction, empties the replica, then issues a specific refresh.
     */

    VM.log.kernelInfo(message);
    
    TblTableInTransaction table = truncate.getTable();
    ReplicationUnit replicationUnit = truncate.getReplicationUnit();
    
    try
    {
      // Cancels the unit of work's transaction first, passing the original exception, before the
      // replica is emptied and refreshed.
      procedureContext.getUnitOfWork().getRun().tx_cancel_forTruncateWithReplica(originalException);
      
      RpDatabaseTable delegate = RpBridge.getDatabaseDelegateOrNull(table);
      TsdTableReplication replication = delegate.getReplication();
      
      // Builds a one-off on-commit unit that holds only this table's replication and reuses the
      // original unit's key; it is used only to empty the replica.
      RpReplicationUnitAtDataModelCompilation rpuForDelete = new RpReplicationUnitAtDataModelCompilation(RpRefreshPolicy.ON_COMMIT, replicationUnit.getReplicationUnitKey(), table.getContainer(), Collections.singletonList(replication));
      // The replica is emptied on a new connection that is committed and closed before the refresh
      // starts.
      try ( Connection connection = database.getConnection())
      {
        rpuForDelete.emptyReplicaContentBeforeRefreshIfFaster(database, connection, table.getTablePath());
        connection.commit();
      }
      
      // The refresh repopulates the replica through the original replication unit, within the
      // procedure context.
      replicationUnit.performRefresh(procedureContext);
    }
    catch (Exception additionalException)
    {
      // A failure during the restore is attached as suppressed to the original exception. In that
      // case the state is not set back to LIVING and stays REPLICATION_IN_PROGRESS.
      originalException.addSuppressed(additionalException);
      
      throw new EbxRuntimeException(String.format("Failed to restore replica for table %s.", table), originalException);
    }

    // After a successful restore the state returns to LIVING, but the method still throws so the
    // caller sees that the truncate failed.
    updateReplicationState(TsdObjectState.LIVING, tsdTableReplication);
    VM.log.kernelInfo(String.format("Table %s: replica has been restored.", table));
    
    throw new EbxRuntimeException(String.format("Failed to truncate table %s.", table), originalException);
  }
  
  private void truncateReplicaInNewConnection() throws SQLException
  {
    TblTableInTransaction table = truncate.getTable();
    ReplicationUnit replicationUnit = truncate.getReplicationUnit();
    
    // The connection is separate from the procedure's transaction, is committed here and is closed
    // by try-with-resources.
    try(Connection cx = database.getConnection())
    {
      RpReplicationVisitorOverAuxiliaryTables visitor = new RpReplicationVisitorOverAuxiliaryTables(database,cx);
      // Resolves the replica table for this table node and truncates it along with each auxiliary
      // table the visitor visits, all on cx.
      visitor.performOnMasterAndAuxilaryTables(replicationUnit.getReplicaTable(table.getTableNode()).getNameInDatabase(), this::truncateReplica_core);
      database.commit(cx);
    }
  }
  
  private void truncateReplica_core(String aReplicaTableName, Connection cx)
  {
    DbrPreparedStatement statement = null;
    
    try
    {
      // The statement text is built by concatenating the table name. An SQLException is rethrown,
      // and the statement is passed to closePreparedStatement even when it is still null.
      DbrPreparedStatementController controller = new DbrPreparedStatementController("TRUNCATE TABLE " + aReplicaTableName);
      statement = controller.getPreparedStatement(cx);
      statement.executeUpdate();
    }
    catch (SQLException e)
    {
      throw ExceptionUtils.rethrowException(e);
    }
    finally
    {
      database.closePreparedStatement(statement);
    }
  }
}
