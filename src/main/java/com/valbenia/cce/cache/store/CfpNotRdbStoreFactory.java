package com.valbenia.cce.cache.store;

/**
 * A specialized implementation of {@link CfpStoreFactory} that indicates what <b>cannot</b> be done by a factory
 * that is not based on a RDB (history, etc.).
 */
public abstract class CfpNotRdbStoreFactory
    implements CfpStoreFactory
{
    /**
     * Returns <i>false</i>.
     */
    @Override
    public final boolean isFullyOperational()
    {
        // A store without an RDB never reports itself as fully operational.
        return false;
    }

    /**
     * Returns <i>false</i>.
     */
    @Override
    public final boolean isXMLHistoryActivated()
    {
        // XML history is always off for non-RDB factories; subclasses cannot override this.
        return false;
    }
}
