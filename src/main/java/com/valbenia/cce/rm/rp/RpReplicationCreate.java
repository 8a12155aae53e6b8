/*
 * Refreshes the content of on-commit replication units for every dataset in a home, visiting each
 * root dataset and then all its descendants. Version homes are skipped, and one instance keeps the
 * home's database for the whole pass.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.rdb.DbmDatabase;

import java.util.Iterator;
import java.util.List;

public final class RpReplicationCreate
{
	public static void	refreshReplicasContentForHome(AdaptationHome aHome)
	{
		if (aHome.isVersion())															{ return; }

	    DbmDatabase db = RepositoryBridge.getDatabase(aHome.getRepository());

	    RpReplicationCreate rpRefresh = new RpReplicationCreate(db);

	    rpRefresh.performRefreshForHome(aHome);
	}


	private RpReplicationCreate(DbmDatabase aDatabase)
	{
		database = aDatabase;
	}



	private void		performRefreshForHome(AdaptationHome aHome)
	{
		for(Adaptation instance : aHome.findAllRoots())
		{
			refreshReplicasContentForInstanceAndAllDescendants(instance);
		}
	}
	
	private void		refreshReplicasContentForInstanceAndAllDescendants(Adaptation aDataSet)
	{
	    refreshReplicasContentForInstance(aDataSet);

	    // Descendants are taken from the dataset's own home and refreshed after their root, in the
	    // order that home returns them.
	    List<Adaptation> descendants = aDataSet.getHome().findAllDescendants(aDataSet);
	    for (Iterator<Adaptation> ite = descendants.iterator(); ite.hasNext(); )
	    {
	    	Adaptation descendant = ite.next();
	      refreshReplicasContentForInstance(descendant);
	    }
	}

	/**
	 * Only units whose refresh policy is ON_COMMIT are refreshed, each through a new
	 * RpReplicationUnit for this dataset. Any exception is rethrown through ExceptionUtils, so the
	 * first failure stops the remaining units and datasets.
	 */
	private void		refreshReplicasContentForInstance(Adaptation aDataSet)
	{
		DstDataset instance = AdaptationBridge.getDataset(aDataSet);

		List<RpSchemaReplicationUnitBean> replicationUnits = instance.getSchema().getReplicationHolder().getReplicationUnitsForDataSet(instance);
		for (Iterator<RpSchemaReplicationUnitBean> ite = replicationUnits.iterator(); ite.hasNext(); )
		{
			RpSchemaReplicationUnitBean rpBean = ite.next();

			if (rpBean.getRefreshPolicy() != RpRefreshPolicy.ON_COMMIT)						{ continue; }

			RpReplicationUnit rpUnit = new RpReplicationUnit(RpRefreshPolicy.ON_COMMIT, rpBean.getUnitKey(), instance);
			try
			{
				rpUnit.performRefresh(database, false);
			}
			catch(Exception ex)
			{
				throw ExceptionUtils.rethrowException(ex);
			}
		}
	}

	
	private final DbmDatabase	database;
}
