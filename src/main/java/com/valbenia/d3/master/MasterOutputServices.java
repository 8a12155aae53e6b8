package com.valbenia.d3.master;

import com.daldador.boot.VM;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.archive.ArchiveExportAbstract;
import com.valbenia.d3.common.ArchiveDesc;
import com.valbenia.d3.communication.AckTransferVersionRequest;
import com.valbenia.d3.communication.ActivateRequest;
import com.valbenia.d3.communication.ActivateResponse;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.communication.DeactivateRequest;
import com.valbenia.d3.communication.DeactivateResponse;
import com.valbenia.d3.communication.DeleteBranchRequest;
import com.valbenia.d3.communication.DeleteBranchResponse;
import com.valbenia.d3.communication.GetCurrentVersionRequest;
import com.valbenia.d3.communication.GetCurrentVersionResponse;
import com.valbenia.d3.communication.GetStatusRequest;
import com.valbenia.d3.communication.GetStatusResponse;
import com.valbenia.d3.communication.InitSubscriptionRequest;
import com.valbenia.d3.communication.InitSubscriptionResponse;
import com.valbenia.d3.communication.InitTransferRequest;
import com.valbenia.d3.communication.InitTransferResponse;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.d3.communication.StandardRequest;
import com.valbenia.d3.communication.SwitchVersionCommitRequest;
import com.valbenia.d3.communication.SwitchVersionRequest;
import com.valbenia.d3.communication.SwitchVersionRollbackRequest;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.impl.DsaProvider;
import com.valbenia.instance.BranchKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class called by the service client to collect information from slaves.
 *
 */
public final class MasterOutputServices {

    /**
     * Supplies the session, the slave factory and the input services used to acknowledge and
     * persist slave changes.
     */
    private final MasterRepository masterRepository;

    /**
     * This timeout is passed only to the status request, so a silent slave is reported out of
     * service instead of holding the caller. All other requests use the client's default send.
     */
    private static final long STATUS_TIMEOUT = 10000;

    MasterOutputServices(MasterRepository aMasterRepository) {
        this.masterRepository = aMasterRepository;
    }

    /**
     * Activates the slave with update connector which will be able to push changes to the slave.
     * @param aSlave the Mdp slave
     */
    public void activate(MdpSlave aSlave) {
        // Steps run in order: send, switch the connector, set the state, persist. If the send
        // fails, none of the later steps run and the stored slave is left unchanged.
        try {
            ActivateRequest request = new ActivateRequest(aSlave);
            D3Repository.logOutputBean(request, aSlave.getCommunicationLayer());
            ActivateResponse response = new ActivateResponse(DsaProvider.getClient().
                    send(aSlave.getCommunicationLayer(), request), aSlave);
            D3Repository.logInputBean(response, aSlave.getCommunicationLayer());
            // update connector switch
            aSlave.mdpAdapter().switchToUpdate(masterRepository.getSession());
            // The state is set only after the slave has answered and the connector has been
            // switched. A failed activation never marks the slave available.
            aSlave.setSlaveState(D3SlaveStateImpl.AVAILABLE);
            masterRepository.getMasterFactory().getSlaveFactory().update(aSlave);
        } catch (DataServicesException anEx) {
            // The failure is only logged. The caller gets no exception and must read the slave
            // state to learn the outcome.
            VM.log.d3Error("Unable to activate", anEx);
        }
    }

