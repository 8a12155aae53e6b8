package com.valbenia.query;

import com.valbenia.build.EBXPublicAPI;

import java.util.Iterator;
import java.util.List;

/**
 * The result of the execution of a {@link Query}: an iterable over its rows, either {@link Tuple}
 * or instances of the class the query was built for.
 * <p>
 * The caller owns the result and must close it, for example with try-with-resources.
 */
@EBXPublicAPI
public interface QueryResult<T> extends Iterable<T>, AutoCloseable {
    /**
     * Returns an iterator over the rows of this result. Calling it again closes the iterator that
     * was returned before.
     */
    @Override
    Iterator<T> iterator();

    /**
     * Returns the names of the fields of the rows, in their order.
     */
    List<String> getFieldNames();

    /**
     * Returns the Java classes of the fields of the rows, in their order.
     */
    List<Class<?>> getFieldTypes();

    /**
     * Releases the resources held by this result.
     */
    @Override
    void close();
}
