/*
 * Merges a two-table join in which each record given to getActualJoiningRecord is already the
 * joining record, so it is returned unchanged; the base merge gets the context's single join node.
 */
package com.valbenia.cce.join;

import com.valbenia.cce.cache.table.CfOccurrence;

// =============================
final class JqsMergeOnTwo extends JqsAbstractMerge<JoinContextOnTwo> {
    JqsMergeOnTwo(final OccurrenceCursorForJoin aJoiningCursor, final JoinContextOnTwo aJoinContext) {
        super(aJoiningCursor, aJoinContext, aJoinContext.getJoinNode());
    }

    @Override
    CfOccurrence getActualJoiningRecord(final CfOccurrence aRecord ) {
        return aRecord;
    }

    // +++++++++++++++++++++++++++++

} // end of class JqsMergeOnTwo
