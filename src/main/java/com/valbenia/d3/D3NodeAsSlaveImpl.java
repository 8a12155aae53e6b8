/*
 * Exposes replica-side operations on a node running in slave mode: requesting full
 * resynchronizations, subscribing to and unregistering from the master, reading status, master
 * description and delivery records, restoring from a snapshot, and creating or registering
 * delivery dataspaces and their broadcast triggers. Construction checks the global D3 repository's
 * mode and keeps its slave repository, through which every public method then works: output
 * services for exchanges with the master, the slave factory for local records and the repository
 * for dataspace lookups. Each method that takes a dataspace passes it through checkDataspace
 * first. Several methods time themselves and log the duration only when D3 debug logging is on.
 */
package com.valbenia.d3;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.boot.VM;
import com.valbenia.d3.common.SynchronizationMode;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.communication.FullResyncResponse;
import com.valbenia.d3.communication.SubscribeResponse;
import com.valbenia.d3.communication.UnregisterResponse;
import com.valbenia.d3.communication.WaitingInitializationResponse;
import com.valbenia.d3.slave.D3ReceiveBroadcastTrigger;
import com.valbenia.d3.slave.MasterDesc;
import com.valbenia.d3.slave.MdpSlaveDeliveryBranch;
import com.valbenia.d3.slave.SlaveFactory;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;

import java.util.List;

/**
 * Implementation of D3NodeAsSlave.
 *
 */
public final class D3NodeAsSlaveImpl extends D3NodeCurrent implements D3NodeAsSlave {

    /**
     * The slave repository
     */
    private final SlaveRepository slaveRepository;

    /**
     * Constructor.
     * 
     * @param aRepository
     *            the repository
     * @throws IllegalStateException
     *             if the node is not in slave mode
     */
    protected D3NodeAsSlaveImpl(
        final Repository aRepository) {
        // The base constructor runs before the mode check, so it reads the global D3 repository
        // even when this constructor then fails.
        super(aRepository);
        D3Repository d3Repository = D3Repository.getD3Repository();
        // Throwing IllegalStateException on any non-replica node means slaveRepository is only
        // taken once slave mode is confirmed.
        if (!d3Repository.getMode().isSlave()) {
            throw new IllegalStateException("Cannot be called on a non-slave node.");
        }
        this.slaveRepository = d3Repository.getSlaveRepository();
    }

    /**
     * Requests a full resynchronization of the given dataspace.
     */
    public FullResyncResponse fullResynchronization(
        BranchKey aDataspaceKey,
        SynchronizationMode aSyncMode,
        long aTimeOut) {
        // The response is returned as is; unlike subscribe and unregister, a non-OK status is not
        // turned into an exception here, so callers must check it.
        return this.slaveRepository.getSlaveOutputServices().fullResync(aDataspaceKey, aSyncMode, aTimeOut);
    }

    /**
     * Subscribes this replica node, then waits for its initialization.
     */
    public void subscribe() throws DataServicesException {
        // Get local data profile ids
        List<String> deliveryProfilesSubscribed = this.slaveRepository.getDeliveryProfilesSubscribed();
        // Subscribe
        SubscribeResponse subscribeResponse =
            this.slaveRepository.getSlaveOutputServices().subscribe(
                deliveryProfilesSubscribed);
        // A failed subscription stops before initialization, which needs the same subscribed
        // profile list.
        if (subscribeResponse.getStatus() != D3Constants.STATUS_OK) {
            throw new RuntimeException(
                "Unable to subscribe replica node: " + subscribeResponse.getMessage());
        }
        // Initialize
        WaitingInitializationResponse waitingResponse;
        // A new unique id is made on each call to label this data transfer in the initialization
        // request.
        String dataTransferId = this.slaveRepository.createUniqUUID();
        waitingResponse =
            this.slaveRepository.getSlaveOutputServices().waitingInitialization(
                dataTransferId,
                deliveryProfilesSubscribed);
        // A failure here raises RuntimeException with the master's message; nothing in this method
        // reverses the subscription made above.
        if (waitingResponse.getStatus() != D3Constants.STATUS_OK) {
            throw new RuntimeException(
                "Unable to initialize replica node: " + waitingResponse.getMessage());
        }
    }

    /**
     * Unregisters this replica node.
     */
    public void unregister() {
        UnregisterResponse unregisterResponse =
            this.slaveRepository.getSlaveOutputServices().unregister();
        // A non-OK status raises RuntimeException without the response's message.
        if (unregisterResponse.getStatus() != D3Constants.STATUS_OK) {
            throw new RuntimeException("Unable to unregister replica node");
        }
    }

    /**
     * Gets the status of this replica node.
     */
    public D3Slave.State getSlaveStatus() {
        return this.slaveRepository.getStatus();
    }

    /**
     * Gets the description of the master node.
     */
    public MasterDesc getMasterDesc() {
        return this.slaveRepository.getMasterDesc();
    }

    /**
     * Restores a branch from the given snapshot.
     */
    public void restoreBranchFromVersion(VersionKey aSnapshotKey) throws OperationException {
        // Retrieve the snapshot
        AdaptationHome snapshot = this.slaveRepository.getRepository().lookupHome(aSnapshotKey);
        // Do the restore
        this.slaveRepository.getSlaveManager().restoreBranchFromVersion(snapshot);
    }

    /**
     * Gets the delivery branch record for the given dataspace.
     */
    public MdpSlaveDeliveryBranch getMdpSlaveDeliveryBranch(BranchKey aDataspaceKey) {
        return this.slaveRepository.getSlaveFactory().getSlaveDeliveryBranch(aDataspaceKey);
    }

