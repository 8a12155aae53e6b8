/*
 * For one mapped table, holds two maps keyed by data space, data set and refresh policy. One map
 * holds compile-time replication beans and the other holds runtime RpDatabaseTable delegates.
 * Beans are added first and turned into TsdTableReplication definitions by populateReplications.
 * setupAllReplicationDelegates then builds one delegate for each replication declared on the
 * synchronizer's table. Lookups from a dataset first replace its data space with the replication
 * target branch and then build a Key. A later entry with an equal key replaces the earlier one in
 * either map.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplications;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;
import com.valbenia.cce.rdb.xsmapping.SqsTableMapping;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.extensions.ReplicationUnitBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is a collection of RpDatabaseTable, indexed by data space, data set and refresh policy.
 */
public final class RpDatabaseTables
{
  /**
   * Used here only to report the table path.
   */
  private final SqsTableMapping tableMapping;
  /**
   * Keyed by the data space and data set of the bean's replication unit, plus the bean's refresh
   * policy.
   */
  private final Map<Key,RpSchemaReplicationTableBean> replicationBeans = new HashMap<Key,RpSchemaReplicationTableBean>();
  /**
   * Filled only by setupAllReplicationDelegates and empty until then, which makes every delegate
   * lookup return null.
   */
  private final Map<Key,RpDatabaseTable> delegatesByKey = new HashMap<Key,RpDatabaseTable>();

  public RpDatabaseTables(final SqsTableMapping aTableMapping)
  {
    this.tableMapping = aTableMapping;
  }

  Path getTablePath()
  {
    return tableMapping.getTablePath();
  }
  
  /**
   * Returns <code>true</code> if there is at least one replication defined for this table.
   * 
   * @return <code>true</code> if at least one replication is defined for this table.
   */
  public boolean isReplicationDefined()
  {
    // Checks beans, not delegates, so it can be true before any delegate is set up.
    return !replicationBeans.isEmpty();
  }

  protected void addReplicationBean(final RpSchemaReplicationTableBean aTableReplicationBean)
  {
    // A second bean with the same data space, data set and policy overwrites the first.
    final Key key = new Key(aTableReplicationBean);
    replicationBeans.put(key, aTableReplicationBean);
  }

  /**
   * Returns the replication bean that corresponds to the given {@link TsdTableReplication definition}, or null
   * if not found. This method is meant for automated processing only.
   * @param aReplicationInDB the definition of the replication in DB
   * @return the compile-time replication bean
   */
  public RpSchemaReplicationTableBean getReplicationBean(final TsdTableReplication aReplicationInDB)
  {
    // The Key constructor throws IllegalArgumentException if the definition lacks a data space,
    // data set or policy.
    final Key key = new Key(aReplicationInDB);
    return replicationBeans.get(key);
  }
  
  public Iterator<RpSchemaReplicationTableBean> getReplicationBeans()
  {
    // Iterates the map's live values, in HashMap order, which is not stable across runs.
    return replicationBeans.values().iterator();
  }

  /**
   * Populates the TsdTableReplication instances to the passed TsdTableReplications instance.
   * @param replications where to add replications
   */
  public void populateReplications(final TsdTableReplications replications,
                                   final DbmDatabase aDatabase)
  {
    for (final Iterator<RpSchemaReplicationTableBean> ite = getReplicationBeans(); ite.hasNext(); )
    {
      final RpSchemaReplicationTableBean tableBean = ite.next();
      // Each bean yields one new definition, which also receives the container it is then added
      // to.
      final TsdTableReplication replication = new TsdTableReplication(tableBean, aDatabase, replications);
      replications.addReplication(replication);
    }
  }

  public void setupAllReplicationDelegates(final SqsSchemaTableSynchronizer aSynchronizer)
  {
    // Iterates the replications declared on the synchronizer's table definition, not the beans, so
    // delegates exist only for replications known to that definition.
    for (final Iterator<TsdTableReplication> ite =
            aSynchronizer.getTsdTable().getTableReplications().getReplicationsIterator(); ite.hasNext(); )
    {
      final TsdTableReplication replication = ite.next();
      final String tableNameInDB = replication.getTableNameInDB();
      // Each delegate gets its own spec, so its statement builder is bound to that single
      // replication.
      final RpExternalizationSpec spec = new RpExternalizationSpec(replication);
      final RpDatabaseTable delegate = new RpDatabaseTable(tableNameInDB, aSynchronizer, spec, replication);
      addDelegate(replication, delegate);
    }
  }

  RpDatabaseTable getDelegateOrNull(final RpRefreshPolicy aRefreshPolicy, final DstDataset instance)
  {
    // Returning early skips target-branch resolution and Key construction for tables without
    // replication delegates.
    if (delegatesByKey.isEmpty())
      return null;
    AdaptationHome home = instance.getDataspace();
    // The key uses the branch returned by getTargetBranch for the dataset's data space, not the
    // dataset's own data space.
    home = ReplicationUnitBridge.getTargetBranch(home);
    final HomeKey dataSpace = home.getKey();
    final AdaptationName dataSet = instance.getReference();
    return getDelegateOrNull(aRefreshPolicy, dataSet, dataSpace);
  }
  
