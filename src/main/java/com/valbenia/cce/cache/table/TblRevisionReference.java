/*
 * Soft reference to a table revision that keeps the revision id. When the memory layer reports the
 * reference broken, it tells the repository's last-committed table cache which revision was
 * cleared.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfRepository;
import com.valbenia.cce.memory.MemBreakable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

final class TblRevisionReference
        extends SoftReference<TblRevision>
        implements MemBreakable<TblRevision>
{
    private final long id;

    public TblRevisionReference(TblRevision aReferent, ReferenceQueue<Object> aQueue)
    {
        super(aReferent, aQueue);
        // The id is captured now because the referent may already be cleared when onReferenceBreak
        // runs.
        id = aReferent.getId();
    }

    @Override
    public void onReferenceBreak(CfRepository aRepository)
    {
        // Without a repository, there is no cache to notify.
        if (null == aRepository)
        {
            return;
        }
        aRepository.getCache().getLastCommittedCacheTables().onTableRevisionReferenceCleared(id);
    }
}
