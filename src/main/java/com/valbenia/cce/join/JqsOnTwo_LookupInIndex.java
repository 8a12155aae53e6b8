/*
 * Two-table lookup join for a left table not backed by a CfTableCache. The constructor builds a
 * JoinTree over the left table once, and each key taken from a right record is resolved against
 * that tree.
 */
package com.valbenia.cce.join;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblTableInTransaction;

// =============================
final class JqsOnTwo_LookupInIndex extends JqsOnTwo_Lookup {

    // ----------------------------
    JqsOnTwo_LookupInIndex(final JoinContextOnTwo aJoinContext) {
        super(aJoinContext);
        final TblTableInTransaction leftTable = aJoinContext.getLeftTable();
        // Cached left tables belong to JqsOnTwo_LookupInTable, which looks records up in the table
        // and needs no index.
        if (leftTable.unwrap() instanceof CfTableCache) {
            throw new IllegalArgumentException("Strategy reserved for mapped tables: " + leftTable.toFullLocationInRepository());
        }
        this.indexOnLeft = new JoinTree(leftTable);
    } // -----

    @Override
    CfOccurrence lookupLeftRecord(final Object aKey) {
        return this.indexOnLeft.lookupRecord(aKey);
    }

    // +++++++++++++++++++++++++++++

    private final JoinTree indexOnLeft;

}
