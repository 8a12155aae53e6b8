/*
 * Represents one revision of a table's content: a table vector, an optional search index, its
 * header and the transaction ids that created and last modified it. Revisions link to their parent
 * by id. copy derives new revisions either under the same id, as a snapshot, or under a new id, as
 * an unshared child with its own unshared index. The shared flag, and index sharing through
 * setShared, mark a revision that other readers may see. encodeOrNull serializes either the local
 * or the non-local part of the vector for storage.
 */
package com.valbenia.cce.cache.table;

import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.DBPersistent;
import com.valbenia.cce.cache.ctv.CtvEncoder;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.store.rdb.GrsCtvHolder;
import com.valbenia.cce.cache.store.rdb.GrsDtrTrvRow;
import com.valbenia.cce.lucene.index.LxiIndex;
import com.valbenia.cce.lucene.index.LxiIndexable;
import com.valbenia.cce.lucene.index.LxiTransaction;

public final class TblRevision implements GrsCtvHolder, DBPersistent<GrsDtrTrvRow>
{
    private final long id;
    private final long parentId;
    private final TblHeader header;
    private final CtvTableVector tableArray;
    private final LxiIndex index;
    /**
     * Volatile so that a flag change made by one thread is seen by threads calling isShared
     * without a lock.
     */
    private volatile boolean shared;
    private final long creationTx;
    private final long lastModifyTx;
    /**
     * Stays -1 until setShRId assigns it; copies inherit it.
     */
    private long shrId = -1;

    TblRevision(
            long revId,
            long aParentRevId,
            long aCreationTx,
            long aLastModifyTx,
            boolean aShared,
            TblHeader aHeader,
            CtvTableVector aCtv,
            LxiIndex aIx)
    {
        super();
        this.id = revId;
        this.parentId = aParentRevId;
        this.header = aHeader;
        this.index = aIx;
        this.creationTx = aCreationTx;
        this.lastModifyTx = aLastModifyTx;
        this.tableArray = aCtv;
        this.shared = aShared;
        // A shared index forces the revision to count as shared, whatever flag was passed.
        if (index != null && index.isShared())
        {
            shared = true;
        }
    }
    
    @Override
    public GrsDtrTrvRow get(){
        return null;
    }

    @Override
    public long getId()
    {
        return id;
    }

    @Override
    public long getShrId()
    {
        return shrId;
    }

    @Override
    public void setShrId(long shrId)
    {
        this.shrId = shrId;
    }
    public boolean isShared()
    {
        return shared;
    }

    /**
     * Clearing the flag leaves the index as it is; only setting it shares the index.
     */
    void setShared(boolean isShared)
    {
        this.shared = isShared;
        if (isShared)
        {
            if (index != null)
            {
                index.share();
            }
        }
    }

    public TblHeader getHeader()
    {
        return header;
    }

    public CtvTableVector getTableVector()
    {
        return tableArray;
    }

    public LxiIndex getIndex()
    {
        return index;
    }
    
    /**
     * Returns null when the vector is missing or empty, when local is asked and there are no local
     * entries, or when non-local is asked and every entry is local. For example, with size 10 and
     * local count 10, a local request encodes and a non-local request returns null.
     */
    @Override
    public byte[] encodeOrNull(boolean aLocal)
    {
        final CtvTableVector ctv = getTableVector();
        if(null == ctv || 0 == ctv.getSize()){
            return null;
        }
        if (aLocal)
        {
            if (0 == ctv.getLocalCount())
            {
                return null;
            }
        }
        else
        {
            if (ctv.getLocalCount() == ctv.getSize())
            {
                return null;
            }
        }
        return new CtvEncoder().encodeAndCompress(ctv, aLocal);
    }

    /**
     * The new id differs from this one, so copy takes its unshare path.
     */
    TblRevision newUnsharedCopy(long aRevId, LxiTransaction aTransaction, LxiIndexable aTable)
    {
        return copy(aRevId, aTransaction, aTable);
    }

    public TblRevision snapshot(LxiTransaction aTransactionId)
    {
        // a shared revision must be locked while it is copied
        if (isShared() && !VM.properties.getTechnicalSettings().mustCheckRecordDuplicates())
        {
            assert Thread.holdsLock(this);
        }
        return copy(this.id, aTransactionId, null);
    }

    /**
     * Copies only the vector, keeping the id, parent, transactions, shared flag and index of this
     * revision.
     */
    TblRevision snapshotForRequestResult()
    {
        final CtvTableVector newArray = getTableVector().snapshot();
        return new TblRevision(this.id, parentId, this.creationTx, this.lastModifyTx, this.shared, this.header, newArray, this.index);
    }

    /**
     * With revision 7, parent 3 and creation tx 100 at tx 150: copy(9) yields parent 7, creation
     * 150 and a new unshared index, while copy(7) keeps parent 3, creation 100 and the same index.
     * Both get last-modify tx 150. The flag passed is false, but the constructor still marks the
     * copy shared if the kept index is shared.
     */
    private TblRevision copy(long aRevId, LxiTransaction aTransaction, LxiIndexable aTable)
    {
        final CtvTableVector newArray = getTableVector().snapshot();
        final boolean isUnshare = aRevId != this.id;
        LxiIndex indexForNewRev = this.index;
        if(isUnshare){
            indexForNewRev = indexForNewRev.newUnsharedIndex(aTable,aRevId);
        }
        final long newParent = isUnshare ? this.id : this.parentId;
        final long currentTx = aTransaction.getTransactionId();
        final long creation = isUnshare ? currentTx : this.creationTx;
        final TblRevision copy = new TblRevision(aRevId, newParent, creation, currentTx, false, this.header, newArray, indexForNewRev);
        copy.setShrId(this.shrId);
        return copy;
    }

    @Override
    public long getLastModifyTx()
    {
        return lastModifyTx;
    }

    long getCreationTx()
    {
        return creationTx;
    }

    @Override
    public long getParentId()
    {
        return parentId;
    }

    @Override
    public String toString()
    {
        final OToString builder = new OToString(this);

        // Ids are shown in hex.
        builder.appendKeyValue("id", "0x" + Long.toHexString(id));
        builder.appendKeyValue("parent", "0x" + Long.toHexString(parentId));
        builder.appendKeyValue("transaction", lastModifyTx);
        if (shared)
        {
            builder.appendItem("shared");
        }
        return builder.finishWithHashCode();
    }
}
