/*
 * Binds a replication unit key and a refresh policy to one dataset, and refreshes its replica
 * tables. Each entry point resolves the unit's declaration from the dataset's data model on every
 * call, then hands each table to refreshTable. refreshTable finds the table's database delegate
 * through RpBridge and asks it to refresh. A refresh either joins the transaction of a running
 * procedure or opens its own through runInOwnTransaction, which commits it, rolls it back on
 * failure and closes the connection. Subclasses can narrow the tables refreshed at data model
 * compilation and act on each one just before its refresh.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.extensions.RefreshPolicy;
import com.valbenia.service.extensions.ReplicaTable;
import com.valbenia.service.extensions.ReplicationUnit;
import com.valbenia.service.extensions.ReplicationUnitKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A replication unit declared by the data model of a dataset, bound to that dataset. A refresh
 * compares each replicated table of the unit with its replica and applies the differences to the
 * replica tables in the database.
 */
public class RpReplicationUnit extends ReplicationUnit
{
  /**
   * The constructor requires all three, so they are never null afterwards.
   */
  private final RpRefreshPolicy refreshPolicy;
  private final ReplicationUnitKey unitKey;
  private final DstDataset dataSet;

  public RpReplicationUnit(RpRefreshPolicy aRefreshPolicy, ReplicationUnitKey aUnitKey, DstDataset aDataSet)
  {
    if (aRefreshPolicy == null)
    {
      throw new IllegalArgumentException("A refresh policy must be specified.");
    }
    if (aUnitKey == null)
    {
      throw new IllegalArgumentException("A replication unit key must be specified.");
    }
    if (aDataSet == null)
    {
      throw new IllegalArgumentException("A dataset must be specified for replication unit [" + aUnitKey.getName() + "].");
    }
    this.refreshPolicy = aRefreshPolicy;
    this.unitKey = aUnitKey;
    this.dataSet = aDataSet;
  }

  public final DstDataset getDataSet()
  {
    return dataSet;
  }

  /**
   * The declaration of this unit in the data model of the dataset. Throws if the data model does
   * not declare it (any more).
   */
  public final RpSchemaReplicationUnitBean getReplicationUnit()
  {
    // Looked up by name on every call, so a change to the data model is seen at once, and a unit
    // removed from it fails here instead of being used stale.
    RpSchemaReplicationUnitBean bean = dataSet.getSchema().getReplicationHolder().getReplicationUnit(unitKey.getName());
    if (bean == null)
    {
      throw new IllegalStateException("Replication unit '" + unitKey.getName() + "' not found in data model of dataset [" + dataSet + "].");
    }
    return bean;
  }

  // ================================================================
  // ReplicationUnit
  // ================================================================

  @Override
  public ProcedureResult performRefresh(Session aSession)
  {
    if (aSession == null)
    {
      throw new IllegalArgumentException("A session must be specified.");
    }
    // A method reference to the ProcedureContext overload, which refreshes without forcing a full
    // comparison.
    Procedure procedure = this::performRefresh;
    // The procedure runs in the dataset's dataspace under the given session, and its outcome is
    // returned as a ProcedureResult.
    return ProgrammaticService.createForSession(aSession, dataSet.getDataspace()).execute(procedure);
  }

  @Override
  public void performRefresh(ProcedureContext aContext) throws OperationException
  {
    performRefresh(false, aContext);
  }

  @Override
  public final ReplicationUnitKey getReplicationUnitKey()
  {
    return unitKey;
  }

  @Override
  public final Iterator<ReplicaTable> getReplicaTables()
  {
    // Builds new RpReplicaTable wrappers into a fresh list on each call; the returned iterator
    // runs over that list.
    List<ReplicaTable> tables = new ArrayList<>();
    Iterator<RpSchemaReplicationTableBean> ite = getReplicationUnit().getTableDefinitions();
    while (ite.hasNext())
    {
      tables.add(new RpReplicaTable(ite.next(), this));
    }
    return tables.iterator();
  }

