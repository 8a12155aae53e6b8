/*
 * Handles the requests that slaves send to the master: acknowledging a version transfer,
 * subscribing, unregistering, notifying a stop, asking for initialization and asking for a full
 * resync. Each handler first looks up the slave record by the repository id in the request through
 * the master's slave factory. It then changes that record, queues a broadcast, or runs one, and
 * answers with status 0 on success and 99 on error; subscription also uses 89 when some requested
 * delivery profiles are unknown. Every record change goes through the same sequence:
 * `switchToUpdate` with the master session, then the setters, then `update` or `create` on the
 * slave factory.
 */
package com.valbenia.d3.master;

import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.communication.AckTransferVersionRequest;
import com.valbenia.d3.communication.AckTransferVersionResponse;
import com.valbenia.d3.communication.FullResyncRequest;
import com.valbenia.d3.communication.FullResyncResponse;
import com.valbenia.d3.communication.NotifyStopRequest;
import com.valbenia.d3.communication.NotifyStopResponse;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.d3.communication.SubscribeRequest;
import com.valbenia.d3.communication.SubscribeResponse;
import com.valbenia.d3.communication.UnregisterRequest;
import com.valbenia.d3.communication.UnregisterResponse;
import com.valbenia.d3.communication.WaitingInitializationRequest;
import com.valbenia.d3.communication.WaitingInitializationResponse;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Contain all master input services.
 */
public final class MasterInputServices
{
  /**
   * Source of every factory, the acknowledgement queue, the session and the output services used
   * below; set once by the constructor.
   */
  private final MasterRepository masterRepository;

  /**
   * For internal use only
   */
  protected MasterInputServices(MasterRepository aMasterRepository)
  {
    masterRepository = aMasterRepository;
  }

  /**
   * Service called by a slave to acknowledge about the transfer of a version. <ul>
   * <li>The response will always return an OK status.</li>
   * </ul>
   * The transfer result is handed over to the acknowledgement queue of the master repository.
   *
   * @param aRequest The SOAP request sent by the slave.
   *
   * @return The standard SOAP response (basic response).
   */
  public AckTransferVersionResponse ackTransferVersion(AckTransferVersionRequest aRequest)
  {
    // Null when no slave is registered under this id; it is still passed to the acknowledgement
    // queue and to the response as is.
    final MdpSlave slave = masterRepository.getMasterFactory().getSlaveFactory()
        .getSlave(aRequest.getRepositoryId());

    // The status, communication key, message and stack trace reported by the slave go to the queue
    // unchanged.
    masterRepository.getAckQueue().handleDetailedAck(aRequest.getStatus(), slave,
        aRequest.getCommunicationKey(), aRequest.getMessage(), aRequest.getStackTrace());

    // The reply is always status 0, whatever transfer status the slave reported.
    return new AckTransferVersionResponse(slave, 0, null, null);
  }

