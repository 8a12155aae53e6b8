package com.valbenia.d3.slave;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.boot.VM;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.archive.ArchiveImportAbstract;
import com.valbenia.d3.common.ArchiveDesc;
import com.valbenia.d3.communication.ActivateResponse;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.d3.communication.DeactivateResponse;
import com.valbenia.d3.communication.DeleteBranchRequest;
import com.valbenia.d3.communication.DeleteBranchResponse;
import com.valbenia.d3.communication.GetCurrentVersionRequest;
import com.valbenia.d3.communication.GetCurrentVersionResponse;
import com.valbenia.d3.communication.GetStatusResponse;
import com.valbenia.d3.communication.InitSubscriptionResponse;
import com.valbenia.d3.communication.InitTransferRequest;
import com.valbenia.d3.communication.InitTransferResponse;
import com.valbenia.d3.communication.SwitchVersionCommitResponse;
import com.valbenia.d3.communication.SwitchVersionResponse;
import com.valbenia.d3.communication.SwitchVersionRollbackResponse;
import com.valbenia.d3.slave.broadcast.BroadcastImportContextImpl;
import com.valbenia.d3.slave.broadcast.BroadcastImportListener;
import com.valbenia.d3.slave.broadcast.BroadcastImportQueue;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

/**
 * Internal class used to process a command received from the master.
 * Only for internal D3 usage.
 */
public final class SlaveInputServices
{
  private final SlaveRepository slaveRepository;

  /**
   * Constructor.
   * @param aSlaveRepository Slave repository to process.
   */
  public SlaveInputServices(SlaveRepository aSlaveRepository)
  {
    this.slaveRepository=aSlaveRepository;
  }

  /**
   * Activate the slave.
   * Can be called internally of D3.
   * @return The D3 Response.
   */
  public ActivateResponse activate()
  {
    this.slaveRepository.switchStatusToAvailable();
    // Response code 0 means success and 99 means failure throughout this class.
    return new ActivateResponse(this.slaveRepository, 0, null, null);
  }

  /**
   * Deactivate the slave.
   * Can be called internally of D3.
   * @return The D3 Response.
   */
  public DeactivateResponse deactivate()
  {
    this.slaveRepository.switchStatusToUnavailable();
    return new DeactivateResponse(this.slaveRepository, 0, null, null);
  }

  /**
   * Initialize the subscription for the repository.
   * Can be called internally of D3.
   * @return The D3 Response.
   */
  public InitSubscriptionResponse initSubscription()
  {
    try
    {
      // Any failure during initialization becomes response code 99 with the exception attached.
      // The master gets an answer instead of a thrown error.
      this.slaveRepository.initializeWithoutCatch();
      return new InitSubscriptionResponse(this.slaveRepository, 0, null, null);
    }
    catch (Exception ex)
    {
      String message="Unable to initialize subscription.";
      VM.log.d3Error(message, ex);
      return new InitSubscriptionResponse(this.slaveRepository, 99, message, ex);
    }
  }

  /**
   * Returns the last snapshot version key for a branch.
   * Can be called internally of D3.
   * @param aRequest The getCurrentVersion request.
   * @return The getCurrentVersion result.
   */
  public GetCurrentVersionResponse getCurrentVersion(GetCurrentVersionRequest aRequest)
  {
    BranchKey dataspaceKey=aRequest.getBranchKey();
    try
    {
      VersionKey currentVersionKey=
          this.slaveRepository.getD3Repository().getLastBroadcastVersion(true, dataspaceKey);
      // A null key means nothing has been broadcast to this dataspace yet. That case is still
      // answered with code 0, an explanatory message and no version key.
      if (currentVersionKey!=null)
      {
        return new GetCurrentVersionResponse(aRequest.getRepoLog(), dataspaceKey, 0, null, null, currentVersionKey);
      }
      return new GetCurrentVersionResponse(
        aRequest.getRepoLog(), dataspaceKey, 0, "Replica node delivery dataspace not yet created.", null , null);
        }
    catch (Exception ex)
    {
      String message="Unable to get current snapshot";
      VM.log.d3Error(message, ex);
      return new GetCurrentVersionResponse(aRequest.getRepoLog(), dataspaceKey, 99, message, ex, null);
        }
  }

  /**
   * Get the repository instance status.
   * Can be called internally of D3.
   * @return The D3 Response.
   */
  public GetStatusResponse getStatus()
  {
    D3SlaveStateImpl slaveState=this.slaveRepository.getStatus();
    return new GetStatusResponse(this.slaveRepository, 0, null, null, slaveState);
  }

