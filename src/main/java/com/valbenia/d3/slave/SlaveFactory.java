package com.valbenia.d3.slave;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.cce.rm.rp.RpReplicationUnit;
import com.valbenia.cce.rm.rp.RpSchemaReplicationUnitBean;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.extensions.ReplicationUnitBridge;

import java.util.Date;
import java.util.List;

/**
 * Internal class used to manage slave repository.
 * Only for internal D3 usage.
 */
public final class SlaveFactory
{
  /**
   * The factory keeps no state of its own. Every read and write goes through this repository's
   * session and its D3 branch.
   */
  private final SlaveRepository slaveRepository;

  protected SlaveFactory(SlaveRepository aSlaveRepository)
  {
    this.slaveRepository=aSlaveRepository;
  }

  /**
   * A new service is built on each call, so each create, update or delete runs as its own
   * procedure on the D3 branch.
   */
  private ProgrammaticService createProgrammaticService()
  {
    return ProgrammaticService.createForSession(
        this.slaveRepository.getSession(),
        this.slaveRepository.getD3Repository().getD3Branch());
  }

  /**
   * Failures come back inside the ProcedureResult instead of being thrown, so they are rethrown
   * here to reach the caller as OperationException.
   */
  private void create(MdpEntityOnOccurrence anEntity) throws OperationException
  {
    MdpCreateRecordEntity create=new MdpCreateRecordEntity(anEntity);
    ProcedureResult execute=this.createProgrammaticService().execute(create);
    if (execute.hasFailed())
    {
      throw execute.getException();
    }
  }

  private void update(MdpEntityOnOccurrence anEntity) throws OperationException
  {
    MdpUpdateRecordEntity update=new MdpUpdateRecordEntity(anEntity);
    ProcedureResult execute=this.createProgrammaticService().execute(update);
    if (execute.hasFailed())
    {
      throw execute.getException();
    }
  }

  /**
   * Register the broadcast trigger.
   * @param aDataspaceKey Delivery dataspace key.
   * @param aTriggerOrNull Optional broadcast trigger, can be <code>null</code> if there is no trigger.
   * @throws OperationException Data services exception.
   */
  public synchronized void updateBroadcastTrigger(
      BranchKey aDataspaceKey,
      Class<? extends D3ReceiveBroadcastTrigger> aTriggerOrNull) throws OperationException
  {
    MdpSlaveDeliveryBranch deliveryDataspaceRecord=this.getSlaveDeliveryBranch(aDataspaceKey);
    // initForRead returns the record for reading. It is switched to update mode under the
    // repository session before any setter is called.
    deliveryDataspaceRecord.mdpAdapter().switchToUpdate(this.slaveRepository.getSession());
    deliveryDataspaceRecord.setBroadcastTrigger(aTriggerOrNull);
    this.slaveRepository.getSlaveFactory().update(deliveryDataspaceRecord);
  }

  /**
   * Register a new delivery dataspace.
   * @param aDataspaceKey Delivery dataspace key.
   * @return <code>true</code> if the delivery Dataspace has been registered.
   * @throws OperationException Data services exception.
   */
  public synchronized boolean registerDeliveryDataspace(BranchKey aDataspaceKey) throws OperationException
  {
    // Records are keyed on the dataspace name. A second call for the same key leaves the existing
    // record untouched and returns false. Every first registration logs a "not registered" warning
    // from the lookup.
    boolean alredyRegister=this.getSlaveDeliveryBranchOrNull(aDataspaceKey)!=null;
    if (alredyRegister)
    {
      return false;
    }
    MdpSlaveDeliveryBranch deliveryDataspaceRecord=MdpSlaveDeliveryBranch.initForCreate(this.slaveRepository);
    deliveryDataspaceRecord.setBranchKey(aDataspaceKey);
    this.slaveRepository.getSlaveFactory().create(deliveryDataspaceRecord);
    return true;
  }

