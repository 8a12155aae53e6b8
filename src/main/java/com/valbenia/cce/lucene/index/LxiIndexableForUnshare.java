/*
 * Decorator over another indexable that substitutes its own index id and always reports the index
 * as not shared. Transactions, descriptor, table and revision come from the wrapped one.
 * newUnsharedIndex uses it to copy an index into a new one.
 */
package com.valbenia.cce.lucene.index;

import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;

final class LxiIndexableForUnshare implements LxiIndexable {

    private final long indexId;

    private final LxiIndexable table;

    public LxiIndexableForUnshare(LxiIndexable aTable, long aIndexId) {
        this.table = aTable;
        this.indexId = aIndexId;
    }

    @Override
    public boolean isIndexShared() {
        return false;
    }

    @Override
    public long getIndexId() {
        return indexId;
    }

    @Override
    public long getLastCommittedTransaction() {
        // Delegates rather than using the default, so any override in the wrapped indexable is
        // kept.
        return this.table.getLastCommittedTransaction();
    }

    @Override
    public long getRunningTransaction() {
        return this.table.getRunningTransaction();
    }

    @Override
    public LxdIndexDescriptor_Model getDescriptor() {
        return this.table.getDescriptor();
    }

    @Override
    public TableImpl unwrap() {
        return this.table.unwrap();
    }

    @Override
    public TblRevision getRevision() {
        return this.table.getRevision();
    }

}
