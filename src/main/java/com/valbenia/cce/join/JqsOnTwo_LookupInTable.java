/*
 * Two-table lookup join for a left table backed by a CfTableCache. No index is built: each key
 * taken from a right record is looked up directly in the left table by its record key.
 */
package com.valbenia.cce.join;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblTableInTransaction;

// =============================
final class JqsOnTwo_LookupInTable extends JqsOnTwo_Lookup {

    // ----------------------------
    JqsOnTwo_LookupInTable(final JoinContextOnTwo aJoinContext) {
        super(aJoinContext);
        this.leftTable = aJoinContext.getLeftTable();
        // Tables not backed by the cache are refused here and must use JqsOnTwo_LookupInIndex,
        // which builds a JoinTree.
        if (false == (leftTable.unwrap() instanceof CfTableCache)) {
            throw new IllegalArgumentException("Strategy reserved for locally-cached table: " + leftTable.toFullLocationInRepository());
        }
    } // -----

    @Override
    CfOccurrence lookupLeftRecord(final Object aKey) {
        return leftTable.lookupRecordByIccRecordKey( aKey, false);
    }

    // +++++++++++++++++++++++++++++

    private final TblTableInTransaction leftTable;

} // end of class JqsOnTwo_LookupInTable
