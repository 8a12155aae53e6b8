/*
 * Merges a three-table join from a single SQL query that reads the association and right tables
 * together. getActualJoiningRecord ignores its argument and returns the right row read from the
 * same result-set row as the current association row.
 */
package com.valbenia.cce.join;

import com.valbenia.cce.cache.table.CfOccurrence;

// =============================
final class JqsMergeOnThree_SqlQuery extends JqsAbstractMerge<JoinContextOnThree> {
    JqsMergeOnThree_SqlQuery(final JoinContextOnThree aJoinContext) {
        super(new SqlQueryOccurrenceCursor(aJoinContext), aJoinContext, aJoinContext.getJoinNodeToSource());
    } // -----

    @Override
    CfOccurrence getActualJoiningRecord(final CfOccurrence aRecord) {
        final SqlQueryOccurrenceCursor cursor = (SqlQueryOccurrenceCursor) this.getJoiningCursor();
        return cursor.getCurrentRight();
    }

    // +++++++++++++++++++++++++++++

} // end of class JqsMergeOnThree_SqlQuery
