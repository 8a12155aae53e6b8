/*
 * Exposes master-side replication operations on a node already running in master mode: building
 * broadcast and full-resynchronization handlers, asking a replica for its current version,
 * unregistering replicas, removing delivery branches and purging history tables. Construction
 * checks the global D3 repository's mode, then keeps its master repository and the caller's
 * session, which every handler factory and purge later uses. Exchanges with replicas go through
 * the master output services, while replica and branch records are read and deleted through the
 * master factory's slave and branch factories. Replica lookups by label or id come from the shared
 * base class.
 */
package com.valbenia.d3;

import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.communication.GetCurrentVersionResponse;
import com.valbenia.d3.master.BroadcastHandlerAbstract;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.d3.master.MasterRepository;
import com.valbenia.d3.master.MdpDeliveryBranch;
import com.valbenia.d3.master.MdpSlave;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.persistence.MdpDeleteRecordsEntityForPredicate;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implementation of D3NodeAsMaster.
 *
 */
public final class D3NodeAsMasterImpl extends D3NodeCurrent implements D3NodeAsMaster {
    /**
     * The master repository
     */
    private final MasterRepository masterRepository;

    /**
     * The session
     */
    private final Session session;

    /**
     * Constructor.
     * 
     * @param repository
     *            the repository
     * @param aSession
     *            the session
     * @throws IllegalStateException
     *             if the node is not in master mode
     */
    protected D3NodeAsMasterImpl(Repository repository, Session aSession) {
        // The base constructor runs before the mode check, so it reads the global D3 repository
        // even when this constructor then fails.
        super(repository);
        D3Repository d3Repository = D3Repository.getD3Repository();
        // Failing here with IllegalStateException on any node that is not a master means
        // masterRepository below is only taken once master mode is confirmed.
        if (!d3Repository.getMode().isMaster()) {
            {
                throw new IllegalStateException("Cannot be called on a non-master node.");
            }
        }
        this.masterRepository = d3Repository.getMasterRepository();
        this.session = aSession;
    }

    /** {@inheritDoc} */
    @Override
    public D3Broadcast getHandlerForSynchronousBroadcast(
        VersionKey aSnapshotKey,
        long aTimeOut) {
        // The timeout is not passed to the factory; it is set on the returned handler afterwards.
        D3Broadcast broadcastHandler =
            BroadcastHandlerAbstract.forSynchronousBroadcast(
                this.masterRepository,
                this.session,
                aSnapshotKey);
        broadcastHandler.setOperationTimeOut(aTimeOut);
        return broadcastHandler;
    }

    /** {@inheritDoc} */
    @Override
    public D3Broadcast getHandlerForSynchronousBroadcast(VersionKey aSnapshotKey) {
        // Delegates with a timeout of 0, so both synchronous overloads share one construction
        // path; how 0 is treated is left to the handler.
        return this.getHandlerForSynchronousBroadcast(aSnapshotKey, 0);
    }

    /** {@inheritDoc} */
    @Override
    public D3Broadcast getHandlerForAsynchronousBroadcast(VersionKey aSnapshotKey) {
        // Unlike the synchronous variant, no operation timeout is set on this handler.
        return BroadcastHandlerAbstract.forAsynchronousBroadcast(
            this.masterRepository,
            this.session,
            aSnapshotKey);
    }

    /** {@inheritDoc} */
    @Override
    @Deprecated
    public D3Slave getD3SlaveFromId(String aSlaveId) {
        // The deprecated id lookup matches the argument against repository labels, ignoring case,
        // through the base class, so it finds a replica only when the argument equals that
        // replica's label.
        return this.getD3SlaveFromRepositoryLabel(aSlaveId);
    }

    /**
     * Gets a handler for a synchronous full resynchronization.
     */
    public D3Broadcast getHandlerForSynchronousFullResynchronization(
        VersionKey aSnapshotKey,
        long aTimeOut,
        MdpSlave aSpecificSlave) {
        // Same shape as the synchronous broadcast, with aSpecificSlave handed to the factory
        // unchanged and the timeout set on the handler after creation.
        D3Broadcast broadcastHandler =
            BroadcastHandlerAbstract.forSynchronousFullResynchronization(
                this.masterRepository,
                this.session,
                aSnapshotKey,
                aSpecificSlave);
        broadcastHandler.setOperationTimeOut(aTimeOut);
        return broadcastHandler;
    }

    /**
     * Gets a handler for an asynchronous full resynchronization.
     */
    public D3Broadcast getHandlerForAsynchronousFullResynchronization(
        VersionKey aSnapshotKey,
        MdpSlave aSpecificSlave) {
        // No operation timeout is set here, in contrast to the synchronous full resynchronization.
        return BroadcastHandlerAbstract.forAsynchronousFullResynchronization(
            this.masterRepository,
            this.session,
            aSnapshotKey,
            aSpecificSlave);
    }