  /**
   * Returns null when the table is not replicated by this unit.
   */
  @Override
  public final ReplicaTable getReplicaTable(SchemaNode aTableNode)
  {
    if (aTableNode == null)
    {
      throw new IllegalArgumentException("A node must be specified.");
    }
    // Returns null for a table that is not in the unit, while a unit missing from the data model
    // throws in getReplicationUnit.
    RpSchemaReplicationTableBean tableBean = getReplicationUnit().getTableDefinition(aTableNode);
    if (tableBean == null)
    {
      return null;
    }
    return new RpReplicaTable(tableBean, this);
  }

  @Override
  public final RefreshPolicy getRefreshPolicy()
  {
    return refreshPolicy;
  }

  // ================================================================
  // refresh
  // ================================================================

  /**
   * Refreshes every table of the unit in the transaction of the running procedure.
   *
   * @param isDataModelCompilation <code>true</code> to compare every record, without trusting
   *        the timestamps of the replica.
   */
  public final void performRefresh(boolean isDataModelCompilation, ProcedureContext aContext) throws OperationException
  {
    // The cast requires a ProcedureContextImpl; any other context fails here with
    // ClassCastException, outside the try below.
    ProcedureContextImpl context = (ProcedureContextImpl) aContext;
    DbmDatabase database = RepositoryBridge.getDatabase(dataSet.getDataspace().getRepository());
    // Uses the transaction manager of the procedure's unit of work, so the replica writes belong
    // to the procedure's transaction; this method neither commits nor closes it.
    TxmTransactionManager txManager = database.getTxManager(context.getUnitOfWork());
    try
    {
      refreshTables(isDataModelCompilation, txManager);
    }
    catch (Exception ex)
    {
      // Any failure, including a missing table or delegate, is wrapped in an OperationException
      // that names the unit.
      throw OperationException.createError("Replication unit '" + unitKey.getName() + "' could not be refreshed.", ex);
    }
  }

  /**
   * Refreshes every table of the unit in a transaction of its own, committed at the end and
   * rolled back on failure.
   */
  public final void performRefresh(DbmDatabase aDatabase, boolean isDataModelCompilation) throws SQLException
  {
    // A new transaction manager for the dataspace, separate from any running procedure.
    TxmTransactionManager txManager = TxmTransactionManager.newTransactionManager(dataSet.getDataspace().getKey(), aDatabase);
    // An SQLException propagates as is; any other exception arrives wrapped in an SQLException
    // after the rollback.
    runInOwnTransaction(txManager, () -> refreshTables(isDataModelCompilation, txManager));
  }

  /**
   * Refreshes the replicas from the content of a D3 delivery snapshot. The unit's dataset is the
   * dataset in the snapshot; the replicas are those of the dataspace the snapshot belongs to.
   */
  public final void performRefreshOnSnapshot(ProcedureContext aContext) throws OperationException
  {
    // Only a policy that refreshes on snapshot may use this path; with that policy, refreshTable
    // finds the delegate from the table alone.
    if (!refreshPolicy.isOnSnapshot_OnlyForD3())
    {
      throw new IllegalStateException("Replication unit '" + unitKey.getName() + "' is not refreshed on snapshot: " + refreshPolicy + ".");
    }
    // Same path as a procedure refresh: no full comparison unless a replica's state forces one.
    performRefresh(false, aContext);
  }

  /**
   * Refreshes the tables of the unit at the compilation of the data model, in a transaction of its
   * own. A failure is reported to the compiler.
   */
  public void performRefreshAtDataModelCompilation(SchemaCompiler aCompiler, DbmDatabase aDatabase)
  {
    TxmTransactionManager txManager = TxmTransactionManager.newTransactionManager(dataSet.getDataspace().getKey(), aDatabase);
    try
    {
      runInOwnTransaction(txManager, () -> {
        // All the tables share one transaction, so a failure rolls back every table already
        // refreshed in this call.
        for (Path tablePath : getTablePathsToRefreshAtDataModelCompilation())
        {
          // The hook runs in the same transaction just before each table's refresh, so its work is
          // committed or rolled back together with that refresh.
          beforeRefreshAtDataModelCompilation(aDatabase, txManager, tablePath);
          // A full comparison is always done at compilation.
          refreshTable(tablePath, true, txManager);
        }
      });
    }
    catch (Exception ex)
    {
      // The failure is reported to the compiler, not thrown, after runInOwnTransaction has rolled
      // back.
      aCompiler.addSpecificCompilationError("Replication unit '" + unitKey.getName() + "': the replicas of dataset [" + dataSet + "] could not be refreshed.", ex);
    }
  }

