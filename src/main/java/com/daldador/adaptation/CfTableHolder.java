package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.memory.MemoryManager;

import java.util.Comparator;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds the lazily loaded table array of a table identified by its storage RID.
 */
public final class CfTableHolder {

    /**
     * Orders holders by descending parent ID, then by descending ID.
     */
    static final Comparator<CfTableHolder> HIERARCHY_ORDER = new Comparator<CfTableHolder>() {
        @Override
        public int compare(CfTableHolder o1, CfTableHolder o2) {
            if (o1.parentId != o2.parentId) {
                return o2.parentId - o1.parentId;
            } else {
                return o2.id - o1.id;
            }
        }

    };

    public static final int PARENT_IS_NULL_ID = 0;

    /**
     * ID of this holder.
     */
    private final int id;

    /**
     * ID of the holder this one was copied from.
     */
    private final int parentId;

    /**
     * Identifier of the table in the storage (called RID).
     */
    private final int tableRid;

    /**
     * This reference is null until the table array is loaded or copied.
     */
    private com.valbenia.cce.memory.ObjectHolder<CfTableArray> tableArrayHolder;

    /**
     * Guards access to the table array holder.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final CfCacheState cacheState;

    /**
     * Set to FALSE on a fresh copy and to null on the holder it was copied from.
     */
    private volatile Boolean sharedFlag;

    public CfTableHolder(int id, int parentId, int tableRid) {
        this(id, parentId, tableRid, new CfCacheState());
    }

    private CfTableHolder(int id, int parentId, int tableRid, CfCacheState cacheState) {
        this.id = id;
        this.parentId = parentId;
        this.tableRid = tableRid;
        this.cacheState = cacheState;
    }

    Object asObject() {
        return this;
    }

    /**
     * Returns the holder ID.
     * 
     * @return the ID of this holder.
     */
    public int getId() {
        return this.id;
    }

    /**
     * Returns the ID of the parent.
     * <p>
     * {@link #PARENT_IS_NULL_ID} means that there is no parent.
     */
    public int getParentId() {
        return this.parentId;
    }

    public int getTableRid() {
        return this.tableRid;
    }

    Boolean getSharedFlag() {
        return this.sharedFlag;
    }

    void setSharedFlag(Boolean newFlag) {
        this.sharedFlag = newFlag;
    }

    /**
     * Method that checks whether the array holder is referenced.
     * 
     * @return <code>true</code> if it has an array; <code>false</code> otherwise.
     */
    boolean isLoaded() {
        this.lock.readLock().lock();
        try {
            return null != getArrayReference();

        } finally {
            this.lock.readLock().unlock();
        }
    }

    /**
     * Returns the table array under the read lock.
     * 
     * @return the array only if it is already loaded, otherwise <code>null</code>.
     */
    CfTableArray getTableArray() {
        this.lock.readLock().lock();
        try {
            return getArrayReference();

        } finally {
            this.lock.readLock().unlock();
        }
    }

    CfTableArray loadTableArray(CfTableCache parentTableCache) {
        CfTableArray array = fetchTableArray(parentTableCache);
        getCacheState().register(parentTableCache);
        return array;
    }

    CfTableArray fetchTableArray(CfTableCache cache) {
        CfTableArray array = getTableArray();
        if (null != array) {
            return array;
        }
        this.lock.writeLock().lock();
        try {
            array = getArrayReference();
            if (null != array) {
                return array;
            }
            CfTableRNode tableRNode = cache.getTableRNode();
            array = tableRNode.createTableArray(this);
            this.tableArrayHolder = MemoryManager.SINGLETON.getTableArrayQueue().newObjectHolder(cache.isShared(), array);
            return array;
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    private CfTableArray getArrayReference() {
        if (null == this.tableArrayHolder) {
            return null;
        }
        return this.tableArrayHolder.getReferredObject();
    }

    /**
     * Copy for the case where we have to copy a cache. The new holder is pointing to the same table RID.
     * 
     * @param id
     *        the ID of the copied holder.
     * @return the new holder pointing to the same table RID.
     */
    CfTableHolder copyWithId(int id, CfTableCache cacheCopy) {
        boolean shared = cacheCopy.isShared();
        this.lock.readLock().lock();
        try {
            CfCacheState copyCacheState = this.cacheState.copy(shared);
            CfTableHolder copy = new CfTableHolder(id, this.id, this.tableRid, copyCacheState);
            copy.setSharedFlag(Boolean.FALSE);
            this.setSharedFlag(null);
            CfTableArray array = getArrayReference();
            if (null != array) {
                CfTableArray arrayCopy = array.copyFor(copy);
                copy.tableArrayHolder = MemoryManager.SINGLETON.getTableArrayQueue().newObjectHolder(shared, arrayCopy);
            }
            return copy;

        } finally {
            this.lock.readLock().unlock();
        }
    }

    /**
     * Drops the loaded table array and clears the cache state.
     */
    void reset() {
        this.tableArrayHolder = null;
        this.cacheState.clear();
    }

    CfCacheState getCacheState() {
        return this.cacheState;
    }

    @Override
    public String toString() {
        return new OToString(this)//
                .appendItem(toStringId())
                .finishWithHashCode();
    }

    /**
     * Returns information valid to identify the table in traces.
     */
    public String toStringId() {
        String row = strings[0] + this.id;
        row += strings[1] + this.tableRid;
        row += strings[2] + this.parentId;
        return row;
    }

    private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    private static char[] decodeChars(String encoded) {
        char[] data = encoded.toCharArray();
        if (data.length < 2) {
            data[0] ^= 0x2c;
        }
        return data;
    }

    private static String decodeString(char[] input) {
        char[] buffer = input;
        for (int i = 0, len = (buffer = input).length; i < len; ++i) {
            char originalChar = buffer[i];
            int keyVal = 44;
            switch (i % 5) {
                case 3:
                    keyVal = 101;
                    break;
                case 2:
                    keyVal = 51;
                    break;
                case 1:
                    keyVal = 5;
                    break;
                case 0:
                    keyVal = 10;
                    break;
                default:
                    break;
            }
            input[i] = (char) (originalChar ^ keyVal);
        }
        String decodedStr = new String(buffer);
        return decodedStr.intern();
    }
}