    /**
     * Called by the service client to execute the broadcast connection version.
     *
     * @param aBroadcastContext considered broadcast context
     * @throws Exception if an error occurs.
     */
    public void broadcastVersion(BroadcastContext aBroadcastContext) throws Exception {
        MdpSlave slave = aBroadcastContext.getSlave();
        MasterArchivePreparation archivePreparation = aBroadcastContext.getArchivePreparation();
        // An empty archive means nothing changed since the last broadcast. In that case the slave
        // is never contacted.
        MasterArchiveDesc archiveDesc = archivePreparation.getArchiveOrCreateIfNotExists();
        if(archiveDesc.isEmpty()){
            String message = "Nothing has been changed since last broadcast in the master delivery dataspace.";
            // Acknowledges locally with status 0, so the broadcast completes without a round trip
            // to the slave.
            this.autoAck(aBroadcastContext, message);
        } else {
            // The archive is recorded in the detailed history before the transfer starts. The
            // history therefore shows it even if the transfer later fails.
            DeliveredArchive deliveredArchive = new DeliveredArchive(archiveDesc);
            aBroadcastContext.getDetailedHistory().setDeliveredArchive(deliveredArchive);

            // Any failure inside initTransfert reaches here as a RuntimeException, not a
            // DataServicesException.
            InitTransferResponse response = initTransfert(aBroadcastContext, archiveDesc);
            // Check if a response is considered as valid
            if (response.getStatus() == D3Constants.STATUS_EXCEPTION) {
                // Status 99 stops the broadcast. The slave's shallReplay flag travels with the
                // exception.
                throw new DataServicesException(response.getMessage(),
                        response.shallReplay());
            }

            SOAPCommunicationLayer slaveCommunicationLayer = slave.getCommunicationLayer();
            try {

                // Send the archive to the slave
                ArchiveExportAbstract.getArchiveServices(slaveCommunicationLayer)
                        .sendArchive(response.getPort(), response.getArchiveCorrelId(),
                                response.getArchiveGroupId(),
                                archiveDesc.getJMSXGroupSeqCount(), archiveDesc.getArchive());
            } catch (DataServicesException anEx) {
                // Rethrown unchanged so its message and replay flag are kept. Any other exception
                // is wrapped and tagged with the slave.
                throw anEx;
            } catch (Exception anException) {
                throw new DataServicesException(
                        "Error when sending the archive to the slave "
                        + slave + ".", anException);
            }
            // Success here only means the archive was sent. Completion is signalled later by the
            // slave's acknowledgment.
            StringBuilder sb = new StringBuilder();
            sb.append("(").append(slaveCommunicationLayer.getProtocol()).append(") ");
            sb.append("The archive has been successfully sent to the slave ").append(slave).
                    append(". Waiting for the acknowledgment...");
            // The group sequence count is logged only for JMS archives that use JMSXGroupID.
            if (slaveCommunicationLayer.getProtocol().isJMS() &&
                    archiveDesc.useJMSXGroupID()) {
                sb.append(" [JMS group sequence count: ")
                        .append(archiveDesc.getJMSXGroupSeqCount()).append("]");
            }
            VM.log.d3Info(sb.toString());
        }

    }
    /**
     * Acknowledges the transfer on behalf of the slave when there is nothing to send.
     *
     * @param aContext the broadcast context
     * @param aMessage the acknowledgment message
     */
    private synchronized void autoAck(final BroadcastContext aContext, final String aMessage) {
        // Built with the same D3 key and broadcast type as the context, so the input services
        // handle it like an acknowledgment coming from the slave. It shares this instance's lock
        // with initTransfert.
        AckTransferVersionRequest request = new AckTransferVersionRequest(aContext.getSlave(), 0, aMessage, null, aContext.getD3Key(), aContext.getBroadcastType());
        masterRepository.getMasterInputServices().ackTransferVersion(request);
    }

    /**
     * Deactivates the slave with reset the update connector which will be not able to push changes to the slave.
     * @param aSlave the Mdp slave
     */
    public void deactivate(MdpSlave aSlave) {
        try {
            // Mirrors activate. Only the final state differs, and a failure is logged and
            // swallowed in the same way.
            DeactivateRequest request = new DeactivateRequest(aSlave);
            D3Repository.logOutputBean(request, aSlave.getCommunicationLayer());
            DeactivateResponse response = new DeactivateResponse(DsaProvider.getClient().
                    send(aSlave.getCommunicationLayer(), request), aSlave);
            D3Repository.logInputBean(response, aSlave.getCommunicationLayer());
            aSlave.mdpAdapter().switchToUpdate(masterRepository.getSession());
            aSlave.setSlaveState(D3SlaveStateImpl.UNAVAILABLE);
            masterRepository.getMasterFactory().getSlaveFactory().update(aSlave);
        } catch (DataServicesException anEx) {
            VM.log.d3Error("Unable to deactivate slave.", anEx);
        }
    }