  /**
   * Subscribe: registers the slave or refreshes its registration.
   *
   * @param aRequest The SOAP request sent by the slave.
   *
   * @return The standard SOAP response (basic response).
   */
  public synchronized SubscribeResponse subscribe(SubscribeRequest aRequest)
  {
    final String repositoryLabel = aRequest.getRepositoryLabel();
    final String repositoryId = aRequest.getRepositoryId();
    final String build = aRequest.getBuild();
    final SOAPCommunicationLayer communicationLayer = aRequest.getCommunicationLayer();
    final List<String> deliveryProfiles = aRequest.getDeliveryProfiles();

    final RepositoryDeclaration masterRepDeclaration = masterRepository.getRepository()
        .getDeclaration();

    //Check if all delivery profile name registered by slave exists on master
    List<String> unknownProfiles = getUnknownProfiles(deliveryProfiles);
    // Example: the request names [A, B, C] and the master defines A and C, so unknownProfiles is
    // [B] and knownProfiles is [A, C]. Only the known names are stored on the slave, but the
    // responses below echo the full requested list.
    List<String> knownProfiles = new ArrayList<>(deliveryProfiles);
    knownProfiles.removeAll(unknownProfiles);

    try
    {
      // The slave is looked up by repository id first; only when that finds nothing is it looked
      // up by communication layer.
      MdpSlave mdpSlave = masterRepository.getMasterFactory().getSlaveFactory()
          .getSlave(repositoryId);
      boolean update;

      if (mdpSlave == null)
      {
        mdpSlave = masterRepository.getMasterFactory().getSlaveFactory()
            .getSlave(communicationLayer);

        if (mdpSlave != null)
        {
          // A slave registered under another id but with the same communication layer is deleted,
          // so that layer ends up mapped to the new repository id only. Because mdpSlave is then
          // reset to null, the code below creates a new record rather than updating the old one.
          VM.log.d3Warn("Since another slave " + mdpSlave
              + " with same communication layer exists, it has been replaced by"
              + " the new slave (" + repositoryId + ").");

          mdpSlave.mdpAdapter().switchToUpdate(masterRepository.getSession());

          masterRepository.getMasterFactory().getSlaveFactory().delete(mdpSlave);
          mdpSlave = null;
        }
      }

      // A record found by id is updated in place; otherwise a new record is initialised and given
      // the repository id. Either way, the fields set below overwrite what it held.
      if (mdpSlave != null)
      {
        mdpSlave.mdpAdapter().switchToUpdate(masterRepository.getSession());
    	  
        update = true;
      }
      else
      {
        mdpSlave = MdpSlave.initForCreateSlave(masterRepository);
        mdpSlave.setRepositoryId(repositoryId);

        update = false;
      }

      mdpSlave.setSlaveId(repositoryLabel);
      mdpSlave.setBuild(build);
      mdpSlave.setCommunicationLayer(communicationLayer);
      mdpSlave.setDeliveryProfiles(knownProfiles);
      // Every subscription resets the state to INITIALIZING, including a repeat subscription from
      // a slave that is already registered.
      mdpSlave.setSlaveState(D3SlaveStateImpl.INITIALIZING); // Set SLAVE state to INITIALIZING in slave ENTITY
      


      // The record is persisted only after all fields are set, whichever branch was chosen above.
      if (update)
      {
        // Need to update
        masterRepository.getMasterFactory().getSlaveFactory().update(mdpSlave);
      }
      else
      {
        // Need to create
        masterRepository.getMasterFactory().getSlaveFactory().create(mdpSlave);
      }
      final SubscribeResponse response;
      // Unknown profiles do not stop the subscription: the slave is already stored with its known
      // profiles, and status 89 reports the unknown names. Both responses also carry the master
      // product version and the master repository id (as hex) and label.
      if (unknownProfiles.size() > 0)
      {
        response = new SubscribeResponse(aRequest.getRepoLog(),
            89, "Unknown delivery profile(s) " + unknownProfiles.toString() + ": Please check slave delivery profile(s) list with master node. This list is configured in 'ebx.properties' of the slave node.",
            null, deliveryProfiles, unknownProfiles, _ProductInfo.getProductFullVersion(),
            masterRepDeclaration.getRepositoryId().formatToHexString(),
            masterRepDeclaration.getRepositoryLabel());
      }
      else
      {
        // Status 0 is returned only when every requested profile exists on the master.
        response = new SubscribeResponse(aRequest.getRepoLog(), 0, null, deliveryProfiles,
            null, _ProductInfo.getProductFullVersion(),
            masterRepDeclaration.getRepositoryId().formatToHexString(),
            masterRepDeclaration.getRepositoryLabel());
      }

      return response;
    }
    catch (OperationException anEx)
    {
      // Any OperationException thrown by the lookups or persistence calls above ends here. It is
      // logged and returned with status 99, together with the exception.
      final String message = "Unable to subscribe the slave [" + repositoryLabel
          + "] under repository id [" + repositoryId + "] for reason: " + anEx.getMessage();

      VM.log.d3Error(message, anEx);

      return new SubscribeResponse(aRequest.getRepoLog(),
          99, message, anEx, deliveryProfiles, null,
          _ProductInfo.getProductFullVersion(),
          masterRepDeclaration.getRepositoryId().formatToHexString(),
          masterRepDeclaration.getRepositoryLabel());
    }
  }

  /**
   * Returns the requested names that are not among the master's delivery profile names, in request
   * order and keeping duplicates. The list must be non-null, because both this stream and the copy
   * made by the caller read it.
   */
  private List<String> getUnknownProfiles(List<String> deliveryProfiles)
  {
    List<String> existingDP = this.masterRepository.getMasterFactory().getProfileFactory().getAllDeliveryProfileName();
    return deliveryProfiles.stream().filter(dpName -> !existingDP.contains(dpName)).collect(Collectors.toList());
  }

  /**
   * Unsubscribe: unregisters this slave from master.
   *
   * @param aRequest The SOAP request sent by the slave.
   *
   * @return The standard SOAP response (basic response).
   */
  public UnregisterResponse unregister(UnregisterRequest aRequest)
  {
    final MasterFactory.MdpSlaveFactory slaveFactory = masterRepository.getMasterFactory().getSlaveFactory();
    final MdpSlave slave = slaveFactory.getSlave(aRequest.getRepositoryId());

    String message = null;

    try
    {
      // An unknown id is not treated as an error. It still gets status 0, but with a message; the
      // message is null when a record was actually deleted.
      if (slave != null)
      {
        slaveFactory.delete(slave);
      }
      else
      {
        message = "Slave [" + aRequest.getRepositoryId() + "] already unregistered on master.";
      }

      return new UnregisterResponse(aRequest.getRepoLog(), 0, message, null);
    }
    catch (OperationException anEx)
    {
      // A failed delete is the only case here that returns status 99.
      return new UnregisterResponse(aRequest.getRepoLog(),
          99, "Unable to unregister slave", anEx);
    }
  }

