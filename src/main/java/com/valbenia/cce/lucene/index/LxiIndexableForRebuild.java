/*
 * Indexable for rebuilding a table at a given revision. The index id is that revision's id, the
 * descriptor comes from the table, and the inherited defaults draw sharing and transactions from
 * the revision.
 */
package com.valbenia.cce.lucene.index;

import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;

import java.util.List;

final class LxiIndexableForRebuild implements LxiIndexable {

    private final TableImpl table;

    private final TblRevision revision;

    private final List<TblRevision> rebuildChain;

    LxiIndexableForRebuild(TableImpl aTable, TblRevision aRevision, List<TblRevision> aRebuildChain) {
        this.table = aTable;
        this.revision = aRevision;
        // The rebuild chain list is kept by reference, not copied, and is returned as is.
        this.rebuildChain = aRebuildChain;
    }

    @Override
    public long getIndexId() {
        return this.revision.getId();
    }

    @Override
    public LxdIndexDescriptor_Model getDescriptor() {
        return this.table.getDescriptor();
    }

    @Override
    public TableImpl unwrap() {
        return this.table;
    }

    List<TblRevision> getRebuildChain() {
        return rebuildChain;
    }

    @Override
    public TblRevision getRevision() {
        return revision;
    }
}
