/*
 * Merges a three-table join when the right table is not backed by a CfTableCache. The constructor
 * builds a JoinTree over the right table once. Each record passed to getActualJoiningRecord is
 * then resolved by reading its fully resolved value on the target join node and looking that key
 * up in the tree.
 */
package com.valbenia.cce.join;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblTableInTransaction;

// =============================
final class JqsMergeOnThree_LookupInIndex extends JqsAbstractMerge<JoinContextOnThree> {
    JqsMergeOnThree_LookupInIndex(final OccurrenceCursorForJoin aJoiningCursor, final JoinContextOnThree aJoinContext) {
        super(aJoiningCursor, aJoinContext, aJoinContext.getJoinNodeToSource());
        {
            final TblTableInTransaction rightTable = aJoinContext.getRightTable();
            // Cached tables are refused here because JqsMergeOnThree_LookupInTable serves them by
            // querying the table itself, without an index.
            if (rightTable.unwrap() instanceof CfTableCache) {
                throw new IllegalArgumentException("Strategy reserved for mapped tables: " + rightTable.toFullLocationInRepository());
            }
            this.joinIndex = new JoinTree(rightTable);
            this.joinNodeToTarget = aJoinContext.getJoinNodeToTarget();
        }
    } // -----

    @Override
    CfOccurrence getActualJoiningRecord(final CfOccurrence aRecord) {
            final Object key = aRecord.getValueForNodeWithFullResolution( true, joinNodeToTarget );
            return joinIndex.lookupRecord( key );
    }

    // +++++++++++++++++++++++++++++

    private final JoinTree joinIndex;
    private final TNode joinNodeToTarget;

} // end of class JqsMergeOnThree_LookupInIndex