  /**
   * Notify stop relative service: called by a slave instance to notify a stop.
   * If the slave is registered, its state is set to
   * {@link D3SlaveStateImpl#STOPPED}.
   *
   * @param aRequest the SOAP request sent by the slave.
   * @return the standard SOAP response (basic response).
   */
  @SuppressFBWarnings(value="NP_LOAD_OF_KNOWN_NULL_VALUE", justification="MdpSlave slave can be null")
  public NotifyStopResponse notifyStop(NotifyStopRequest aRequest)
  {
    final MdpSlave slave = masterRepository.getMasterFactory().getSlaveFactory()
        .getSlave(aRequest.getRepositoryId());

    // A slave that is not registered gets status 0 with an explanatory message, and nothing is
    // stored.
    if (slave == null)
    {
      final String message = "The slave '" + aRequest.getRepositoryId()
          + "' is unregistered from master.";

      return new NotifyStopResponse(null, 0, message, null);
    }

    // set SlaveState = STOPPED
    slave.mdpAdapter().switchToUpdate(masterRepository.getSession());

    // The record is opened for update with the master session before the state changes, as in
    // subscribe.
    slave.setSlaveState(D3SlaveStateImpl.STOPPED);

    // The STOPPED state is persisted only by this update call.
    masterRepository.getMasterFactory().getSlaveFactory().update(slave);

    final String message = "The slave '" + slave.getRepositoryLabel()
        + "' sends a stop notification.";

    return new NotifyStopResponse(slave, 0, message, null);
  }


  /**
   * Waiting initialization relative service: called by a slave instance to wait a master initialization before loading a full synchronization.
   * The slave is validated and, if valid, an initialization broadcast is queued.
   * Information needed for initialization is passed in the {@link WaitingInitializationRequest}.
   *
   * @param aRequest the SOAP request sent by the slave.
   * @return If the initialization is successfully queued, an OK status will be sent back to the slave,
   *         an error status code otherwise.
   */
  public WaitingInitializationResponse waitingInitialization(WaitingInitializationRequest aRequest)
  {
    final String slaveId = aRequest.getRepositoryId();
    
    final MdpSlave slave = masterRepository.getMasterFactory().getSlaveFactory().getSlave(slaveId);

    // if slave is unregistred before an initialization
    if (slave == null)
    {
      // Unlike notifyStop, a slave that is not registered is an error here.
      return new WaitingInitializationResponse(aRequest.getRepoLog(), 99, "Slave " + slaveId + " is unregistered from master.", null);
    }

    // validate the slave before initialization
    final ValidationReportInternal slaveValidationResult = slave.validateForInitialization();
        
    // if slave is not allowed to be initialized, return error message
    if (slaveValidationResult.hasItemsOfSeverityOrMore(Severity.ERROR))
    {
    	// The report is built from ERROR-level items only, prefixed with the slave's scope, and
    	// then written to the log. Warnings alone do not block initialization.
    	final String message = ValidationReportInternal.toDisplayForLog(
        slaveValidationResult,
        Severity.ERROR,
        "Not allowed to initialize due to validation errors on the slave scope '" + slave.toString() + "' in '[D3] Master Configuration': ",
        false);
    	
    	VM.log.d3Error(message);
    	
    	WaitingInitializationResponse response = 
    			new WaitingInitializationResponse(
    					aRequest.getRepoLog(), 
    					99, 
    					message,
    					null);
    	
    	// After the error response is built, the slave is deactivated through the master's output
    	// services before the response is returned.
    	masterRepository.getMasterOutputServices().deactivate(slave);
    	
    	return response;
    }
    
    // Profiles are resolved in request order, so a duplicated name would add the same profile
    // twice.
    final List<MdpDeliveryProfile> mdpProfiles = new ArrayList<>();
    
    aRequest.getDeliveryProfiles().forEach(
    		profileName -> 
    		{
    			MasterFactory.MdpDeliveryProfileFactory profileFactory = masterRepository.getMasterFactory().getProfileFactory();
    			
    			// An unknown name, answered with status 89 at the subscription, is left out.
    			MdpDeliveryProfile profile = profileFactory.getDeliveryProfileFromName(profileName);
    			if (profile != null)
    			{
    				mdpProfiles.add(profile);
    			}
    		});

    // The handler gets the profile of the master user named in the request, the request's uuid,
    // the resolved profiles and the slave.
    BroadcastHandlerForInitialization handler = 
        new BroadcastHandlerForInitialization(
            this.masterRepository,
            Profile.forUser(aRequest.getMasterUserName()),
            aRequest.getUuid(),
            mdpProfiles,
            slave);
    
    // queue the initialization broadcast
    BroadcastQueue.getInstance().addBroadcastHandler(handler);
    
    // Status 0 means only that the broadcast was queued; the initialization itself runs later,
    // through BroadcastQueue.
    return new WaitingInitializationResponse(aRequest.getRepoLog(), 0, null, null);
  }

