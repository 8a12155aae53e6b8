/*
 * Static entry points that give other modules access to replication internals. They locate replica
 * tables for a functional table, find the replication database delegate, build DDL scripts for
 * replica tables and read a table's refresh policy. Replica lookup always takes the same path.
 * First the table function's RpDatabaseTables is asked for a delegate keyed by refresh policy and
 * dataset. Then the table cache resolves a table for the same dataset and root node, under the
 * policy's content type and the delegate's core delegate. Lookups return null when no replication
 * matches.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsmapping.SqmScript;
import com.valbenia.cce.rdb.xsmapping.SqmScriptContext;
import com.valbenia.cce.rm.RmDatabaseTable;

/**
 * This utility class is designed to provide access to the Replications module internals.
 */
public final class RpBridge
{
  /**
   * Throws, so the class cannot be instantiated, not even through reflection.
   */
  private RpBridge() { throw new ShouldNotBeCalledException("Do not instantiate");}
  
  public static AdaptationTable getReplica(final TblTable aTable)
  {
    final DstDataset dst = aTable.getDataset();
    final TblCache tblCache = dst.getCache().getTblCache();
    // The on-commit replication is preferred, and the on-demand one is used only when no on-commit
    // delegate exists. A null result means the table has no replica here.
    final RpDatabaseTable delegate = getDatabaseDelegateOrNull(aTable.getTableImpl());
    if (null == delegate)
      return null;
    // The replica shares the dataset and root node of the source table and is told apart by the
    // policy's content type and the replica's core delegate.
    final TblTableInTransaction replica = tblCache.resolveTable(aTable.getDataset(),
                                                                aTable.getTableOccurrenceRootNode(),
                                                                delegate.getRefreshPolicy().getContentType(),
                                                                delegate.getCoreDelegate());
    return replica.getAdaptationTable();
  }

  /**
   * The caller chooses the refresh policy, so unlike the other overload there is no fallback from
   * on-commit to on-demand.
   */
  public static TblTable getReplica(final RpRefreshPolicy aRpRefreshPolicy,
                                    final AdaptationTable aTable)
  {
    TblTableInTransaction tableImpl = AdaptationTableBridge.getTableImpl(aTable);
    final RpDatabaseTable delegate = getDatabaseDelegateOrNull(aRpRefreshPolicy, tableImpl);
    if (delegate == null) return null;
    final TblCache tblCache = tableImpl.getCache().getTblCache();
    tableImpl = tblCache.resolveTable(tableImpl.getContainer(),
                                      tableImpl.getRootTNode(),
                                      aRpRefreshPolicy.getContentType(),
                                      delegate.getCoreDelegate());
    return tableImpl.getAdaptationTable();
  }

  static RpDatabaseTable getDatabaseDelegateOrNull(final RpRefreshPolicy aPolicy,
                                                   final TblTableInTransaction aFunctionalTable)
  {
    final CfTableFunction function = aFunctionalTable.getTableFunction();
    final RpDatabaseTables rpDelegates = function.getDatabaseDelegateForReplications();
    return rpDelegates.getDelegateOrNull(aPolicy, aFunctionalTable.getContainer());
  }
  
  static RpDatabaseTable getDatabaseDelegateOrNull(final TblTableInTransaction aFunctionalTable)
  {
    final RpDatabaseTable onCommit = getDatabaseDelegateOrNull(RpRefreshPolicy.ON_COMMIT, aFunctionalTable);
    if (onCommit != null)
      return onCommit;
    return getDatabaseDelegateOrNull(RpRefreshPolicy.ON_DEMAND, aFunctionalTable);
  }
  
  public static RmDatabaseTable getDatabaseDelegate(final TblTable aReplica)
  {
    final CfContentType contentType = aReplica.getContentType();
    assert (contentType.isReplication());
    // REPLICATION_ONCOMMIT maps to ON_COMMIT, and every other replication content type maps to
    // ON_DEMAND.
    final RpRefreshPolicy policy = (contentType == CfContentType.REPLICATION_ONCOMMIT) ? RpRefreshPolicy.ON_COMMIT : RpRefreshPolicy.ON_DEMAND;
    final CfTableFunction function = aReplica.getTableFunction();
    final RpDatabaseTables rpDelegates = function.getDatabaseDelegateForReplications();
    // The replica must have a delegate registered for its policy and dataset, because the lookup
    // result is dereferenced directly.
    return rpDelegates.getDelegateOrNull(policy,
                                         aReplica.getDataset()).getCoreDelegate();
  }

  public static SqmScript newDDLScript(final TsdTableReplication aTableReplication,
                                       final SqmScriptContext aScriptContext)
  {
    // Only the replica table name is taken from the replication. RpDdlScript finds the replication
    // again by that name in the context's table from DB.
    return new RpDdlScript(aTableReplication.getTableNameInDB(),
                           aScriptContext);
  }

  public static RpRefreshPolicy getRefreshPolicy(final TblTableInTransaction aTable)
  {
    // Returns null when the table has no database delegate, or when its externalization spec
    // carries no replication.
    final RmDatabaseTable databaseDelegate = aTable.getDatabaseDelegate();
    if (databaseDelegate == null)
      return null;
    final TsdTableReplication replication = databaseDelegate.getExternalizationSpec().getReplication();
    if (replication == null)
      return null;
    return replication.getRefreshPolicy();
  }
}
