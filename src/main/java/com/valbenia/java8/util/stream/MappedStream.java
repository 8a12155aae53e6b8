/*
 * Transforms a source stream one value at a time with no read-ahead: hasNext and close go straight
 * to the source.
 */
package com.valbenia.java8.util.stream;

import com.valbenia.java8.util.function.OnfFunction;

/**
 * Gives the values of the source stream transformed by the mapper, one by one.
 */
final class MappedStream<T, R> extends OnfBaseStream<R> {

    private final OnfStreamable<T> source;
    private final OnfFunction<? super T, ? extends R> mapper;

    MappedStream(OnfStreamable<T> source, OnfFunction<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public R next() {
        // The mapper runs once per next call; past the end, the source's own exception is what
        // surfaces.
        return mapper.apply(source.next());
    }

    @Override
    public void close() {
        source.close();
    }

}
