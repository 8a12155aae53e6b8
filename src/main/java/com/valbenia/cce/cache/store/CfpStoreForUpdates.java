package com.valbenia.cce.cache.store;

/**
 * The application interface of a persistence layer for modifying some data.
 */
public interface CfpStoreForUpdates
    extends CfpStore
{
    /**
     * <b>RUNTIME PHASE</b>: allocates a new home identifier.
     */
    public long w_allocateNewHomeId();

    /**
     * <b>RUNTIME PHASE</b>: allocates a new table holder identifier.
     */
    public long w_allocateNewTableHolderId();

    /**
     * <b>RUNTIME PHASE</b>: allocates a new revision identifier.
     */
    public long w_allocateNewTableBlocRevisionId();
}
