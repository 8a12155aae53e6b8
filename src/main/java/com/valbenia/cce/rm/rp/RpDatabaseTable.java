/*
 * Pairs one replication definition with a core database delegate built from the replica table
 * name, a synchronizer and an externalization spec. A refresh hands the data copy to the
 * replication statement builder, then records the last refresh time through the database's facade
 * on the update connection. The start of the refresh and its elapsed time are both logged.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.DcsDiffTable;
import com.daldador.adaptation.UowPersistenceError;
import com.daldador.base.misc.OToString;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.xsdeclaration.TsaAccessToDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmExternalizationSpec;

import java.sql.Connection;
import java.sql.SQLException;

final class RpDatabaseTable
{
  /**
   * Built once in the constructor, and all database access of this class goes through it.
   */
  private final RmDatabaseTable coreDelegate;
  private final TsdTableReplication replication;

  protected RpDatabaseTable(final String aTableName,
                            final SqsSchemaTableSynchronizer aSynchronizer,
                            final RmExternalizationSpec anExternalizationSpec,
                            final TsdTableReplication aReplication)
  {
    this.coreDelegate = RmDatabaseTable.newDelegate(aTableName, aSynchronizer, anExternalizationSpec);
    this.replication = aReplication;
  }

  protected RmDatabaseTable getCoreDelegate()
  {
    return coreDelegate;
  }
  
  protected TsdTableReplication getReplication()
  {
    return replication;
  }
  
  protected RpRefreshPolicy getRefreshPolicy()
  {
    return replication.getRefreshPolicy();
  }

  protected DbmDatabase getDatabase()
  {
    return coreDelegate.getDatabase();
  }

  private RpStatementBuilder getStatementBuilder()
  {
    // The cast relies on the spec given to the constructor producing an RpStatementBuilder, as
    // RpExternalizationSpec does for delegates created by RpDatabaseTables.
    return (RpStatementBuilder) coreDelegate.getStatementBuilder();
  }

  protected void performRefresh(final TblTableInTransaction aTable,
                                final RpRefreshPolicy aRefreshPolicy,
                                final boolean isDatamodelCompilation,
                                final TxmTransactionManager aTxManager) throws SQLException,
                                                                               UowPersistenceError
  {
    getDatabase().logInfo("Replication unit " + replication.toStringForCompilationMessage() + ": refreshing " + aTable.toFullLocationInRepository() + " to " + replication.getTableNameInDB() + "...");
    final long t0 = System.currentTimeMillis();
    // The builder returns the diff applied to the replica, and its summary ends the final log
    // line.
    final DcsDiffTable diff = getStatementBuilder().performRefresh(aTable, aRefreshPolicy, isDatamodelCompilation, aTxManager);
    final Connection cx = aTxManager.getConnectionForUpdate();
    final TsaAccessToDatabase facadeToTsaTables = getDatabase().getFacadeToTsaTables();
    // The refresh time is written only after the refresh returned without an exception, using the
    // same transaction manager's update connection, so a failed refresh leaves the stored time
    // unchanged.
    facadeToTsaTables.updateReplicationLastRefreshTime(replication, cx);
    // The elapsed time covers the refresh and the time update: for example, t0 = 1000 and t1 =
    // 1250 log "in 250 ms".
    final long t1 = System.currentTimeMillis();
    getDatabase().logInfo("Replication unit " + replication.toStringForCompilationMessage() + ": refreshed " + aTable.toFullLocationInRepository() + " to " + replication.getTableNameInDB() + " in " + (t1-t0) + " ms (" + diff.toSummaryString() + ").");
  }

  @Override
  public String toString()
  {
    final OToString oto = new OToString(this);
    // Only the replication and the hash code identify the instance in the string.
    oto.appendItem(replication);
    return oto.finishWithHashCode();
  }
}
