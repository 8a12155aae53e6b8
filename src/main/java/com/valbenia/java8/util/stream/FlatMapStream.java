/*
 * Flattens a stream of streams lazily: the mapper is applied to one source value at a time, its
 * inner stream is drained, closed and replaced by the next one, and close releases both the open
 * inner stream and the source.
 */
package com.valbenia.java8.util.stream;

import com.valbenia.java8.util.function.OnfFunction;

import java.util.NoSuchElementException;

/**
 * Gives, for each value of the source stream in order, all the values of the stream that the mapper
 * returns for it. Each inner stream is closed once read.
 */
final class FlatMapStream<T, R> extends OnfBaseStream<R> {

    private final OnfStreamable<T> source;
    private final OnfFunction<? super T, ? extends OnfStream<? extends R>> mapper;

    /**
     * The inner stream being read, or null before the first one and between two.
     */
    private OnfStream<? extends R> current;

    FlatMapStream(OnfStreamable<T> source, OnfFunction<? super T, ? extends OnfStream<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        // Empty inner streams are skipped: the loop closes each exhausted one and maps the next
        // source value until one has a value or the source ends.
        while (current == null || !current.hasNext()) {
            if (current != null) {
                current.close();
                current = null;
            }
            if (!source.hasNext()) {
                return false;
            }
            current = mapper.apply(source.next());
        }
        return true;
    }

    @Override
    public R next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads from the inner stream that hasNext just found non-empty.
        return current.next();
    }

    @Override
    public void close() {
        if (current != null) {
            current.close();
            current = null;
        }
        source.close();
    }

}
