/*
 * Describes a table as seen by the index layer. By default, sharing and both transaction ids come
 * from the revision, and the last committed transaction equals the running one, the revision's
 * last modify transaction.
 */
package com.valbenia.cce.lucene.index;

import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;

public interface LxiIndexable {

    long getIndexId();

    default boolean isIndexShared() {
        return getRevision().isShared();
    }

    default long getLastCommittedTransaction() {
        return getRunningTransaction();
    }

    default long getRunningTransaction() {
        return getRevision().getLastModifyTx();
    }

    LxdIndexDescriptor_Model getDescriptor();

    TableImpl unwrap();

    TblRevision getRevision();


}