  /**
   * Initialize a transfer.
   * Can be called internally of D3.
   * @param aRequest The initTransfert request.
   * @param aSession The session used for the operation.
   * @return The initTransfert result.
   */
  public synchronized InitTransferResponse initTransfert(InitTransferRequest aRequest, Session aSession)
  {
    // The branch key in this key is what the later switch commit and rollback use to find the
    // queued context.
    CommunicationKey d3Key=
        new CommunicationKey(
           aRequest.getBranch(),
           aRequest.getVersion(),
           aRequest.getUuid());

    ArchiveDesc archiveDesc=
        new ArchiveDesc(
           aRequest.getBranchDocumentation(),
           aRequest.getVersionDocumentation(),
           aRequest.isFullRefresh(),
           aRequest.getMd5Sum(),
           aRequest.getFullRefreshAdaptationsName(),
           aRequest.useJMSXGroupId(),
           aRequest.getJMSXGroupSeqCount());

    try
    {
      // The context is built and queued before any channel is opened. The handler is therefore
      // already in the queue when the JMS queue or server socket starts waiting for the archive.
      BroadcastImportContextImpl broadcastContext=
        BroadcastImportContextImpl.build(
          this.slaveRepository,
          d3Key,
          aSession,
          aRequest.getDeliveryMode(),
          aRequest.getBroadcastType(),
          archiveDesc);

      // Create D3 handler
      BroadcastImportListener handler=new BroadcastImportListener(broadcastContext);

      // Add the handler to the queue
      BroadcastImportQueue.getInstance().addBroadcastImportContext(handler);

      // Wait for the archive through JMS or a TCP server socket
      InitTransferResponse initTransferResponse;

      // With D3 JMS activated, the archive is awaited on a JMS queue. Otherwise a TCP server
      // socket is opened and its port is returned to the master.
      if (VM.getJMSEnvironment().isActivatedD3JMS())
      {
        boolean useJMSXGroupId=aRequest.useJMSXGroupId();
        // The returned id is used either as a JMSXGroupID or as a JMSCorrelationID, following the
        // request's flag, and is sent back in the response.
        String groupOrCorrelId=ArchiveImportAbstract.newArchiveJMSQueue(handler, useJMSXGroupId,
            aRequest.getJMSXGroupSeqCount(),d3Key.getBranchKey().getName());

        if (useJMSXGroupId)
        {
          String msg = "Waiting for the archive using JMS [selection by 'JMSXGroupID'].";
          initTransferResponse=
            InitTransferResponse.createJMSReponseByGroupId(this.slaveRepository,
                "Waiting for the archive using JMS [selection by 'JMSXGroupID'].", groupOrCorrelId);
        }
        else
        {
          String msg = "Waiting for the archive using JMS [selection by 'JMSCorrelationID'].";
          initTransferResponse=
            InitTransferResponse.createJMSReponseByCorrelId(this.slaveRepository,
                "Waiting for the archive using JMS [selection by 'JMSCorrelationID'].", groupOrCorrelId);
        }
      }
      else
      {
        int port=ArchiveImportAbstract.newArchiveServerSocket(
                 handler,d3Key.getBranchKey().getName());
        initTransferResponse=InitTransferResponse.createTCPResponse(this.slaveRepository,
            "Waiting for the archive using TCP socket.", port);
      }
      return initTransferResponse;
    }
    catch (DataServicesException ex)
    {
      // Data services errors are logged as warnings and keep the exception's replay flag. Any
      // other exception is reported as not authorized for replay.
      String message=ex.getMessage();
      VM.log.d3Warn(message);
      return InitTransferResponse.createErrorResponse(this.slaveRepository, message, null, ex.isAuthorizedForReplay());
    }
    catch (Exception ex)
    {
      String message="Unable to init transfer.";
      VM.log.d3Error(message, ex);
      return InitTransferResponse.createErrorResponse(this.slaveRepository, message, ex, false);
    }
  }

  /**
   * Define the current snapshot for a replicate branch.
   * Can be called internally of D3.
   * @param aD3Key The current snapshot to use.
   * @return The switchCurrentVersion result.
   */
  public SwitchVersionResponse switchVersion(CommunicationKey aD3Key)
  {
    // Nothing changes on this side. The response only echoes the key, and the actual switch is
    // done by switchVersionCommit.
    return new SwitchVersionResponse(
        this.slaveRepository,
        0,
        null,
        null,
        aD3Key.getBranchKey(),
        aD3Key.getVersionKey(),
        aD3Key.getUuid());
  }

