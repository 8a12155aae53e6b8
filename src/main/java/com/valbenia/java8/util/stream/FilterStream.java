/*
 * Filters a source stream lazily with one value of look-ahead: hasNext pulls source values until
 * one passes the predicate and holds it, and next returns and clears it.
 */
package com.valbenia.java8.util.stream;

import com.valbenia.java8.util.function.OnfPredicate;

import java.util.NoSuchElementException;

/**
 * Gives the values of the source stream that match the predicate, in order.
 */
final class FilterStream<T> extends OnfBaseStream<T> {

    private final OnfStreamable<T> source;
    private final OnfPredicate<? super T> predicate;

    /**
     * The next matching value, read ahead by hasNext; valid only when hasCurrent is true.
     */
    private T current;
    private boolean hasCurrent;

    FilterStream(OnfStreamable<T> source, OnfPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        // While a value is held nothing more is read, so repeated hasNext calls do not skip
        // values.
        while (!hasCurrent && source.hasNext()) {
            final T candidate = source.next();
            if (predicate.test(candidate)) {
                current = candidate;
                hasCurrent = true;
            }
        }
        return hasCurrent;
    }

    @Override
    public T next() {
        // Calling next without hasNext still works because it triggers the same read-ahead; at the
        // end of the source it throws NoSuchElementException.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        hasCurrent = false;
        final T result = current;
        current = null;
        return result;
    }

    @Override
    public void close() {
        source.close();
    }

}