  private void addDelegate(final TsdTableReplication aReplication,
                           final RpDatabaseTable aDelegate)
  {
    final Key key = new Key(aReplication);
    delegatesByKey.put(key, aDelegate);
  }

  private RpDatabaseTable getDelegateOrNull(final RpRefreshPolicy aRefreshPolicy,
                                            final AdaptationName aDataSet,
                                            final HomeKey aDataSpace)
  {
    final Key key = new Key(aDataSpace, aDataSet, aRefreshPolicy);
    return delegatesByKey.get(key);
  }

  public UserMessage getReplicationInfoForRefreshMode(final RpRefreshPolicy aRefreshPolicy,
                                                      final TblTableInTransaction aTableImpl)
  {
    // Returns null when no replication exists for this policy and the table's container.
    final RpDatabaseTable delegate = getDelegateOrNull(aRefreshPolicy, aTableImpl.getContainer());
    if (delegate == null)
      return null;
    final TsdTableReplication replication = delegate.getReplication();
    final String tableNameInDB = replication.getTableNameInDB();
    final String replicationName = replication.getReplicationName();
    // The message combines the replica table name in DB, the policy label and the replication
    // name.
    return CommonMessages.get_Adaptation_Node_ReplicaTable(tableNameInDB,
                                                           aRefreshPolicy.getLabel(),
                                                           replicationName);
  }

  public UserMessage getReplicationInfoForRefreshMode(final RpRefreshPolicy aRefreshPolicy,
                                                      final Path aListPath,
                                                      final TblTableInTransaction aTableImpl)
  {
    final RpDatabaseTable delegate = getDelegateOrNull(aRefreshPolicy, aTableImpl.getContainer());
    if (delegate == null)
      return null;
    final TsdTableReplication replication = delegate.getReplication();
    // Same as the previous overload, except that the reported name is the auxiliary table that the
    // replication uses for the list at aListPath.
    final String tableNameInDB = replication.getAuxTableNameInDbByPathForAggregatedList(aListPath);
    final String replicationName = replication.getReplicationName();
    return CommonMessages.get_Adaptation_Node_ReplicaTable(tableNameInDB, aRefreshPolicy.getLabel(), replicationName);
  }
  
  /**
   * Immutable composite key, where equality and hash cover data set, data space and policy.
   */
  private static final class Key
  {
    private final AdaptationName dataSet;
    private final HomeKey dataSpace;
    private final RpRefreshPolicy refreshPolicy;

    private Key(final TsdTableReplication aTsdTableReplication)
    {
      this(aTsdTableReplication.getDataSpace(),
           aTsdTableReplication.getDataSet(),
           aTsdTableReplication.getRefreshPolicy());
    }

    private Key(final HomeKey aDataSpace, final AdaptationName aDataSet, final RpRefreshPolicy aRefreshPolicy)
    {
      // All three parts must be non-null, so the null branches in hashCode and equals are never
      // taken for keys built here.
      if ((aDataSpace == null) || (aDataSet == null) || (aRefreshPolicy == null))
        throw new IllegalArgumentException("All objects must be defined.");
      this.dataSpace = aDataSpace;
      this.dataSet = aDataSet;
      this.refreshPolicy = aRefreshPolicy;
    }

    private Key(final RpSchemaReplicationTableBean aTableReplicationBean)
    {
      this(aTableReplicationBean.getReplicationUnit().getDataSpace(),
           aTableReplicationBean.getReplicationUnit().getDataSet(),
           aTableReplicationBean.getRefreshPolicy());
    }

    @Override
    public int hashCode()
    {
      // The usual 31-multiplier combination, folding data set, then data space, then policy.
      final int prime = 31;
      int result = 1;
      result = (prime * result) + ((dataSet == null) ? 0 : dataSet.hashCode());
      result = (prime * result) + ((dataSpace == null) ? 0 : dataSpace.hashCode());
      result = (prime * result) + ((refreshPolicy == null) ? 0 : refreshPolicy.hashCode());
      return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      // Requires the exact same class, not merely a compatible one.
      if (getClass() != obj.getClass())
        return false;
      final Key other = (Key) obj;
      if (dataSet == null)
      {
        if (other.dataSet != null)
          return false;
      }
      else if (!dataSet.equals(other.dataSet))
        return false;
      if (dataSpace == null)
      {
        if (other.dataSpace != null)
          return false;
      }
      else if (!dataSpace.equals(other.dataSpace))
        return false;
      if (refreshPolicy == null)
      {
        if (other.refreshPolicy != null)
          return false;
      }
      else if (!refreshPolicy.equals(other.refreshPolicy))
        return false;
      return true;
    }

    @Override
    public String toString()
    {
      // Dereferences every field without checks, which relies on the constructor's non-null rule.
      return new OToString(this).appendKeyValue("dataSpace", dataSpace.format()).appendKeyValue("dataSet",
                                                                                                dataSet.getStringName()).appendKeyValue("refresh",
                                                                                                                                        refreshPolicy.getFlag()).finishWithHashCode();
    }
  }

  @Override
  public String toString()
  {
    final OToString oto = new OToString(this);
    oto.appendItem(toStringId());
    return oto.finishWithHashCode();
  }

  private String toStringId()
  {
    // Identifies the instance by its bean keys, printed through each Key's toString.
    return replicationBeans.keySet().toString();
  }
}
