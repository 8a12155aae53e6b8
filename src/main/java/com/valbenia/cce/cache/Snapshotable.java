package com.valbenia.cce.cache;

import com.valbenia.build.EBXInternalAPI;

/**
 * Interface for snapshotable classes.
 *
 * @param <T>
 *            the type of the snapshot
 */
@EBXInternalAPI
public interface Snapshotable<T>
{
    /**
     * @return an immutable snapshot of the class. The class may choose its representation itself.
     */
    T snapshot();
}
