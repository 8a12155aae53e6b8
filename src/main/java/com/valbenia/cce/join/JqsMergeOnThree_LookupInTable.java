/*
 * Merges a three-table join when the right table is backed by a CfTableCache. No index is built:
 * each record passed to getActualJoiningRecord is resolved by reading its fully resolved value on
 * the target join node and looking that key up directly in the right table.
 */
package com.valbenia.cce.join;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblTableInTransaction;

// =============================
final class JqsMergeOnThree_LookupInTable extends JqsAbstractMerge<JoinContextOnThree> {
    JqsMergeOnThree_LookupInTable(final OccurrenceCursorForJoin aJoiningCursor, final JoinContextOnThree aJoinContext) {
        super(aJoiningCursor, aJoinContext, aJoinContext.getJoinNodeToSource());
        this.rightTable = aJoinContext.getRightTable();
        // This mirrors the index variant's check: a table not backed by the cache must go through
        // the JoinTree-based strategy instead.
        if (false == rightTable.unwrap() instanceof CfTableCache) {
            throw new IllegalArgumentException("Strategy reserved for locally-cached tables: " + rightTable.toFullLocationInRepository());
        }
        this.joinNodeToTarget = aJoinContext.getJoinNodeToTarget();
    } // -----

    @Override
    CfOccurrence getActualJoiningRecord(final CfOccurrence aRecord) {
            final Object key = aRecord.getValueForNodeWithFullResolution( true, joinNodeToTarget );
            return rightTable.lookupRecordByIccRecordKey( key, false );
    }

    // +++++++++++++++++++++++++++++

    private final TblTableInTransaction rightTable;
    private final TNode joinNodeToTarget;

} // end of class JqsMergeOnThree_LookupInTable
