/*
 * Indexes OcrReference values by primary key and keeps a record count beside the tree. Each public
 * operation takes the inherited read or write lock around a call to the protected IdxTree helpers.
 * The class reports no duplicate keys and serves as its own IdxTreeAdapter.
 */
package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.OcrReference;
import com.daldador.adaptation.RCpNode;

public final class IdxTreeForPrimaryKeyImpl
        extends IdxTree
        implements IdxTreeForPrimaryKey
{
    /**
     * Changed only while the write lock is held. It is adjusted only when the tree helper returns
     * normally and is never recomputed from the tree.
     */
    private int recordCount = 0;

    public IdxTreeForPrimaryKeyImpl(RCpNode aComparator)
    {
        super(aComparator, new IdxTreeNodeExternalForPrimaryKey());
    }

    /* ************************************************************************
     * Deep copy ctor -- shares nothing with original tree.
     * ************************************************************************
     */
    private IdxTreeForPrimaryKeyImpl(IdxTreeForPrimaryKeyImpl anIdxTree)
    {
        super(anIdxTree);
        // Runs under the read lock taken in newSharedCopy, so the copied count matches the copied
        // root.
        this.recordCount = anIdxTree.recordCount;
    }

    /*
     * ************************************************************************
     * IdxTreeAdapter methods
     * ************************************************************************
     */

    @Override
    public IdxTree getIdxTree() {
        return this;
    }

    /*
     * ************************************************************************
     * IdxTreeForPrimaryKey methods
     * ************************************************************************
     */

    @Override
    public int getSize()
    {
        this.ccy_readLock().lock();
        try
        {
            // The read lock keeps the count from being read in the middle of an update.
            return this.recordCount;
        }
        finally
        {
            this.ccy_readLock().unlock();
        }
    }

    @Override
    public final OcrReference getReference(Object aKey)
    {
        this.ccy_readLock().lock();
        try
        {
            // The cast relies on addReference being the only path that inserts values into this
            // tree.
            return (OcrReference) this.getValueForKey_synched(aKey);
        }
        finally
        {
            this.ccy_readLock().unlock();
        }
    }

    @Override
    public void addReference(Object key, OcrReference aReference, boolean canOverride) {
        this.ccy_writeLock().lock();
        try {
            this.doInsertEntry(key, aReference, canOverride);
            // The increment comes after the insert, so an exception from doInsertEntry leaves the
            // count unchanged.
            this.recordCount++;
        } finally {
            this.ccy_writeLock().unlock();
        }
    }

    @Override
    public void removeReference(Object aKey, OcRDefined aReference, boolean failIfAbsent) {
        this.ccy_writeLock().lock();
        try {
            this.doDeleteEntryForKey(aKey, aReference, failIfAbsent);
            // The decrement comes after the delete, so an exception from doDeleteEntryForKey
            // leaves the count unchanged.
            this.recordCount--;
        } finally {
            this.ccy_writeLock().unlock();
        }
    }

    @Override
    protected boolean isPrimaryKeyIndex()
    {
        // This returns a constant, because it is called from a field initializer before this
        // class's fields exist.
        return true;
    }

    /*
     * ************************************************************************
     * Copy ops
     * ************************************************************************
     */

    @Override
    public IdxTreeForPrimaryKey newSharedCopy()
    {
        this.ccy_readLock().lock();
        try
        {
            // The copy is built through the deep-copy constructor while the read lock is held, so
            // no writer can change the tree mid-copy.
            return new IdxTreeForPrimaryKeyImpl(this);
        }
        finally
        {
            this.ccy_readLock().unlock();
        }
    }

    @Override
    public boolean hasDuplicateKeys()
    {
        // Returns a constant false, since this index holds primary keys.
        return false;
    }
}
