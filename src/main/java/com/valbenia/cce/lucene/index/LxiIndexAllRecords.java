/*
 * Walks every bloc of a table's cache and hands each record occurrence to a rebuilding state as a
 * CREATE, so the index is refilled from the table. After each bloc the rebuilding state is
 * notified, and the super result is then returned.
 */
package com.valbenia.cce.lucene.index;

import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.ctv.CtvVisitingAllBlocs;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceDefinedLocally;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;

import java.io.IOException;

final class LxiIndexAllRecords extends CtvVisitingAllBlocs {
    private final LxiStateRebuilding rebuildState;
    private final CfTableCache table;

    LxiIndexAllRecords(CfTableCache aTable, LxiStateRebuilding aRebuildState) {
        super(aTable.getCache(), aTable.getTableHeader(), false);
        this.rebuildState = aRebuildState;
        this.table = aTable;
    }

    @Override
    public boolean visitBloc(BlkBloc aBloc) {
        boolean ret = super.visitBloc(aBloc);
        rebuildState.visitBloc();
        return ret;
    }

    @Override
    public void visitOccurrence(CfrOccurrence aRecordRevision) throws IOException {
        // Null occurrences are skipped rather than indexed.
        if (null == aRecordRevision) {
            return;
        }
        // Each occurrence is wrapped together with the table before it is indexed.
        CfOccurrence occ = new CfOccurrenceDefinedLocally(aRecordRevision, table);
        rebuildState.indexRecord(LxiIndexingAction.CREATE, occ);
    }

    @Override
    protected boolean canReuseRecordData() {
        return true;
    }
}