  /**
   * Commits the current transfer.
   * Can be called internally of D3.
   * @param aD3Key The corresponding branch to perform commit.
   * @return The switchCurrentVersionCommit result.
   */
  public SwitchVersionCommitResponse switchVersionCommit(CommunicationKey aD3Key)
  {
    Repository repository=this.slaveRepository.getRepository();
    SlaveFactory slaveFactory=this.slaveRepository.getSlaveFactory();
    Session session=this.slaveRepository.getSession();
    // The context is looked up by branch key only, so one switch context is found per delivery
    // dataspace.
    D3ReceiveBroadcastSwitchContext switchContext=
        BroadcastImportQueue.getInstance().getBroadcastImportContextForSwitch(aD3Key.getBranchKey());
    try
    {
      if (switchContext==null)
      {
        throw new IllegalStateException(
          "The broadcast import reception context for dataspace ["+aD3Key.getBranchKey().getName()+"] does not exist.");
      }

      // Retrieve snapshot from switch broadcast context
      AdaptationHome tempSnapshot=switchContext.getTempVersion();
      // The temporary snapshot is required both for the technical override below and for its final
      // removal.
      if (tempSnapshot==null)
      {
        throw new IllegalStateException(
         "The broadcast import reception context for dataspace ["+aD3Key.getBranchKey().getName()+"] does not have a temporary snapshot.");
      }
      // Override the technical delivery snapshot
      slaveFactory.overrideTechnicalVersion(
          aD3Key.getBranchKey(),
          (VersionKey)tempSnapshot.getKey());

      // Remove old dataspace if already exist
      AdaptationHome existingVersion=repository.lookupHome(aD3Key.getVersionKey());
      // This runs after the technical version is overridden to the temporary snapshot. The record
      // therefore names an existing snapshot while any snapshot with the target key is closed and
      // deleted.
      if (existingVersion!=null)
      {
        repository.closeHome(existingVersion, session);
        repository.deleteHome(existingVersion, session);
      }

      // Create new delivery snapshot.
      AdaptationHome dataspace=repository.lookupHome(aD3Key.getBranchKey());
      // The new snapshot is created under the delivery dataspace. It is owned by the session user,
      // takes the master's version key and documentation, and copies the dataspace's permissions.
      HomeCreationSpec creationSpec=new HomeCreationSpec();
      creationSpec.setOwner(session.getUserReference());
      creationSpec.setKey(aD3Key.getVersionKey());
      creationSpec.setParent(dataspace);
      HomeCreationSpecBridge.setLabelDescription(
          switchContext.getVersionDocumentation(), creationSpec);
      creationSpec.setHomeToCopyPermissionsFrom(dataspace);
      repository.createHome(creationSpec, session);

      // Update the current version of the delivery snapshot.
      slaveFactory.switchMdpSlaveDeliveryBranchToVersion(aD3Key.getBranchKey(),aD3Key.getVersionKey());
      // Now, consider overridden snapshot as current snapshot.
      slaveFactory.inheritTechnicalVersion(aD3Key.getBranchKey());

      // Remove temporary snapshot
      repository.closeHome(tempSnapshot, session);
      // The temporary snapshot is deleted only after the record points at the new version and
      // inherits it again as its technical version.
      repository.deleteHome(tempSnapshot, session);

      // Return success and ...
      SwitchVersionCommitResponse response=new SwitchVersionCommitResponse(
          this.slaveRepository,
          0,
          null,
          null,
          aD3Key.getBranchKey(),
          aD3Key.getVersionKey(),
          aD3Key.getUuid());
      // ... replicate if needed.
      String d3SnapshotKeyName=aD3Key.getVersionKey().getName();
      long start=System.currentTimeMillis();
      // A replication failure is logged with its duration but does not fail the commit. The
      // success response built above is still returned.
      try
      {
        slaveFactory.replicateVersion(aD3Key.getVersionKey());
        VM.log.d3Info(
          "Replicate the ["+d3SnapshotKeyName+"] snapshot key for ["+aD3Key.getBranchKey().getName()+"] delivery dataspace performed in "+
          (System.currentTimeMillis()-start)+" ms.");
      }
      catch (OperationException ignoreExceptionForTx)
      {
        VM.log.d3Error(
          "Unable to replicate the ["+d3SnapshotKeyName+"] snapshot key for ["+aD3Key.getBranchKey().getName()+"] delivery dataspace performed in "+
            (System.currentTimeMillis()-start)+" ms",
          ignoreExceptionForTx);
      }
      return response;
    }
    catch (Exception ex)
    {
      String message="Unable to commit.";
      VM.log.d3Error(message, ex);
      return new SwitchVersionCommitResponse(
          this.slaveRepository,
          99,
          message,
          ex,
          aD3Key.getBranchKey(),
          aD3Key.getVersionKey(),
          aD3Key.getUuid());
    }
    finally
    {
      // The import is acknowledged on every path of the commit, success or failure, with true.
      // Rollback acknowledges with false.
      BroadcastImportQueue.getInstance().handleAckBroadcastImport(aD3Key.getBranchKey(),true);
    }
  }