  /**
   * Full Resync service.
   *
   * @param aRequest The full resync request.
   * @param aSession The session.
   *
   * @return The standard SOAP response (basic response).
   */
  @SuppressFBWarnings(value="NP_LOAD_OF_KNOWN_NULL_VALUE", justification="MdpSlave slave can be null")
  public FullResyncResponse fullResync(FullResyncRequest aRequest,
      Session aSession)
  {
    final BranchKey branchKey = aRequest.getBranchKey();
    // The checks run in order: the branch exists, it has a current version, the slave is
    // registered, and the slave is one of the branch's federation slaves. The first check that
    // fails returns status 99 and nothing is broadcast.
    final MdpDeliveryBranch mdpBranch = masterRepository.getMasterFactory().getBranchFactory()
        .getDeliveryBranch(branchKey);

    // If branch does not exist, error returned 
    if (mdpBranch == null)
    {
      return new FullResyncResponse(aRequest.getRepoLog(), 
          99,
          CoreMessages.get_D3_Services_FullResync_DeliveryBranchNotExist(aRequest.getBranchKey().getName()),
          null);
    }

    // If master currentVersion does not exist, full resync not allowed 
    if (mdpBranch.getCurrentVersionKey() == null)
    {
      return new FullResyncResponse(aRequest.getRepoLog(),
          99,
          CoreMessages.get_D3_Services_FullResync_CurrentVersionNotExist(aRequest.getBranchKey().getName()),
          null);
    }
    
    // If slave is not registered, error returned 
    final MdpSlave slave = masterRepository.getMasterFactory().getSlaveFactory()
        .getSlave(aRequest.getSlaveRepositoryId());

    if (slave == null)
    {
      return new FullResyncResponse(null,
          99,
          CoreMessages.get_D3_Services_FullResync_SlaveNotRegistered(aRequest.getSlaveRepositoryId()),
          null);      
    }
    
    // If Slave is not a federation Slave (in Master profile), full resync not allowed    
    final Set<MdpSlave> federationSlaves = mdpBranch.getFederationSlaves(true);
    
    // Membership is decided by the Set's own lookup on the MdpSlave record found above.
    if (!federationSlaves.contains(slave))
    {
      return new FullResyncResponse(slave,
          99,
          CoreMessages.get_D3_Services_FullResync_NotFederationMode(slave.getRepositoryLabel()),
          null);
    }

    BroadcastHandlerForBroadcast d3Broadcast;

    try
    {
      // The branch's current version is broadcast to this slave only, using the caller's session
      // and the requested synchronization mode.
      d3Broadcast = new BroadcastHandlerForBroadcast(
          masterRepository,
          aSession,
          mdpBranch.getCurrentVersionKey(),
          aRequest.getSynchronizationMode(),
          true,
          slave);
      
      // Run broadcast in the current session
      d3Broadcast.broadcast();
    }
    catch (UowErrorWithUserMessage ex) 
    {
      // An error that carries a user message is returned with that message. Any other exception
      // gets the generic failure message built from its toString.
      return new FullResyncResponse(slave, 
          99, 
          ex.getMessageItem().getMessage(), 
          ex);
    }
    catch (Exception anEx)
    {
      final UserMessage message = CoreMessages
          .get_D3_Services_FullResync_Status_Failed(anEx.toString());

      return new FullResyncResponse(slave, 99, message, anEx);
    }
    
    // In synchronous mode the status depends on whether the broadcast committed. Otherwise the
    // response reports the broadcast as enqueued with status 0.
    if (aRequest.getSynchronizationMode().isSynchronous())
    {
      if (d3Broadcast.isCommit())
      {
        return new FullResyncResponse(slave, 0,
            CoreMessages.get_D3_Services_FullResync_Status_Success(), null);
      }

      return new FullResyncResponse(slave, 99,
          CoreMessages.get_D3_Services_FullResync_Status_Failed(d3Broadcast.getMessage()), null);
    }

    return new FullResyncResponse(slave, 0,
        CoreMessages.get_D3_Services_FullResync_Status_Enqueued(), null);
  }
}
