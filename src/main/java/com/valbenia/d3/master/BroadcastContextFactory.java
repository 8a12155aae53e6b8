/*
 * Builds the per-slave broadcast contexts for a delivery and wraps them in a cluster or federation
 * delivery handler. Each prepare method first picks the target slaves. For a broadcast these are
 * the cluster or federation slaves of the key's branch, optionally narrowed to one specific slave;
 * for initialization they are a single slave across several branches.
 * createExpectedBroadcastContexts then makes a detailed history, a context and an archive
 * preparation for each slave. Preparations that compare equal are shared through a map, with the
 * stored instance's reference count raised instead of a new one being kept. Failures while asking
 * a slave for its current version are recorded on that slave's context, not thrown, so the other
 * slaves are still prepared.
 */
package com.valbenia.d3.master;

import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.common.D3RemoteException;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.communication.GetCurrentVersionResponse;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.d3.master.status.DeliveryStatusDetailedLibrary;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.instance.VersionKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class BroadcastContextFactory
{
    private final MasterRepository masterRepository;

    /**
     * Used as a canonical set: key and value are the same object, so a freshly built preparation
     * can be looked up and replaced by the stored equal one.
     */
    private final Map<MasterArchivePreparation, MasterArchivePreparation> broadcastArchivePreparations=new HashMap<MasterArchivePreparation, MasterArchivePreparation>();

    BroadcastContextFactory(MasterRepository aMasterRepository)
    {
        this.masterRepository = aMasterRepository;
    }


    /**
     * Returns null when no target slave remains, so the caller gets no cluster handler; cluster
     * contexts start in the in-progress status.
     */
    protected ClusterDeliveryHandler prepareForClusterBroadcast(CommunicationKey theD3Key,
        BroadcastHandlerForBroadcast aBroadcastHandler)
    {
        final MdpDeliveryBranch mdpBranch = masterRepository.getMasterFactory().getBranchFactory().getDeliveryBranch(
            theD3Key.getBranchKey());

        final Set<MdpSlave> mdpSlaves = mdpBranch.getClusterSlaves(false);
        // Narrowing: if the handler targets slave S and the branch's cluster slaves are {A, S},
        // the set becomes {S}; if S is not among them, the set empties and null is returned below.
        if (aBroadcastHandler.hasSpecificSlave())
        {
            final Set<MdpSlave> specSlaves = new HashSet<MdpSlave>();
            specSlaves.add(aBroadcastHandler.getSpecificSlave());
            mdpSlaves.retainAll(specSlaves);
        }

        if (mdpSlaves.isEmpty())
            return null;

        final Set<BroadcastContext> clusterBroadcastContexts = createExpectedBroadcastContexts(
            mdpSlaves,
            DeliveryMode.CLUSTER_MODE,
            DeliveryStatusDetailedLibrary.getStatus(DeliveryMode.CLUSTER_MODE).getInProgressStatus(),
            theD3Key, aBroadcastHandler, BroadcastContext.BroadcastType.BROADCAST);

        // Only the cluster path persists the detailed histories at this point; the federation path
        // below builds its contexts in wait status and does not persist them here.
        aBroadcastHandler.persistDetailedHistories(clusterBroadcastContexts);

        return new ClusterDeliveryHandler(clusterBroadcastContexts, aBroadcastHandler);
    }

    /**
     * Same selection as the cluster path, but uses the branch's federation slaves and the
     * federation wait status as the initial history status.
     */
    protected FederationDeliveryHandler prepareForFederationBroadcast(CommunicationKey theD3Key,
        BroadcastHandlerForBroadcast aBroadcastHandler)
    {
        final MdpDeliveryBranch mdpBranch = masterRepository.getMasterFactory().getBranchFactory().getDeliveryBranch(
            theD3Key.getBranchKey());

        final Set<MdpSlave> mdpSlaves = mdpBranch.getFederationSlaves(false);
        if (aBroadcastHandler.hasSpecificSlave())
        {
            final Set<MdpSlave> specSlaves = new HashSet<MdpSlave>();
            specSlaves.add(aBroadcastHandler.getSpecificSlave());
            mdpSlaves.retainAll(specSlaves);
        }

        if (mdpSlaves.isEmpty())
            return null;

        final Set<BroadcastContext> federationBroadcastContexts = createExpectedBroadcastContexts(
            mdpSlaves,
            DeliveryMode.FEDERATION_MODE,
            DeliveryStatusDetailedLibrary.getStatus(DeliveryMode.FEDERATION_MODE).getWaitStatus(),
            theD3Key, aBroadcastHandler, BroadcastContext.BroadcastType.BROADCAST);

        return new FederationDeliveryHandler(federationBroadcastContexts, aBroadcastHandler);
    }

    /**
     * Initialization targets the handler's one slave across many branches: each branch with a
     * current version gives a context keyed by that branch, that version and the handler's UUID.
     * For example, branch B1 at version V1 and branch B2 with no current version yield one
     * context, for B1 only. Returns null when no branch has a version.
     */
    protected FederationDeliveryHandler prepareForInitialization(Set<MdpDeliveryBranch> theBranches, BroadcastHandlerForInitialization aBroadcastHandler)
    {
        final Set<BroadcastContext> aContexts=new HashSet<BroadcastContext>();
        final Set<MdpSlave> aSet=new HashSet<MdpSlave>();
        aSet.add(aBroadcastHandler.getMdpSlave());

        theBranches.forEach(aDeliveryBranch ->
        {
            final VersionKey aVersionToDeliver = aDeliveryBranch.getCurrentVersionKey();
            // Returning from the lambda skips only this branch, not the remaining ones.
            if (aVersionToDeliver == null)
                return;

            final CommunicationKey aD3key=new CommunicationKey(aDeliveryBranch.getBranchKey(),aVersionToDeliver,aBroadcastHandler.getUUID());

            aContexts.addAll(createExpectedBroadcastContexts(aSet,DeliveryMode.FEDERATION_MODE,
                DeliveryStatusDetailedLibrary.getStatus(DeliveryMode.FEDERATION_MODE).getWaitStatus(),aD3key, aBroadcastHandler,BroadcastContext.BroadcastType.INITIALIZATION));
        });
        if (aContexts.isEmpty())
            return null;

        return new FederationDeliveryHandler(aContexts,aBroadcastHandler);
    }

    /**
     * For each slave, creates a detailed history in the given initial status, wraps it in a
     * context and tries to attach an archive preparation; every context is added whether or not
     * preparation succeeded.
     */
    private Set<BroadcastContext> createExpectedBroadcastContexts(Set<MdpSlave> theMdpSlaves,
        DeliveryMode aDeliveryMode, DeliveryStatus aInitialDeliveryStatus, CommunicationKey aD3Key,
        BroadcastHandlerAbstract aBroadcastHandler, BroadcastContext.BroadcastType aBroadcastType)
    {
        final MdpDeliveryBranch mdpDeliveryBranch = this.masterRepository.getMasterFactory().getBranchFactory().getDeliveryBranch(
            aD3Key.getBranchKey());

        final Set<BroadcastContext> broadcastContexts = new HashSet<BroadcastContext>();

        for (final MdpSlave slave : theMdpSlaves)
        {
            final MdpHistory history = this.masterRepository.getMasterFactory().getHistoryFactory().createHistoryDetailed(
                slave, mdpDeliveryBranch, aD3Key.getUuid(), aInitialDeliveryStatus);

            final BroadcastContext context = new BroadcastContext(slave, history, aD3Key,
                aDeliveryMode, aBroadcastType);

            MasterArchivePreparation archivePreparation = null;
            try
            {
                // Passing false as the replay flag means that each context reusing a shared
                // preparation raises its reference count once.
                archivePreparation = getMasterArchivePreparationOrCreateIfNotExist(false,context, aBroadcastHandler);
                context.setArchivePreparationSuccess(archivePreparation);
            }
            catch (final DataServicesException ex)
            {
                // The context is still added below with its error and not-ready flag, so the
                // delivery handler can report this slave's failure while the other slaves proceed.
                context.setArchivePreparationError("Local exception occurs.", ex);
            }
            catch (final D3RemoteException ex)
            {
                context.setArchivePreparationError("Remote exception occurs.", ex);
            }

            broadcastContexts.add(context);
        }

        return broadcastContexts;
    }

    /**
     * Asks the slave for its current version of the branch and rethrows the response's exception
     * on any non-OK status. It then builds a candidate preparation from the key, that slave
     * version and the handler. If an equal one is already stored, the stored one is returned and,
     * unless replaying, its reference count is raised. Otherwise the candidate is stored and
     * returned. For example, two slaves whose candidates compare equal end up with one
     * preparation, whose count was raised by the second call.
     */
    protected MasterArchivePreparation getMasterArchivePreparationOrCreateIfNotExist(boolean isReplay, BroadcastContext aBroadcastContext, BroadcastHandlerAbstract aBroadcastHandler) throws DataServicesException, D3RemoteException
    {
        final GetCurrentVersionResponse slaveCurrentVersionResponse = this.masterRepository.getMasterOutputServices().getCurrentVersion(
            aBroadcastContext.getSlave(), aBroadcastContext.getD3Key().getBranchKey());
        if (slaveCurrentVersionResponse.getStatus() != D3Constants.STATUS_OK)
        {
            throw slaveCurrentVersionResponse.getException();
        }

        final VersionKey slaveCurrentVersion = slaveCurrentVersionResponse.getCurrentVersion();

        final MasterArchivePreparation masterArchivePreparation = new MasterArchivePreparation(aBroadcastContext.getD3Key(), slaveCurrentVersion, aBroadcastHandler);

        final MasterArchivePreparation existingPrep=broadcastArchivePreparations.get(masterArchivePreparation);
        if(existingPrep!=null)
        {
            if(!isReplay)
                existingPrep.incrementRefCount();
            return existingPrep;
        }

        // A new preparation is stored without raising its count; its starting count comes from its
        // own constructor.
        broadcastArchivePreparations.put(masterArchivePreparation,masterArchivePreparation);

        return masterArchivePreparation;
    }

}
