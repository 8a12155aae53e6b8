/*
 * Seeds a D3 master's delivery setup in three steps, and their order matters. First it creates the
 * delivery dataspace with a catalog dataset that holds only categories, and then takes its
 * snapshot. Next, in one procedure on the D3 branch, it writes the delivery profile, the delivery
 * branch, their association and the stopped replica into the master dataset. Last, it asks the
 * master node to broadcast the snapshot, which relies on the profile and the association written
 * just before.
 */
package com.daldador.test.module;

import static com.daldador.test.module.RegisterServlet.CATALOG_DATASET;
import static com.daldador.test.module.RegisterServlet.CATALOG_MODEL;
import static com.daldador.test.module.RegisterServlet.CATEGORIES;
import static com.daldador.test.module.DataFeatureData.createDataspace;
import static com.daldador.test.module.DataFeatureData.createRecord;
import static com.daldador.test.module.DataFeatureData.execute;
import static com.daldador.test.module.RegisterServlet.createCategories;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.d3.D3NodeFactory;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

/**
 * Data of a D3 master ({@code ebx.d3.mode=master}), created by {@link RegisterServlet} at the
 * first repository start-up, in the boot thread: the delivery dataspace {@link #DELIVERY_DATASPACE}
 * (a catalog dataset) and its snapshot {@link #DELIVERY_SNAPSHOT}, the delivery profile
 * {@link #DELIVERY_PROFILE} that delivers it, and the replica node whose repository id is
 * {@link #SLAVE_REPOSITORY_ID} (its {@code ebx.install.repository.id}), registered as stopped: the
 * master creates a replica's record at its first subscription, which the licence refuses outside
 * the boot thread, and updates it at the later ones. The snapshot is broadcast once the D3 engine
 * runs; no replica subscribes to the profile yet, so it becomes the last broadcast version, which
 * the master delivers to the replica when it subscribes.
 */
public final class D3MasterData
{
  public static final BranchKey DELIVERY_DATASPACE = HomeKey.forBranchName("testDelivery");
  public static final VersionKey DELIVERY_SNAPSHOT = HomeKey.forVersionName("testDelivery-1");
  public static final String DELIVERY_PROFILE = "testProfile";
  public static final String SLAVE_REPOSITORY_ID = "0000000000D3";

  private D3MasterData()
  {
  }

  static void create(Repository aRepository, Session aSession) throws OperationException
  {
    // The delivery dataspace is a child of the reference dataspace, and createDataspace makes
    // everyone its owner.
    final AdaptationHome dataspace = createDataspace(aRepository, aSession, DELIVERY_DATASPACE, aRepository.getReferenceBranch());
    execute(aSession, dataspace, aContext ->
      createCategories(aContext, aContext.doCreateRoot(CATALOG_MODEL, CATALOG_DATASET, Profile.EVERYONE).getTable(CATEGORIES)));
    // Taken after the procedure above has returned, so the snapshot holds the catalog dataset and
    // its categories.
    createDataspace(aRepository, aSession, DELIVERY_SNAPSHOT, dataspace);

    final D3Repository d3 = D3Repository.getD3Repository();
    execute(aSession, d3.getD3Branch(), aContext -> {
      final Adaptation dataset = d3.getMasterRepository().getMasterAdaptation();
      // The profile uses cluster delivery; the cast to DeliveryModeImpl is what gives access to
      // the key that the delivery mode field stores.
      createRecord(aContext, dataset.getTable(MasterPaths._DeliveryProfile.getPathInSchema()),
        DELIVERY_PROFILE, MasterPaths._DeliveryProfile._Name,
        ((DeliveryModeImpl) DeliveryMode.CLUSTER_MODE).getKey(), MasterPaths._DeliveryProfile._DeliveryMode);
      createRecord(aContext, dataset.getTable(MasterPaths._DeliveryBranch.getPathInSchema()),
        DELIVERY_DATASPACE.getName(), MasterPaths._DeliveryBranch._Branch);
      // Links the dataspace name to the profile name, the two values written by the records above.
      createRecord(aContext, dataset.getTable(MasterPaths._BranchProfileAssociation.getPathInSchema()),
        DELIVERY_DATASPACE.getName(), MasterPaths._BranchProfileAssociation._Branch,
        DELIVERY_PROFILE, MasterPaths._BranchProfileAssociation._DeliveryProfile);
      createRecord(aContext, dataset.getTable(MasterPaths._Slave.getPathInSchema()),
        SLAVE_REPOSITORY_ID, MasterPaths._Slave._RepositoryId,
        D3SlaveStateImpl.STOPPED.getKey(), MasterPaths._Slave._State);
    });
    // Runs after the procedure on the D3 branch has returned, so the association of
    // DELIVERY_DATASPACE with DELIVERY_PROFILE already exists when the snapshot's broadcast is
    // handled asynchronously.
    D3NodeFactory.getInstance(aRepository).createForMasterFromSession(aSession)
      .getHandlerForAsynchronousBroadcast(DELIVERY_SNAPSHOT).broadcast();
  }
}
