/*
 * Static helpers over the replication holder of a dataset's schema. They give the on-demand
 * refresh policy label and the unit names that use that policy, and gather every replication unit
 * across a dataspace's datasets. They also list the tables of a named unit as ReplicatedTableBean
 * entries with their prefixed database names. A separate helper maps a version home to the branch
 * it belongs to.
 */
package com.valbenia.service.extensions;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.cce.rm.rp.RpSchemaReplicationHolder;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableBean;
import com.valbenia.cce.rm.rp.RpSchemaReplicationUnitBean;
import com.valbenia.instance.Repository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final class ReplicationUnitBridge {

  /**
   * Always throws, so the class is only used through its static methods.
   */
  private ReplicationUnitBridge() {
    super();
    throw new ShouldNotBeCalledException("Do not instantiate");
  }

  public static UserMessage getOnDemandRefreshPolicyLabel() {
    return RpRefreshPolicy.ON_DEMAND.getLabel();
  }
  
  /**
   * The holder filters the unit names by the ON_DEMAND policy; units with other policies are left
   * out.
   */
  public static List<String> getReplicationUnitNamesForRefreshOnDemand(CfContent dataSet) {
    RpSchemaReplicationHolder replicationHolder = dataSet.getSchema().getReplicationHolder();
    return replicationHolder.getReplicationUnitNamesForRefresh(dataSet, RpRefreshPolicy.ON_DEMAND);
  }
  
  /**
   * Concatenates each dataset's units in the order findAllDatasets returns them, without removing
   * duplicates; a dataspace with no datasets yields an empty list.
   */
  public static List< RpSchemaReplicationUnitBean > getAllReplicationUnitsForRefresh( DspDataspace aHome ) {
    List< RpSchemaReplicationUnitBean > replicationUnits = new ArrayList< RpSchemaReplicationUnitBean >();
    for (DstDataset instance: DstBridge.findAllDatasets(aHome))
    {
      RpSchemaReplicationHolder replicationHolder = instance.getSchema().getReplicationHolder();
      replicationUnits.addAll( replicationHolder.getReplicationUnitsForDataSet( instance) );
    }
    return replicationUnits;
  }
  
  public static AdaptationHome getTargetBranch( AdaptationHome aHome ) {
    // A version home resolves to its parent; any other home is returned unchanged.
    if (aHome.isVersion())
    	return aHome.getParent();
    return aHome;
  }
 

  /**
   * The result keeps the holder's table order, one bean per table bean of the named unit.
   */
  public static List<ReplicatedTableBean> getTablesForReplicationUnit(CfContent aDataSet, String aReplicationName) {
    RpSchemaReplicationHolder replicationHolder = aDataSet.getSchema().getReplicationHolder();
    List< RpSchemaReplicationTableBean > tables = replicationHolder.getTablesForReplicationUnit( aReplicationName );
    Repository repository = aDataSet.getHome().getRepository();
    DbmDatabase database = RepositoryBridge.getDatabase( repository );
    List<ReplicatedTableBean> tablesInfo = new ArrayList<ReplicatedTableBean>();
    Iterator<RpSchemaReplicationTableBean> ite = tables.iterator();
    while ( ite.hasNext() ) {
      RpSchemaReplicationTableBean tableBean = ite.next();
      // The database name is computed against the repository's database, so the prefix configured
      // there is applied.
      tablesInfo.add(new ReplicatedTableBean( tableBean.getNameInDatabaseWithPrefix(database), tableBean.getPath()));
    }
    return tablesInfo;
  }

}
