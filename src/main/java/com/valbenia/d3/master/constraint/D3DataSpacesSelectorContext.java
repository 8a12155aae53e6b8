/*
 * Takes a snapshot, at construction, of the keys of open dataspaces eligible as delivery branches,
 * and uses it both to validate a chosen branch and to list selectable ones. A check first records,
 * lazily, whether the branch has a replication unit, then builds its messages. It adds an error
 * when the key is outside the eligible set and a limitation message when the branch has a
 * replication unit, attaching both to the table's Branch field node. getValues copies the eligible
 * set and removes dataspaces already used by a delivery branch. The instance holds mutable,
 * unsynchronized HashSet state, and the shown callers create one per table pass or per call.
 */
package com.valbenia.d3.master.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.d3.D3LimitationMessages;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.d3.master.MasterRepository;
import com.valbenia.d3.master.MdpDeliveryBranch;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helper class that enforce checks on all DataSpaces.
 */
public final class D3DataSpacesSelectorContext {

    /**
     * Eligible keys, fixed in the constructor; dataspaces opened or closed later are not seen by
     * this instance.
     */
    private final Set<BranchKey> allOpenBranchKeyForD3;
    /**
     * Cache of branch keys known to have a replication unit; only positive results are stored, so
     * a branch without one is looked up again on every check.
     */
    private final Set<BranchKey> rpBranchKeyLazyInitializationList = new HashSet<>();
    private final Repository repository;

    public D3DataSpacesSelectorContext(final Repository aRepository) {
        repository = aRepository;
        // Fails fast, because the branch scan that follows needs the repository.
        if (repository == null) {
            throw new IllegalArgumentException("Repository must be defined.");
        }
        allOpenBranchKeyForD3 = getAllOpenBranchKeyForD3();
    }

    private Set<BranchKey> getAllOpenBranchKeyForD3() {
        final Set<BranchKey> branchKeyList = new HashSet<>();
        // A branch is eligible only if it is not technical, not a branch reference, not a child of
        // a slave reference and not used by validation.
        for (final AdaptationHome openBranch : RepositoryBridge.getAllOpenBranches(repository)) {
            if (openBranch.isTechnicalBranch()) {
                continue;
            }
            if (openBranch.isBranchReference()) {
                continue;
            }
            if (D3HomeSpecForSlaveReference.isChildOfSlaveReference(openBranch)) {
                continue;
            }
            if (openBranch.isUsedByValidation()) {
                continue;
            }
            // The cast assumes that each open branch home is keyed by a BranchKey.
            branchKeyList.add((BranchKey) openBranch.getKey());
        }
        return branchKeyList;
    }

    private SchemaNode getSchemaNodeForBranchParameter(AdaptationTable aTable) {
        final Path path = MasterPaths._DeliveryBranch._Branch;
        return aTable.getTableOccurrenceRootNode().getNode(path);
    }

    private List<UserMessage> getMessagesForRecord(final BranchKey aBranchKey) {
        final List<UserMessage> messages = new ArrayList<>();
        // For example, a dataspace that is closed or technical is absent from the snapshot and
        // gets this error.
        if (!allOpenBranchKeyForD3.contains(aBranchKey)) {
            final UserMessage msg =
                    CoreMessages.get_D3_Constraint_Master_DeliveryBranch_Error_DataSpaceIsRequired(
                            aBranchKey.getName());
            msg.setSeverity(Severity.ERROR);
            messages.add(msg);
        }

        // Relies on setupRpBranchKeyList_LazyInitialization having run for this key first, which
        // both checkRecord overloads do; a key can get both this message and the error above.
        if (rpBranchKeyLazyInitializationList.contains(aBranchKey)) {
            messages.add(D3LimitationMessages.getMessageForAllReplicationUnits(aBranchKey));
        }

        return messages;
    }

    private void setupRpBranchKeyList_LazyInitialization(final BranchKey aBranchKey) {
        if (rpBranchKeyLazyInitializationList.contains(aBranchKey)) {
            // Already done
            return;
        }
        // The cast assumes the home is a DspDataspace; an unknown key gives null, and nothing is
        // cached.
        final DspDataspace openBranch = (DspDataspace) repository.lookupHome(aBranchKey);
        if (openBranch != null) {
            try {
                if (DstBridge.hasReplicationUnit(openBranch)) {
                    rpBranchKeyLazyInitializationList.add((BranchKey) openBranch.getKey());
                }
            } catch (Exception ex) {
                VM.log.kernelWarn("Check dataset model aborted for reason: " + ex.toString());
            }
        }
    }

    public void checkRecord(
            final BranchKey aBranchKey,
            final ValueContext aRecord,
            final ValueContextForValidationOnRecord aContext) {
        setupRpBranchKeyList_LazyInitialization(aBranchKey);
        // The schema node is resolved only when there is at least one message, and at most once
        // per call.
        SchemaNode sn = null;
        for (final UserMessage message : getMessagesForRecord(aBranchKey)) {
            if (sn == null) {
                sn = getSchemaNodeForBranchParameter(aContext.getTable());
            }
            aContext.addMessage(sn, message);
        }
    }

    /**
     * Table-pass variant with the same logic, except that each message is added against the given
     * record.
     */
    public void checkRecord(
            final BranchKey aBranchKey,
            final Adaptation aRecord,
            final ValueContextForValidationOnTable aContext) {
        setupRpBranchKeyList_LazyInitialization(aBranchKey);
        SchemaNode sn = null;
        for (final UserMessage message : getMessagesForRecord(aBranchKey)) {
            if (sn == null) {
                sn = getSchemaNodeForBranchParameter(aContext.getTable());
            }
            aContext.addMessage(aRecord, sn, message);
        }
    }

    protected Set<BranchKey> getSupportedBranchKeyList() {
        // Returns a copy so that callers can remove keys without altering the snapshot.
        return new HashSet<>(allOpenBranchKeyForD3);
    }

    public List<String> getValues(final ValueContext aContext) {
        final Set<BranchKey> values = new HashSet<>(getSupportedBranchKeyList());
        // Exclude dataspaces already referenced by a delivery branch
        removeConfiguredBranchKeys(values);
        final List<String> result = new ArrayList<>();
        // Names come out in HashSet iteration order, so the list order is unspecified.
        for (final BranchKey key : values) {
            result.add(key.getName());
        }
        return result;
    }

    /**
     * This method remove all already used dataspace by [MDP Delivery Branches] table
     */
    private void removeConfiguredBranchKeys(Set<BranchKey> branchKeys) {
        final MasterRepository masterRepository = D3Repository.getD3Repository().getMasterRepository();
        // With no master repository available, the set is returned without filtering.
        if (masterRepository == null) {
            return;
        }
        final Set<MdpDeliveryBranch> allMdpDeliveryBranches =
                masterRepository.getMasterFactory().getBranchFactory().getAllMdpDeliveryBranches();
        for (final MdpDeliveryBranch mdpDeliveryBranch : allMdpDeliveryBranches) {
            // Removal matches on BranchKey equality, so each configured branch drops out of the
            // choices.
            branchKeys.remove(mdpDeliveryBranch.getBranchKey());
        }
    }
}
