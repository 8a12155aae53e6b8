/*
 * Narrows a replication unit to a given collection of table replications for the refresh at data
 * model compilation. It overrides the table list with the paths of those replications. Before each
 * table is refreshed, it empties that table's replica through RpReplicationDelete on the refresh
 * transaction's update connection, so the full comparison that follows runs against an empty
 * replica.
 */
package com.valbenia.cce.rm.rp;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.schema.Path;
import com.valbenia.service.extensions.ReplicationUnitKey;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A replication unit restricted to the replications whose replica content cannot be trusted: those
 * left in progress when the data model was compiled, or the replica of a table whose truncation
 * failed.
 */
final class RpReplicationUnitAtDataModelCompilation extends RpReplicationUnit
{
  /**
   * Held as given, not copied; its iteration order sets the order of refresh.
   */
  private final Collection<TsdTableReplication> tableReplications;

  RpReplicationUnitAtDataModelCompilation(RpRefreshPolicy aRefreshPolicy, ReplicationUnitKey aUnitKey, DstDataset aDataSet, Collection<TsdTableReplication> aTableReplications)
  {
    super(aRefreshPolicy, aUnitKey, aDataSet);
    this.tableReplications = aTableReplications;
  }

  @Override
  protected List<Path> getTablePathsToRefreshAtDataModelCompilation()
  {
    List<Path> paths = new ArrayList<>();
    for (TsdTableReplication replication : tableReplications)
    {
      paths.add(replication.getTablePath());
    }
    return paths;
  }

  @Override
  protected void beforeRefreshAtDataModelCompilation(DbmDatabase aDatabase, TxmTransactionManager aTxManager, Path aTablePath) throws Exception
  {
    // The deletion runs on the refresh transaction's update connection, so it is committed or
    // rolled back together with the refresh that follows.
    emptyReplicaContentBeforeRefreshIfFaster(aDatabase, aTxManager.getConnectionForUpdate(), aTablePath);
  }

  /**
   * The replica of an untrusted replication is compared with the table record by record, since
   * none of its timestamps can be trusted. Emptying it first is faster: the refresh then only
   * inserts. Does nothing for a table that is not among the replications of this unit. The
   * connection is neither committed nor closed.
   */
  void emptyReplicaContentBeforeRefreshIfFaster(DbmDatabase aDatabase, Connection aConnection, Path aTablePath)
  {
    for (TsdTableReplication replication : tableReplications)
    {
      // Every replication with this path is matched, so each one found triggers its own deletion.
      if (aTablePath.equals(replication.getTablePath()))
      {
        RpReplicationDelete.deleteReplicaContentBeforeRefresh(aDatabase, aConnection, replication);
      }
    }
  }
}