  /**
   * Rollback the current transfer.
   * Can be called internally of D3.
   * @param aD3Key The corresponding branch to perform commit.
   * @return The switchCurrentVersionRollback result.
   */
  public SwitchVersionRollbackResponse switchVersionRollback(CommunicationKey aD3Key)
  {
    // Retrieve the current snapshot to restore.
    D3ReceiveBroadcastSwitchContext switchContext=
        BroadcastImportQueue.getInstance().getBroadcastImportContextForSwitch(aD3Key.getBranchKey());
    // With no context there is nothing to roll back. Code 99 is returned before the try block, so
    // no acknowledgement is sent in that case.
    if (switchContext==null)
    {
      return new SwitchVersionRollbackResponse(
        this.slaveRepository, 99,
        "The broadcast import reception context for branch ["+aD3Key.getBranchKey().getName()+"] does not exist.",
        null,
        aD3Key.getBranchKey(),
        aD3Key.getVersionKey(),
        aD3Key.getUuid());
    }
    try
    {
      MdpSlaveDeliveryBranch deliveryDataspaceRecord=
          this.slaveRepository.getSlaveFactory().getSlaveDeliveryBranchOrNull(aD3Key.getBranchKey());
      Repository repository=this.slaveRepository.getRepository();
      // 2 cases : rollback of an initial snapshot or not.
      if (deliveryDataspaceRecord!=null)
      {
        AdaptationHome snapshot=
          repository.lookupHome(deliveryDataspaceRecord.getCurrentVersion());
        // Rolling back an initial snapshot deletes the dataspace and its registration. Any other
        // case restores the dataspace content from the record's current snapshot.
        if (snapshot.isInitialVersion())
        {
          // Remove all dataspaces and registration.
          this.slaveRepository.getSlaveFactory().deleteMdpSlaveDeliveryBranch(aD3Key.getBranchKey());
        }
        else
        {
          // Restore the dataspace from the current snapshot
          this.slaveRepository.getSlaveManager().restoreBranchFromVersion(snapshot);
        }
      }
      // else the dataspace was never created
      // Remove the temporary snapshot.
      AdaptationHome tempVersion=switchContext.getTempVersion();
      // The temporary snapshot may be null and is closed and deleted only when present.
      if (tempVersion!=null)
      {
        Session session=this.slaveRepository.getSession();
        repository.closeHome(tempVersion, session);
        repository.deleteHome(tempVersion, session);
      }
      return new SwitchVersionRollbackResponse(
          this.slaveRepository, 0, null, null,
          aD3Key.getBranchKey(),
          aD3Key.getVersionKey(),
          aD3Key.getUuid());
    }
    catch (Exception ex)
    {
      String message="Unable to restore content.";
      VM.log.d3Error(message, ex);
      return new SwitchVersionRollbackResponse(
        this.slaveRepository,99, message, ex,
        aD3Key.getBranchKey(),
        aD3Key.getVersionKey(),
        aD3Key.getUuid());
    }
    finally
    {
      // A rollback acknowledges with false, also when the restore itself failed.
      BroadcastImportQueue.getInstance().handleAckBroadcastImport(aD3Key.getBranchKey(),false);
    }
  }

  /**
   * Deletes a delivery dataspace.
   * Can be called internally of D3.
   * @param aDeleteBranchRequest The deleteBranch request.
   * @return The deleteBranch result.
   */
  public DeleteBranchResponse delete(DeleteBranchRequest aDeleteBranchRequest)
  {
    // Check the delivery dataspace exists.
    Repository repository=this.slaveRepository.getRepository();
    AdaptationHome dataspaceToDelete=
        repository.lookupHome(aDeleteBranchRequest.getBranchKey());
    // A missing dataspace counts as success, code 0 with a message. Its registration record, if
    // any, is left as it is.
    if (dataspaceToDelete==null)
    {
      return new DeleteBranchResponse(
          this.slaveRepository,
          0,
          "The ["+aDeleteBranchRequest.getBranchKey().getName()+"] delivery dataspace does not exist.",
          null);
    }
    try
    {
      // Deletes both the dataspace and its registration record. A failure in either becomes code
      // 99.
      this.slaveRepository.getSlaveFactory().deleteMdpSlaveDeliveryBranch(aDeleteBranchRequest.getBranchKey());
      return new DeleteBranchResponse(this.slaveRepository, 0, null, null);
    }
    catch (Exception exception)
    {
      String message="Unable to delete the ["+aDeleteBranchRequest.getBranchKey().getName()+"] delivery dataspace.";
      VM.log.d3Error(message, exception);
      return new DeleteBranchResponse(this.slaveRepository, 99, message, exception);
    }
  }

}
