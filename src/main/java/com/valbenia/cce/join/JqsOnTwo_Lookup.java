/*
 * Joins two tables from a stream of right records, without sort-merge. Each right record's key on
 * the join node fetches the matching left record through lookupLeftRecord, which subclasses
 * implement. The pair is then reported as a match, or the right record alone as an orphan.
 */
package com.valbenia.cce.join;

import com.daldador.adaptation.RCpNode;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;

// =============================
abstract class JqsOnTwo_Lookup extends JqsDrivenByCursor<JoinContextOnTwo> {

    @Override
    final boolean isSortMergeAlgorithm() { return false; }

    abstract CfOccurrence lookupLeftRecord(final Object aKey);

    // ----------------------------
    JqsOnTwo_Lookup(final JoinContextOnTwo aJoinContext) {
        super(aJoinContext);
        this.comparator = aJoinContext.getComparator();
        this.joinNode = aJoinContext.getJoinNode();
    } // -----

    @Override
    final boolean joinRecord(final CfOccurrence aRightRecord) {
        if (null == aRightRecord) {
            return false;
        }
        final Object rightKey = aRightRecord.getValueForNodeWithFullResolution( true, this.joinNode );
        // A right record whose key is null gets no join action at all, neither match nor orphan,
        // yet the method still returns true.
        if (null != rightKey) {
            // The previous key and its left record are kept, so a run of equal keys costs one
            // lookup; for example, keys 5, 5, 7 cost two lookups instead of three.
            if (0 != comparator.compareIndexNodes(rightKey,leftKey)) {
                this.leftRecord = this.lookupLeftRecord(rightKey);
                this.leftKey = rightKey;
            }
            if (null == this.leftRecord) {
                this.getJoinAction().onOrphanRight(aRightRecord);
            } else {
                this.getJoinAction().onMatch(this.leftRecord,aRightRecord);
            }
        }
        return true;
    }

    @Override // implements JqsDrivenByCursor
    final void closeExtraResources() {
        // do nothing
    }

    // +++++++++++++++++++++++++++++

    private final RCpNode comparator;
    private final TNode joinNode;

    private CfOccurrence leftRecord;
    private Object leftKey;
} // end of package class JqsOnTwo_Lookup