    /**
     * Gets the slave adaptation.
     */
    public Adaptation getSlaveAdaptation() {
        return this.slaveRepository.getSlaveAdaptation();
    }

    /**
     * Checks a dataspace given to the registration methods: null and any dataspace not below the
     * D3 reference dataspace both raise IllegalArgumentException, the second with a message
     * telling the user to remove it. On success the dataspace key is returned cast to BranchKey.
     */
    private BranchKey checkDataspace(AdaptationHome aDataspace) {

        if (aDataspace == null) {
            throw new IllegalArgumentException("Dataspace is required.");
        }
        if (!D3HomeSpecForSlaveReference.isChildOfSlaveReference(aDataspace)) {
            String msg =
                "The dataspace [" + aDataspace.getKey().getName()
                    + "] already exists on the replica node and it is outside the 'D3 Reference dataspace', please remove this dataspace before retrying.";
            throw new IllegalArgumentException(msg);
        }
        return (BranchKey) aDataspace.getKey();
    }

    /**
     * Creates the delivery dataspace, or returns it if it already exists.
     */
    public AdaptationHome createDeliveryDataspace(BranchKey aDataspaceKey)
        throws OperationException {
        // The start time feeds only the debug log, taken before validation so the logged duration
        // covers the whole call.
        long startMillis = System.currentTimeMillis();
        if (aDataspaceKey == null) {
            throw new IllegalArgumentException("Dataspace key is required.");
        }
        // Check if it already exists.
        Repository rep = slaveRepository.getRepository();
        AdaptationHome dataspace = rep.lookupHome(aDataspaceKey);
        // An existing dataspace is validated and returned rather than created again; if it lies
        // outside the reference dataspace, checkDataspace throws instead of handing back an
        // unrelated local dataspace with the same key.
        if (dataspace != null) {
            // Return
            checkDataspace(dataspace);
            return dataspace;
        }
        // Create the dataspace.
        AdaptationHome createdHome = slaveRepository.createDeliveryDataspace(aDataspaceKey, null);
        // Only the creation path logs a duration; returning an existing dataspace logs nothing.
        if (VM.log.d3IsDebug()) {
            VM.log.d3Debug("API creation dataspace [" + aDataspaceKey.getName() + "] duration = "
                + (System.currentTimeMillis() - startMillis) + " ms.");
        }
        return createdHome;
    }

    /**
     * Registers the given delivery dataspace.
     */
    public void registerDeliveryDataspace(AdaptationHome aDataspace) throws OperationException {
        long startMillis = System.currentTimeMillis();
        BranchKey dataspaceKey = checkDataspace(aDataspace);
        SlaveFactory slaveFactory = slaveRepository.getSlaveFactory();
        // The boolean only chooses the debug message; a dataspace that is already registered gives
        // false and is not an error, so repeated calls are allowed.
        boolean isRegistered = slaveFactory.registerDeliveryDataspace(dataspaceKey);
        if (VM.log.d3IsDebug()) {
            if (isRegistered) {
                VM.log.d3Debug("API delivery dataspace registration for [" + dataspaceKey.getName()
                    + "] duration = " + (System.currentTimeMillis() - startMillis) + " ms.");
            } else {
                VM.log.d3Debug("API delivery dataspace registration for [" + dataspaceKey.getName()
                    + "] already registered.");
            }
        }
    }

    /**
     * Gets the broadcast trigger class registered for the given dataspace, or null.
     */
    public Class<? extends D3ReceiveBroadcastTrigger> getRegisteredBroadcastTrigger(
        AdaptationHome aDataspace)
        throws OperationException {

        // Validation runs first, so a null or foreign dataspace raises IllegalArgumentException
        // rather than yielding null.
        BranchKey branchKey = checkDataspace(aDataspace);

        SlaveFactory slaveFactory = slaveRepository.getSlaveFactory();
        MdpSlaveDeliveryBranch deliveryDataspaceRecord =
            slaveFactory.getSlaveDeliveryBranchOrNull(branchKey);
        // A valid dataspace with no delivery record gives null, the same answer as a record with
        // no trigger.
        if (deliveryDataspaceRecord == null) {
            return null;
        }
        return deliveryDataspaceRecord.getBroadcastTriggerClass();
    }

    /**
     * Registers the broadcast trigger class (or none) for the given dataspace.
     */
    public void registerBroadcastTrigger(
        AdaptationHome aDataspace,
        Class<? extends D3ReceiveBroadcastTrigger> aTriggerOrNull)
        throws OperationException {
        long startMillis = System.currentTimeMillis();
        BranchKey branchKey = checkDataspace(aDataspace);

        SlaveFactory slaveFactory = slaveRepository.getSlaveFactory();
        // A null trigger is passed on unchanged to the factory.
        slaveFactory.updateBroadcastTrigger(branchKey, aTriggerOrNull);
        if (VM.log.d3IsDebug()) {
            // "[Empty]" labels the null case in the log line, since there is no class name to
            // print.
            String triggerName = "[Empty]";
            if (aTriggerOrNull != null) {
                triggerName = aTriggerOrNull.getCanonicalName();
            }
            VM.log.d3Debug("API broadcast trigger [" + triggerName + "] registration dataspace ["
                + branchKey.getName() + "] duration = "
                + (System.currentTimeMillis() - startMillis) + " ms.");
        }
    }
}
