/*
 * Turns raw link data into HriBuLink objects and walks link trees to feed an HriBuLinkIndexer.
 * With a JoinLinkTernary present, keys are tuple arrays; otherwise they are plain record keys read
 * from records or join-table nodes. A Sets instance holds the state shared across calls: links
 * already indexed, keys met in branches, and root leaves. Root leaves are the keys registered
 * through addRootLeaves that no branch has reached yet. Indexing a branch whose source is still a
 * pending root leaf removes that key and indexes the source as a root.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTableBridge;
import com.daldador.adaptation.RecordKeyComparator;
import com.daldador.adaptation.RecordKeySets;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkTernary;

import java.util.Set;
import java.util.TreeSet;

final class HriBuLinkBuilder {
    private final HriBuLinkIndexer indexer;
    private final JoinLinkTernary ternaryJoin;
    private final RecordKeyComparator keyComparator;
    private final Sets sets;

    public HriBuLinkBuilder(HriBuLinkIndexer indexer, RecordKeyComparator keyComparator, JoinLinkTernary ternaryJoin, boolean isSpecific) {
        this.indexer = indexer;
        this.keyComparator = keyComparator;
        this.ternaryJoin = ternaryJoin;
        // SpecificSets also keeps keys of invalid branches in a separate set. Those keys then
        // count as met for isSourceKeyInBranch without counting as valid for isSourceKeyValid.
        this.sets = isSpecific ? new SpecificSets(this.keyComparator) : new Sets(this.keyComparator);
    }

    public void addRootLeaves(Adaptation rootLeaf) {
        this.sets.addRootLeavesKey(AdaptationBridge.getIccRecordKey(rootLeaf));
    }

    public Set<Object> getRootLeaveKeys() {
        return this.sets.getRootLeaveKeys();
    }

    public boolean isSourceAlreadyInBranch(HriBuLink link) {
        return this.sets.isSourceKeyInBranch(link.getSourceKey());
    }

    /**
     * A false result from addLink means an equal link was already indexed. The method then returns
     * before indexing it or walking its children again, which also stops repeated walks of
     * branches shared by several parents.
     */
    public void buildIndexWithBranch(HriBuLink branch, boolean isTopBranch) {
        boolean singlePass = HriDimensionLevel.singlePass;
        if (!this.sets.addLink(branch)) {
            return;
        }
        Object sourceKey = branch.getSourceKey();
        Adaptation source = branch.getSource();
        boolean wasRootLeaf = this.sets.removeRootLeaves(sourceKey);
        // The source is indexed under a null parent, as a root, when it heads the branch or was
        // still waiting as a root leaf.
        if (isTopBranch || wasRootLeaf) {
            this.indexer.index(null, source);
        }
        this.indexer.index(sourceKey, branch.getTarget());
        boolean branchValidity = branch.isValid();
        this.sets.addKey(sourceKey, branchValidity);
        Set<HriBuLink> targets = branch.getTargets();
        // A link with no children records its target key as well, since no child link will record
        // that key as a source.
        if (targets.isEmpty()) {
            this.sets.addKey(branch.getTargetKey(), branchValidity);
        }
        // Each child is indexed with its own validity, read when its call reaches isValid.
        for (HriBuLink childBranch : targets) {
            this.buildIndexWithBranch(childBranch, false);
            if (singlePass) break;
        }
    }

    /**
     * Example in ternary mode: tuple {c, s} with target key t gives source key {c, s} and target
     * key {c, t}, and the source record is looked up from s. An unknown s yields null.
     */
    public HriBuLink buildLink(Object link, Adaptation targetRecord) {
        Object targetKey = null;
        Object sourceKey = null;
        Adaptation sourceRecord = null;
        if (this.ternaryJoin != null) {
            Object[] tupleOfKeys = (Object[])link;
            targetKey = new Object[]{tupleOfKeys[0], AdaptationBridge.getIccRecordKey(targetRecord)};
            sourceKey = tupleOfKeys;
            sourceRecord = this.ternaryJoin.getSourceRecord(tupleOfKeys[1]);
            if (sourceRecord == null) {
                return null;
            }
        } else {
            sourceRecord = (Adaptation)link;
            targetKey = AdaptationBridge.getIccRecordKey(targetRecord);
            sourceKey = AdaptationBridge.getIccRecordKey(sourceRecord);
        }
        // Self-links, where the comparator finds both keys equal, are dropped by returning null.
        if (this.keyComparator.areEqual(sourceKey, targetKey)) {
            return null;
        }
        return new HriBuLink(sourceKey, targetKey, sourceRecord, targetRecord, this.keyComparator);
    }

    public HriBuLink buildLink(HrsDimensionLinkByJoinTable joinLink, Adaptation join) {
        AdaptationBridge.getInternalIccValueForNode(joinLink.getTargetLinkNode(), join);
        Object targetKey = null;
        Object sourceKey = null;
        Adaptation sourceRecord = null;
        Adaptation target = joinLink.getTargetRecordForJoinRecord(join);
        if (this.ternaryJoin != null) {
            // A null tuple means the join record is filtered out, so no link is built.
            sourceKey = this.ternaryJoin.getSourceTupleKeyOrNullIfFiltered(join);
            if (sourceKey == null) {
                return null;
            }
            Object[] tupleOfKeys = (Object[])sourceKey;
            targetKey = new Object[]{tupleOfKeys[0], AdaptationBridge.getIccRecordKey(target)};
            sourceRecord = this.ternaryJoin.getSourceRecord(((Object[])(Object[])sourceKey)[1]);
            if (sourceRecord == null) {
                return null;
            }
        } else {
            targetKey = AdaptationBridge.getInternalIccValueForNode(joinLink.getTargetLinkNode(), join);
            sourceKey = AdaptationBridge.getInternalIccValueForNode(joinLink.getLinkNode(), join);
            // The source record is searched in the target's own table, so both ends of the link
            // live in the same table.
            sourceRecord = AdaptationTableBridge.lookupOccurrenceByIccRecordKey(sourceKey, false, target.getContainerTable());
        }
        if (this.keyComparator.areEqual(sourceKey, targetKey)) {
            return null;
        }
        return new HriBuLink(sourceKey, targetKey, sourceRecord, target, this.keyComparator);
    }

    public boolean isSourceKeyValid(Object sourceKey) {
        return this.sets.isSourceKeyValid(sourceKey);
    }

    protected static class SpecificSets
    extends Sets {
        private final Set<Object> branchKeys;

        public SpecificSets(RecordKeyComparator keyComparator) {
            super(keyComparator);
            this.branchKeys = RecordKeySets.newSet(keyComparator);
        }

        /**
         * With singlePass unset, valid keys go only to keys and invalid ones only to branchKeys;
         * with it set, valid keys go to both.
         */
        @Override
        public void addKey(Object key, boolean isValid) {
            if (isValid) {
                this.keys.add(key);
                if (!HriDimensionLevel.singlePass) {
                    return;
                }
            }
            this.branchKeys.add(key);
        }

        @Override
        public void addRootLeavesKey(Object rootLeaveKey) {
            // A key already met in any branch, valid or not, is never queued as a root leaf.
            if (!this.keys.contains(rootLeaveKey) && !this.branchKeys.contains(rootLeaveKey)) {
                this.rootLeaves.add(rootLeaveKey);
            }
        }

        @Override
        public boolean isSourceKeyInBranch(Object key) {
            return this.rootLeaves.contains(key) || this.keys.contains(key) || this.branchKeys.contains(key);
        }
    }

    protected static class Sets {
        protected final Set<Object> keys;
        protected final Set<Object> rootLeaves;
        protected final Set<HriBuLink> links;

        public Sets(RecordKeyComparator keyComparator) {
            this.keys = RecordKeySets.newSet(keyComparator);
            this.rootLeaves = RecordKeySets.newSet(keyComparator);
            this.links = new TreeSet<HriBuLink>(new HriBuLinkComparator(keyComparator));
        }

        public void addKey(Object key, boolean isValid) {
            this.keys.add(key);
        }

        /**
         * Returns true only while the key is still pending, which is what lets
         * buildIndexWithBranch index it as a root just once.
         */
        public boolean removeRootLeaves(Object rootLeaveKey) {
            return this.rootLeaves.remove(rootLeaveKey);
        }

        public boolean addLink(HriBuLink link) {
            return this.links.add(link);
        }

        public boolean isSourceKeyInBranch(Object key) {
            return this.rootLeaves.contains(key) || this.keys.contains(key);
        }

        public void addRootLeavesKey(Object rootLeaveKey) {
            if (!this.keys.contains(rootLeaveKey)) {
                this.rootLeaves.add(rootLeaveKey);
            }
        }

        public boolean isSourceKeyValid(Object sourceKey) {
            return this.keys.contains(sourceKey);
        }

        /**
         * The live set is returned, so later buildIndexWithBranch calls keep shrinking what the
         * caller holds.
         */
        public Set<Object> getRootLeaveKeys() {
            return this.rootLeaves;
        }
    }
}