  /**
   * The tables refreshed at data model compilation: by default all the tables of the unit.
   */
  protected List<Path> getTablePathsToRefreshAtDataModelCompilation()
  {
    // Paths follow the declaration order of the unit's tables.
    List<Path> paths = new ArrayList<>();
    Iterator<RpSchemaReplicationTableBean> ite = getReplicationUnit().getTableDefinitions();
    while (ite.hasNext())
    {
      paths.add(ite.next().getPath());
    }
    return paths;
  }

  /**
   * Called on the refresh transaction just before a table is refreshed at data model compilation.
   */
  protected void beforeRefreshAtDataModelCompilation(DbmDatabase aDatabase, TxmTransactionManager aTxManager, Path aTablePath) throws Exception
  {
  }

  private void refreshTables(boolean isDataModelCompilation, TxmTransactionManager aTxManager) throws Exception
  {
    // Tables are refreshed one after another in declaration order; the first failure ends the
    // loop, so later tables are not refreshed.
    Iterator<RpSchemaReplicationTableBean> ite = getReplicationUnit().getTableDefinitions();
    while (ite.hasNext())
    {
      refreshTable(ite.next().getPath(), isDataModelCompilation, aTxManager);
    }
  }

  /**
   * A replica whose state asks for a full comparison is compared record by record, as at data
   * model compilation.
   */
  private void refreshTable(Path aTablePath, boolean isDataModelCompilation, TxmTransactionManager aTxManager) throws Exception
  {
    // A declared table missing from the dataset is an error, not skipped.
    TblTableInTransaction table = dataSet.getTable(aTablePath);
    if (table == null)
    {
      throw new IllegalStateException("Table [" + aTablePath.format() + "] does not exist in dataset [" + dataSet + "].");
    }
    RpDatabaseTable delegate;
    // With the snapshot policy the delegate is looked up from the table alone; otherwise the
    // unit's refresh policy is passed to the lookup as well.
    if (refreshPolicy.isOnSnapshot_OnlyForD3())
    {
      delegate = RpBridge.getDatabaseDelegateOrNull(table);
    }
    else
    {
      delegate = RpBridge.getDatabaseDelegateOrNull(refreshPolicy, table);
    }
    if (delegate == null)
    {
      throw new IllegalStateException("Table [" + aTablePath.format() + "] of dataset [" + dataSet + "] is not replicated by unit '" + unitKey.getName() + "'.");
    }
    TsdTableReplication replication = delegate.getReplication();
    // Example: outside compilation, a replication whose state has isForceFullDiff true still gets
    // a full comparison; a null state gives none.
    boolean fullComparison = isDataModelCompilation || (replication.getState() != null && replication.getState().isForceFullDiff());
    // The delegate's own refresh policy is passed here, not the unit's field.
    delegate.performRefresh(table, delegate.getRefreshPolicy(), fullComparison, aTxManager);
  }

  /**
   * Like Runnable, but allowed to throw checked exceptions, so the lambdas can call refreshTable.
   */
  private interface TransactionalWork
  {
    void run() throws Exception;
  }

  private static void runInOwnTransaction(TxmTransactionManager aTxManager, TransactionalWork aWork) throws SQLException
  {
    // The manager is switched to write state before any work runs.
    aTxManager.setWriteState();
    try
    {
      aWork.run();
      // The commit is reached only when all the work succeeds; a failed commit goes to the
      // rollback below.
      aTxManager.commit_tx();
    }
    catch (Exception ex)
    {
      try
      {
        // A rollback failure is attached as suppressed, so the original exception stays the one
        // thrown.
        aTxManager.rollback();
      }
      catch (SQLException rollbackEx)
      {
        ex.addSuppressed(rollbackEx);
      }
      // An SQLException passes through unchanged; any other exception, runtime ones included, is
      // wrapped.
      if (ex instanceof SQLException)
      {
        throw (SQLException) ex;
      }
      throw new SQLException("Replication refresh failed.", ex);
    }
    finally
    {
      // The connection is closed on every path, after a failed commit or rollback too.
      aTxManager.closeConnection();
    }
  }
}