  /**
   * Declare the current snapshot for a dataspace.
   * @param aDataspaceKey Dataspace key.
   * @param aSnapshotKey New snapshot key.
   * @return <code>false</code> if the branch was already registered.
   * @throws OperationException Data services exception.
   */
  public synchronized boolean switchMdpSlaveDeliveryBranchToVersion(
          BranchKey aDataspaceKey,
          VersionKey aSnapshotKey) throws OperationException
  {
    // Registering first means the lookup below cannot throw for a new dataspace. The returned flag
    // only reports whether the record was new; the version and timestamp are written either way.
    boolean isCreated=this.registerDeliveryDataspace(aDataspaceKey);
    MdpSlaveDeliveryBranch deliveryDataspaceRecord=this.getSlaveDeliveryBranch(aDataspaceKey);
    deliveryDataspaceRecord.mdpAdapter().switchToUpdate(this.slaveRepository.getSession());
    deliveryDataspaceRecord.setCurrentVersion(aSnapshotKey);
    // The last update time comes from the local clock at the moment of the switch.
    deliveryDataspaceRecord.setLastUpdate(new Date());
    this.slaveRepository.getSlaveFactory().update(deliveryDataspaceRecord);
    return isCreated;
  }

  /**
   * Override current technical snapshot of the current record.
   * This current snapshot must be inherit to be take into account.
   * @param aDataspaceKey Dataspace key.
   * @param aSnapshotKey Technical snapshot key.
   * @throws OperationException Data services exception.
   */
  public void overrideTechnicalVersion(
          BranchKey aDataspaceKey,
          VersionKey aSnapshotKey) throws OperationException
  {
    // Throws IllegalArgumentException if the dataspace has no record.
    MdpSlaveDeliveryBranch deliveryDataspaceRecord=this.getSlaveDeliveryBranch(aDataspaceKey);
    deliveryDataspaceRecord.mdpAdapter().switchToUpdate(this.slaveRepository.getSession());
    deliveryDataspaceRecord.overrideTechnicalVersion(aSnapshotKey);
    this.slaveRepository.getSlaveFactory().update(deliveryDataspaceRecord);
  }

  /**
   * Inherit from overridden technical snapshot for the current record.
   * @param aDataspaceKey Dataspace key.
   * @throws OperationException Data services exception.
   */
  public void inheritTechnicalVersion(BranchKey aDataspaceKey) throws OperationException
  {
    MdpSlaveDeliveryBranch deliveryDataspaceRecord=this.getSlaveDeliveryBranch(aDataspaceKey);
    deliveryDataspaceRecord.mdpAdapter().switchToUpdate(this.slaveRepository.getSession());
    deliveryDataspaceRecord.inheritTechnicalVersion();
    this.slaveRepository.getSlaveFactory().update(deliveryDataspaceRecord);
  }

