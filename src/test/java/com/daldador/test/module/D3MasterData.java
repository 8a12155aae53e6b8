package com.daldador.test.module;

import static com.daldador.test.module.RegisterServlet.CATALOG_DATASET;
import static com.daldador.test.module.RegisterServlet.CATALOG_MODEL;
import static com.daldador.test.module.RegisterServlet.CATEGORIES;
import static com.daldador.test.module.RegisterServlet.createCategories;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.d3.D3NodeFactory;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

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
    final HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(DELIVERY_DATASPACE);
    spec.setParent(aRepository.getReferenceBranch());
    spec.setOwner(Profile.EVERYONE);
    final AdaptationHome dataspace = aRepository.createHome(spec, aSession);
    check(ProgrammaticService.createForSession(aSession, dataspace).execute(aContext ->
      createCategories(aContext, aContext.doCreateRoot(CATALOG_MODEL, CATALOG_DATASET, Profile.EVERYONE).getTable(CATEGORIES))));
    final HomeCreationSpec snapshot = new HomeCreationSpec();
    snapshot.setKey(DELIVERY_SNAPSHOT);
    snapshot.setParent(dataspace);
    snapshot.setOwner(Profile.EVERYONE);
    aRepository.createHome(snapshot, aSession);

    final D3Repository d3 = D3Repository.getD3Repository();
    check(ProgrammaticService.createForSession(aSession, d3.getD3Branch()).execute(aContext -> {
      final Adaptation dataset = d3.getMasterRepository().getMasterAdaptation();
      create(aContext, dataset.getTable(MasterPaths._DeliveryProfile.getPathInSchema()),
        DELIVERY_PROFILE, MasterPaths._DeliveryProfile._Name,
        ((DeliveryModeImpl) DeliveryMode.CLUSTER_MODE).getKey(), MasterPaths._DeliveryProfile._DeliveryMode);
      create(aContext, dataset.getTable(MasterPaths._DeliveryBranch.getPathInSchema()),
        DELIVERY_DATASPACE.getName(), MasterPaths._DeliveryBranch._Branch);
      create(aContext, dataset.getTable(MasterPaths._BranchProfileAssociation.getPathInSchema()),
        DELIVERY_DATASPACE.getName(), MasterPaths._BranchProfileAssociation._Branch,
        DELIVERY_PROFILE, MasterPaths._BranchProfileAssociation._DeliveryProfile);
      create(aContext, dataset.getTable(MasterPaths._Slave.getPathInSchema()),
        SLAVE_REPOSITORY_ID, MasterPaths._Slave._RepositoryId,
        D3SlaveStateImpl.STOPPED.getKey(), MasterPaths._Slave._State);
    }));
    D3NodeFactory.getInstance(aRepository).createForMasterFromSession(aSession)
      .getHandlerForAsynchronousBroadcast(DELIVERY_SNAPSHOT).broadcast();
  }

  /** Creates a record from pairs of a value and its path. */
  private static void create(ProcedureContext aContext, AdaptationTable aTable, Object... someValuesAndPaths)
    throws OperationException
  {
    final ValueContextForUpdate record = aContext.getContextForNewOccurrence(aTable);
    for (int i = 0; i < someValuesAndPaths.length; i += 2)
    {
      record.setValue(someValuesAndPaths[i], (Path) someValuesAndPaths[i + 1]);
    }
    aContext.doCreateOccurrence(record, aTable);
  }

  private static void check(ProcedureResult aResult) throws OperationException
  {
    if (aResult.hasFailed())
    {
      throw aResult.getException();
    }
  }
}
