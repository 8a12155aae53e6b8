/*
 * Supplies the node queries shared by master, replica and read-only nodes: identity, last
 * broadcast version, replica lookups, and whether a dataspace belongs to the master or the replica
 * side. The constructor takes the global D3 repository with its master and slave repositories,
 * plus the repository id in hex form and its label, and keeps these references for the object's
 * lifetime. Replica lookups read the master factory's slave and branch factories and give empty
 * results on a node that has a slave repository but no master repository.
 */
package com.valbenia.d3;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.UserMessage;
import com.valbenia.d3.master.MasterRepository;
import com.valbenia.d3.master.MdpDeliveryBranch;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base implementation of {@link D3Node} in the context of the current D3 node.
 * 
 *
 */
public abstract class D3NodeCurrent implements D3Node {

    /**
     * Hex form of the declared repository id, which getD3SlaveFromRepositoryId compares against
     * replica ids ignoring case.
     */
    private final String repositoryId;
    private final String repositoryLabel;

    private final D3Repository d3Repository;
    private final MasterRepository masterRepository;
    private final SlaveRepository slaveRepository;

    /**
     * Constructor.
     * 
     * @param aRepository
     *            containing the repository instance.
     */

    protected D3NodeCurrent(final Repository aRepository) {
        this.d3Repository = D3Repository.getD3Repository();
        this.masterRepository = this.d3Repository.getMasterRepository();
        this.slaveRepository = this.d3Repository.getSlaveRepository();
        this.repositoryId = aRepository.getDeclaration().getRepositoryId().formatToHexString();
        this.repositoryLabel = aRepository.getDeclaration().getRepositoryLabel();
    }

    /**
     * True only when a slave repository exists and no master repository does; a node holding both
     * is answered from the master side.
     */
    private boolean isSlaveOnly() {
        return this.slaveRepository != null && this.masterRepository == null;
    }

    /** {@inheritDoc} */
    @Override
    public final VersionKey getBroadcastVersion(final BranchKey aDataSpaceKey) {
        return this.d3Repository.getLastBroadcastVersion(true, aDataSpaceKey);
    }

    protected final UserMessage getShortMessage() {
        return CoreMessages.get_D3_Node_ShortDescription(
            this.repositoryId,
            this.repositoryLabel);
    }

    /** {@inheritDoc} */
    @Override
    public final String getRepositoryId() {
        return this.repositoryId;
    }

    /** {@inheritDoc} */
    @Override
    public final String getRepositoryLabel() {
        return this.repositoryLabel;
    }

    /** {@inheritDoc} */
    @Override
    public final D3Slave getD3SlaveFromRepositoryId(final String aRepositoryId) {
        // Rejecting null up front makes the call fail even when there are no replicas, where the
        // loop would otherwise return null.
        if (aRepositoryId == null) {
            throw new NullPointerException("The parameter cannot be null.");
        }
        // Linear scan over a copy of all replicas; the first id equal ignoring case wins, and null
        // is returned when none matches.
        for (D3Slave currentSlave : this.getSlaves()) {
            String currentSlaveRepositoryId = currentSlave.getRepositoryId();
            if (aRepositoryId.equalsIgnoreCase(currentSlaveRepositoryId)) {
                return currentSlave;
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public final D3Slave getD3SlaveFromRepositoryLabel(final String aRepositoryLabel) {
        if (aRepositoryLabel == null) {
            throw new NullPointerException("The parameter cannot be null.");
        }
        // Same scan as the id lookup, on labels: for example "Replica1" matches a replica labelled
        // "REPLICA1".
        for (D3Slave currentSlave : this.getSlaves()) {
            String currentSlaveLabel = currentSlave.getRepositoryLabel();
            if (aRepositoryLabel.equalsIgnoreCase(currentSlaveLabel)) {
                return currentSlave;
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public final List<D3Slave> getRegisteredSlaves(final BranchKey aDataSpaceKey) {
        if (this.isSlaveOnly()) {
            // This path returns the immutable empty list, while the other paths return a new
            // mutable list.
            return Collections.emptyList();
        }
        MdpDeliveryBranch branch =
            this.masterRepository.getMasterFactory().getBranchFactory().getDeliveryBranch(
                aDataSpaceKey);
        List<D3Slave> d3RegisteredSlaves = new ArrayList<D3Slave>();
        // An unknown branch key gives an empty list rather than an exception.
        if (branch == null) {
            // Unknown branch key: return the empty result.
            return d3RegisteredSlaves;
        }
        d3RegisteredSlaves.addAll(branch.getSlaves());
        return d3RegisteredSlaves;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean isMasterHome(final AdaptationHome aHome) {
        if (aHome == null) {
            throw new NullPointerException("The parameter cannot be null.");
        }
        // Only the dataspace itself and its direct parent are checked; a dataspace two levels
        // below a master branch is judged by its parent alone.
        if (this.d3Repository.isD3MasterBranch(aHome)) {
            return true;
        }
        if (this.d3Repository.isD3MasterBranch(aHome.getParentBranch())) {
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean isSlaveHome(final AdaptationHome aHome) {
        if (aHome == null) {
            throw new NullPointerException("The parameter cannot be null.");
        }
        // Same two-level check as isMasterHome, against replica branches.
        if (this.d3Repository.isD3SlaveBranch(aHome)) {
            return true;
        }
        if (this.d3Repository.isD3SlaveBranch(aHome.getParentBranch())) {
            return true;
        }
        return false;
    }

    // Internal
    private List<D3Slave> getSlaves() {

        // A fresh list is filled each time, so callers never hold the factory's own collection.
        List<D3Slave> slaves = new ArrayList<D3Slave>();

        if (this.isSlaveOnly()) {
            return slaves;
        }
        slaves.addAll(this.masterRepository.getMasterFactory().getSlaveFactory().getAllSlaves());
        return slaves;
    }
}