    /**
     * Send the initial subscription SOAP request.
     *
     * @param aSlave the Mdp slave
     * @throws DataServicesException if and error occurs
     */
    public void initSubscription(MdpSlave aSlave) throws DataServicesException {
        InitSubscriptionRequest request = new InitSubscriptionRequest(aSlave);
        D3Repository.logOutputBean(request, aSlave.getCommunicationLayer());
        InitSubscriptionResponse response = new InitSubscriptionResponse(DsaProvider.getClient().
                send(aSlave.getCommunicationLayer(), request), aSlave);
        D3Repository.logInputBean(response, aSlave.getCommunicationLayer());
        // Any non-zero status becomes a RuntimeException. Callers that catch only
        // DataServicesException will not see it.
        if (response.getStatus() != D3Constants.STATUS_OK) {
            VM.log.d3Error("Unable to init slave subscription: " + response.getMessage());
            throw new RuntimeException(response.getMessage());
        }
    }

    /**
     * Ask the slave to delete its slave branch.
     *
     * @param aMdpDeliveryBranch Mdp delivery branch
     * @param aSlave the Mdp slave
     * @throws DataServicesException if an error occurs when sending the SOAP request
     */
    public void delete(MdpDeliveryBranch aMdpDeliveryBranch, MdpSlave aSlave) throws DataServicesException {
        DeleteBranchRequest request = new DeleteBranchRequest(aMdpDeliveryBranch.getBranchKey(), aSlave);
        D3Repository.logOutputBean(request, aSlave.getCommunicationLayer());
        DeleteBranchResponse response = new DeleteBranchResponse(DsaProvider.getClient().
                send(aSlave.getCommunicationLayer(), request), aSlave);
        D3Repository.logInputBean(response, aSlave.getCommunicationLayer());
        // Any non-zero status becomes a RuntimeException carrying the slave's message, not a
        // DataServicesException.
        if (response.getStatus() != D3Constants.STATUS_OK) {
            VM.log.d3Error("Unable to delete delivery branch on slave [" + aSlave.getRepositoryLabel() + "] : " + response.getMessage());
            throw new RuntimeException(response.getMessage());
        }
    }

    /**
     * Ask a slave to return the current version of the synchronized branch on  the slave.
     *
     * @param aSlave the Mdp slave
     * @param aBranchKey the branch key (on the slave side)
     * @return the response of the slave
     * @throws DataServicesException if an error occurs
     */
    public GetCurrentVersionResponse getCurrentVersion(MdpSlave aSlave, BranchKey aBranchKey) throws DataServicesException {
        GetCurrentVersionRequest request = new GetCurrentVersionRequest(aBranchKey, aSlave);
        D3Repository.logOutputBean(request, aSlave.getCommunicationLayer());
        GetCurrentVersionResponse response = new GetCurrentVersionResponse(DsaProvider.getClient().
                send(aSlave.getCommunicationLayer(), request), aSlave);
        D3Repository.logInputBean(response, aSlave.getCommunicationLayer());
        // The response status is not checked here. The caller must inspect it.
        return response;
    }

    /**
     * Ask a slave to return its current state.
     * @param aSlave the Mdp slave
     * @return the current state of the slave, or out of service if the request fails.
     */
    public D3SlaveStateImpl getStatus(MdpSlave aSlave) {
        // Created outside the try block so its root element name is still available for the
        // warning.
        GetStatusRequest request = new GetStatusRequest(aSlave);
        try {
            D3Repository.logOutputBean(request, aSlave.getCommunicationLayer());
            GetStatusResponse response = new GetStatusResponse(DsaProvider.getClient().
                    send(aSlave.getCommunicationLayer(), request, STATUS_TIMEOUT), aSlave);
            D3Repository.logInputBean(response, aSlave.getCommunicationLayer());
            return response.getSlaveState();
        } catch (DataServicesException anEx) {
            VM.log.d3Warn(
                    request.getRootElementName() + " aborts for slave " + aSlave + " for reason: " + anEx.getMessage());
            // Only DataServicesException maps to out of service. Other exceptions propagate to the
            // caller.
            return D3SlaveStateImpl.OUT_OF_SERVICE;
        }
    }