  /**
   * Delete a broadcast delivery dataspace.
   * @param aDataspaceKey Dataspace key.
   * @throws OperationException Data services exception.
   */
  protected void deleteMdpSlaveDeliveryBranch(BranchKey aDataspaceKey) throws OperationException
  {
    Repository repository=this.slaveRepository.getRepository();
    Session session=this.slaveRepository.getSession();
    // If exists remove the dataspace.
    AdaptationHome dataspaceToDelete=repository.lookupHome(aDataspaceKey);
    if (dataspaceToDelete!=null)
    {
      // The home is closed before it is deleted.
      repository.closeHome(dataspaceToDelete, session);
      repository.deleteHome(dataspaceToDelete, session);
    }
    else
    {
      VM.log.d3Warn("The D3 replica ["+aDataspaceKey.getName()+"] delivery dataspace does not exist.");
    }
    MdpSlaveDeliveryBranch deliveryDataspaceRecord=this.getSlaveDeliveryBranchOrNull(aDataspaceKey);
    if (deliveryDataspaceRecord==null)
    {
      // previously deleted or never registered.
      return;
    }
    // Delete the MDP record.
    final Adaptation record=deliveryDataspaceRecord.mdpAdapter().getAdaptation();

    Procedure deleteRecordProcedure=new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // All privileges are granted inside the procedure, so the delete does not depend on the
        // session user's rights on the table.
        aContext.setAllPrivileges(true);
        aContext.doDelete(record.getAdaptationName(), false);
      }
    };
    ProcedureResult execute=this.createProgrammaticService().execute(deleteRecordProcedure);
    if (execute.hasFailed())
    {
      throw execute.getException();
    }
  }

  /**
   * Returns the delivery dataspace configuration.
   * @param aDataspaceKey Dataspace key.
   * @return The delivery dataspace configuration.
   */
  public MdpSlaveDeliveryBranch getSlaveDeliveryBranch(BranchKey aDataspaceKey)
  {
    MdpSlaveDeliveryBranch deliveryDataspaceRecord=getSlaveDeliveryBranchOrNull(aDataspaceKey);
    if (deliveryDataspaceRecord==null)
    {
      // Callers that need the record get an exception instead of null. The lookup has already
      // logged its warning by then.
      throw new IllegalArgumentException(
          "The D3 replica record configuration for ["+aDataspaceKey.getName()+"] does not exist.");
    }
    return deliveryDataspaceRecord;
  }

  /**
   * Returns the delivery dataspace configuration.
   * @param aDataspaceKey Dataspace key.
   * @return The delivery dataspace configuration, can be <code>null</code> if does not exist.
   */
  public MdpSlaveDeliveryBranch getSlaveDeliveryBranchOrNull(BranchKey aDataspaceKey)
  {
    AdaptationTable table=this.slaveRepository.getSlaveAdaptation().getTable(SlavePaths._DeliveryBranch.getPathInSchema());
    // The dataspace name is parsed as the primary key string, so the table holds at most one
    // record per dataspace name.
    PrimaryKey primaryKey=PrimaryKey.parseString(aDataspaceKey.getName());
    Adaptation deliveryDataspaceRecord=table.lookupAdaptationByPrimaryKey(primaryKey);
    if (deliveryDataspaceRecord==null)
    {
      // Absence is logged at warn level on every lookup, including checks where absence is
      // expected, such as before a first registration.
      VM.log.d3Warn(
        "The D3 replica record configuration for ["+aDataspaceKey.getName()+"] delivery dataspace is not registered.");
      return null;
    }
    return MdpSlaveDeliveryBranch.initForRead(deliveryDataspaceRecord);
  }

  /**
   * Create replication content for this delivery snapshot.
   * @param aSnapshotKey Delivery snapshot key.
   * @throws OperationException Data services exception.
   */
  protected void replicateVersion(VersionKey aSnapshotKey) throws OperationException
  {
    // Only snapshot keys are accepted. A dataspace key fails with an IllegalStateException that
    // carries no message.
    if (!aSnapshotKey.isVersion())
    {
      throw new IllegalStateException();
    }
    DspDataspace snapshot=slaveRepository.getRepository().lookupHome(aSnapshotKey);
    if (snapshot==null)
    {
      throw new IllegalArgumentException(
          "The D3 replica ["+aSnapshotKey.getName()+"] delivery snapshot does not exist.");
    }
    // The units to refresh are listed from the snapshot's parent dataspace, but each one is
    // refreshed against its dataset as it exists in the snapshot.
    DspDataspace parentBranch=snapshot.getParentBranch();
    final List<RpSchemaReplicationUnitBean> replicationUnits=
      ReplicationUnitBridge.getAllReplicationUnitsForRefresh(parentBranch);
    // All units refresh inside one procedure, so a failure in any unit fails the whole execution
    // and is rethrown below.
    Procedure proc=new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        for (RpSchemaReplicationUnitBean replicationUnitBean: replicationUnits)
        {
          DstDataset dataSetInVersion=snapshot.lookupDataset(replicationUnitBean.getDataSet());
          RpReplicationUnit replicationUnit=new RpReplicationUnit(
              RpRefreshPolicy.ON_SNAPSHOT_ONLY_FOR_D3,
              replicationUnitBean.getUnitKey(),
              dataSetInVersion);
          replicationUnit.performRefreshOnSnapshot(aContext);
        }
      }
    };
    ProcedureResult result=createProgrammaticService().execute(proc);
    if (result.hasFailed())
    {
      throw result.getException();
    }
  }


}
