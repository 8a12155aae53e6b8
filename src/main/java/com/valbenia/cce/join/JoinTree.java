/*
 * Holds an in-memory index of every record of a table and serves it as a join cursor. Each
 * constructor reads the whole table once and inserts each record under its record key or under the
 * value of a given field. It then closes the request result and only afterwards opens a scan over
 * the root, so nextOccurrence returns records in the comparator's order. Calls to add or remove
 * references throw UnsupportedOperationException.
 */
package com.valbenia.cce.join;

import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.OcrReference;
import com.daldador.adaptation.RCpNode;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResultImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.indexing.IdxScanNode;
import com.valbenia.cce.indexing.IdxTree;

final class JoinTree extends IdxTree implements OccurrenceCursorForJoin
{
    private final IdxScanNode cursor;

    JoinTree(TblTableInTransaction aTable)
    {
        super(aTable.getComparatorForPrimaryKey());
        Request req = aTable.createRequest();
        // Relational tables are read 200 rows per fetch, as in
        // JoinContext.createSortedRequestResult.
        if (JoinContext.isRelational(aTable))
        {
            req.setFetchSize(200);
        }
        RequestResultImpl rr = RequestBridge.execute_internal(req);
        try
        {
            for (;;)
            {
                CfOccurrence record = rr.nextOccurrence();
                if (record == null)
                {
                    break;
                }
                Object key = record.getIccRecordKey();
                doInsertEntry(key, record, false);
            }
        }
        finally
        {
            // Closing in finally releases the request result even when an insert throws, so the
            // finished tree holds no open result, which is why close does nothing.
            rr.close();
        }
        // The scan is opened after all inserts, so it walks the complete tree.
        this.cursor = this.wrapRoot();
    }

    JoinTree(TblTableInTransaction aTable, TNode aNode, RCpNode aComparator)
    {
        super(aComparator);
        Request req = aTable.createRequest();
        if (JoinContext.isRelational(aTable))
        {
            req.setFetchSize(200);
        }
        RequestResultImpl rr = RequestBridge.execute_internal(req);
        try
        {
            for (;;)
            {
                CfOccurrence record = rr.nextOccurrence();
                if (record == null)
                {
                    break;
                }
                // The keys here are field values, so records are ordered by the join field under
                // the caller's comparator, not by primary key.
                Object key = record.getValueForNodeWithFullResolution(true, aNode);
                doInsertEntry(key, record, false);
            }
        }
        finally
        {
            rr.close();
        }
        this.cursor = this.wrapRoot();
    }

    @Override
    protected boolean isPrimaryKeyIndex()
    {
        return false;
    }

    @Override
    @Deprecated
    public void addReference(Object key, OcrReference aReference, boolean canOverride)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public void removeReference(Object aKey, OcRDefined aReference, boolean failIfAbsent)
    {
        throw new UnsupportedOperationException();
    }

    CfOccurrence lookupRecord(Object aKey)
    {
        return (CfOccurrence) getValueForKey_synched(aKey);
    }

    @Override
    public CfOccurrence nextOccurrence()
    {
        return (CfOccurrence) cursor.nextValue();
    }

    @Override
    public void close()
    {
    }

}