    /**
     * Sends the transfer initialization request to the slave of the broadcast context.
     *
     * @param aBroadcastContext the broadcast context
     * @param anArchiveDesc the archive to transfer
     * @return InitTransfertresponse
     */
    public synchronized InitTransferResponse initTransfert(BroadcastContext aBroadcastContext, ArchiveDesc anArchiveDesc) {
        // Synchronized on this instance, so transfer initializations and auto acknowledgments run
        // one at a time. Every exception, checked or not, is rethrown wrapped in a
        // RuntimeException.
        try {
            InitTransferRequest request = new InitTransferRequest(aBroadcastContext, anArchiveDesc);
            final MdpSlave slave = aBroadcastContext.getSlave();
            final SOAPCommunicationLayer slaveCommunicationLayer = slave.getCommunicationLayer();
            D3Repository.logOutputBean(request, slaveCommunicationLayer);
            InitTransferResponse response = new InitTransferResponse(DsaProvider.getClient().send(slaveCommunicationLayer, request), slave);
            D3Repository.logInputBean(response, slaveCommunicationLayer);
            return response;
        } catch (Exception anEx) {
            throw new RuntimeException(anEx);
        }
    }

    /**
     * Asks all slaves to switch version, then commits if all succeeded or rolls back otherwise.
     *
     * @param slaves the Mdp slaves
     * @param aD3Key the communication key
     */
    public void switchVersion(final Set<MdpSlave> slaves, final CommunicationKey aD3Key) {
		// Two phases: every slave is asked to switch, then the outcome decides between commit and
		// rollback.
		Map<MdpSlave, StandardRequest> requestBySlave = new HashMap<>();
		for (MdpSlave slave : slaves) {
			requestBySlave.put(slave, new SwitchVersionRequest(aD3Key, slave));
		}
		MasterOutputServiceParallel asynchronousService = MasterOutputServiceParallel.initialize(requestBySlave);
		asynchronousService.sendAllRequests();
		// Only the slaves that switched successfully are passed on. Failed slaves receive neither
		// commit nor rollback.
		Set<MdpSlave> slavesOK = asynchronousService.getSlaveOK();
		// Commit only when every slave reported OK. An empty set gives 0 == 0 and commits with no
		// requests sent.
		if (slaves.size() == slavesOK.size()) {
			// if all slaves are OK then commit
			switchVersionCommit(slavesOK, aD3Key);
		} else {
			// otherwise rollback
			switchVersionRollback(slavesOK, aD3Key);
		}
    }
    /**
     * Asks the slaves to commit the version switch.
     *
     * @param slaves the Mdp slaves
     * @param aD3Key the communication key
     */
    private void switchVersionCommit(final Set<MdpSlave> slaves, final CommunicationKey aD3Key) {
		// The results of the commit requests are not inspected.
		Map<MdpSlave, StandardRequest> requestBySlave = new HashMap<>();
		for (MdpSlave slave : slaves) {
			requestBySlave.put(slave, new SwitchVersionCommitRequest(aD3Key, slave));
		}
		MasterOutputServiceParallel asynchronousService = MasterOutputServiceParallel.initialize(requestBySlave);
		asynchronousService.sendAllRequests();
    }

	/**
	 * Asks the slaves to roll back the version switch.
	 *
	 * @param slaves the Mdp slaves
	 * @param aD3Key the communication key
	 */
	public void switchVersionRollback(final Set<MdpSlave> slaves, final CommunicationKey aD3Key) {
		// Public, so callers may also roll back a chosen set of slaves directly.
		Map<MdpSlave, StandardRequest> requestBySlave = new HashMap<>();
		for (MdpSlave slave : slaves) {
			requestBySlave.put(slave, new SwitchVersionRollbackRequest(aD3Key, slave));
		}
		MasterOutputServiceParallel asynchronousService = MasterOutputServiceParallel.initialize(requestBySlave);
		asynchronousService.sendAllRequests();
	}
}
