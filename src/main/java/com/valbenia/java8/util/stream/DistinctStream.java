/*
 * Removes duplicates lazily with one value of look-ahead: hasNext reads the source until it finds
 * a value not yet in the seen set and holds it, and next hands that value out and clears the hold.
 */
package com.valbenia.java8.util.stream;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.TreeSet;

/**
 * Gives the values of the source stream that were not given before, in order. Values are told
 * apart with equals and hashCode, or with the comparator if one is given (values it finds equal are
 * duplicates).
 */
final class DistinctStream<T> extends OnfBaseStream<T> {

    private final OnfStreamable<T> source;
    /**
     * Holds every distinct value given so far and is never cleared, so memory grows with the
     * number of distinct values.
     */
    private final Collection<T> seen;

    private T current;
    private boolean hasCurrent;

    DistinctStream(OnfStreamable<T> source) {
        this.source = source;
        this.seen = new HashSet<T>();
    }

    DistinctStream(OnfStreamable<T> source, Comparator<? super T> comparator) {
        this.source = source;
        // With a comparator, the TreeSet treats values as duplicates when compare returns 0, not
        // by equals; a case-insensitive comparator drops "A" after "a".
        this.seen = new TreeSet<T>(comparator);
    }

    @Override
    public boolean hasNext() {
        // A loop rather than a single read, since several duplicates in a row must be skipped; a
        // value already held is not replaced.
        while (!hasCurrent && source.hasNext()) {
            final T candidate = source.next();
            // add returns false for a value already seen.
            if (seen.add(candidate)) {
                current = candidate;
                hasCurrent = true;
            }
        }
        return hasCurrent;
    }

    @Override
    public T next() {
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
