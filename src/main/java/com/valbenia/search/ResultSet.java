package com.valbenia.search;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.RepositoryAccessException;

/**
 * @see AutoCloseable The resource owner is the caller, not the callee.
 */
@EBXAddonAPI
public interface ResultSet extends AutoCloseable, Iterable<Result> {

    int size();

    boolean isEmpty();

    /**
     * The caller owns the set and must close it, for example with try-with-resources.
     */
    @Override
    void close() throws RepositoryAccessException;
}