    /**
     * Asks the given slave for its current version of the given branch.
     */
    public VersionKey getCurrentVersion(D3Slave aSlave, BranchKey aBranchKey)
        throws OperationException {
        // Two failure paths end as OperationException: a DataServicesException from the exchange
        // gets a localized message naming the branch and the replica label, while a reply with a
        // non-OK status is rethrown with the reply's own message and exception.
        GetCurrentVersionResponse currentVersionResponse;
        try {
            // The cast requires aSlave to be an MdpSlave; any other D3Slave implementation raises
            // ClassCastException before any exchange.
            currentVersionResponse =
                this.masterRepository.getMasterOutputServices().getCurrentVersion(
                    (MdpSlave) aSlave,
                    aBranchKey);
        } catch (DataServicesException ex) {
            throw OperationException.createError(
                CoreMessages.get_D3_Error_Master_GetCurrentVersion(
                    aBranchKey.getName(),
                    aSlave.getRepositoryLabel()),
                ex);
        }

        if (currentVersionResponse.getStatus() != D3Constants.STATUS_OK) {
            throw OperationException.createError(
                currentVersionResponse.getMessage(),
                currentVersionResponse.getException());
        }
        return currentVersionResponse.getCurrentVersion();
    }

    /**
     * Unregisters the given slave.
     */
    public void unregister(D3Slave aSlave) throws OperationException {
        // Deactivate the slave node, then always delete its record.
        try {
            this.masterRepository.getMasterOutputServices().deactivate((MdpSlave) aSlave);
        } finally {
            // If deactivate throws, the record is still deleted and the deactivate exception
            // propagates afterwards; if delete also throws, Java lets the delete exception replace
            // the earlier one.
            this.masterRepository.getMasterFactory().getSlaveFactory().delete((MdpSlave) aSlave);
        }
    }

    /**
     * Removes the branch from each replica it is delivered to, one call per replica through the
     * overload below, then deletes the branch itself.
     */
    public void deleteDeliveryBranch(BranchKey aBranchKey, final boolean shallUnregister) throws DataServicesException, OperationException {
        MdpDeliveryBranch mdpDeliveryBranch = masterRepository.getMasterFactory().getBranchFactory().getDeliveryBranch(aBranchKey);

        for(MdpSlave slave : mdpDeliveryBranch.getSlaves()) {
            deleteDeliveryBranch(aBranchKey, slave);
        }

        // The branch and its dependent records go last, so each per-replica call above can still
        // look the branch up and check that the replica is registered to it.
        masterRepository.getMasterFactory().getBranchFactory().deleteBranchAndAllDependantRecords(mdpDeliveryBranch);
    }

    /**
     * Looks the delivery branch up again on each call and asks the master output services to
     * delete it on the given replica.
     */
    public void deleteDeliveryBranch(BranchKey aBranchKey, MdpSlave slave) throws DataServicesException {

        MdpDeliveryBranch mdpDeliveryBranch = masterRepository.getMasterFactory().getBranchFactory().getDeliveryBranch(aBranchKey);
        final Set<MdpSlave> registeredSlave = mdpDeliveryBranch.getSlaves();

        if(aBranchKey == null || slave == null) {
            throw new NullPointerException("At least one of the parameters is null.");
        } else if(!registeredSlave.contains(slave)) {
            throw new IllegalArgumentException("The slave for label [" + slave.getRepositoryLabel() + "] is not registered to the delivery dataspace [" + aBranchKey.getName() + "].");
        } else {
            masterRepository.getMasterOutputServices().delete(mdpDeliveryBranch, slave);
        }
    }

    /**
     * Purges three tables one after another: broadcast history, replica registration log, then
     * general history, each in its own programmatic service execution.
     */
    public void purgeHistories() {
        doTablePurge(MasterPaths._BroadcastHistory.getPathInSchema());
        doTablePurge(MasterPaths._SlaveRegistrationLog.getPathInSchema());
        doTablePurge(MasterPaths._History.getPathInSchema());
    }

    public List<BranchKey> getRegisteredBranchKeys() {
        // A fresh list is built on each call, in the order the branch factory returns the delivery
        // branches.
        List<BranchKey> branchKeys = new ArrayList<BranchKey>();
        for(MdpDeliveryBranch mdpBranch : this.masterRepository.getMasterFactory().getBranchFactory().getAllMdpDeliveryBranches()) {
            branchKeys.add(mdpBranch.getBranchKey());
        }
        return branchKeys;
    }

    /**
     * Getter.
     * 
     * @return the masterRepository
     */
    public MasterRepository getMasterRepository() {
        return this.masterRepository;
    }

    /**
     * Getter.
     * 
     * @return the session
     */
    protected Session getSession() {
        return this.session;
    }

    private void doTablePurge(Path tablePath) {
        MdpDeleteRecordsEntityForPredicate deleteRecordsEntity = new MdpDeleteRecordsEntityForPredicate(this.masterRepository.getMasterAdaptation(), tablePath, null, true);
        // The deletion runs under the held session, with the master adaptation's home dataspace as
        // the service's dataspace; the entity receives a null predicate and a true flag as
        // written.
        ProgrammaticService ps = ProgrammaticService.createForSession(session, this.masterRepository.getMasterAdaptation().getHome());
        ps.execute(deleteRecordsEntity);
    }
}
