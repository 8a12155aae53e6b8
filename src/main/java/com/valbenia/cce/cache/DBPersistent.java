package com.valbenia.cce.cache;

/**
 * Wrapper for globally persisted types.
 *
 * @param <T>
 *            non-persistent type
 */
public interface DBPersistent<T>
{
    /**
     * @return the unique database id, which identifies this item
     */
    long getId();

    /**
     * @return the non-persistent object
     */
    T get();
}
