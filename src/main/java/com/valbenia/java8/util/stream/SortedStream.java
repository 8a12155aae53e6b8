/*
 * Sorts a source stream lazily: the first hasNext or next drains the source into a list, closes
 * it, sorts the list and keeps its iterator, which every later call reuses.
 */
package com.valbenia.java8.util.stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Gives the values of the source stream sorted by the comparator (natural order if it is null).
 * The whole source is read, and closed, on the first call to hasNext or next; the sort is stable.
 */
final class SortedStream<T> extends OnfBaseStream<T> {

    private final OnfStreamable<T> source;
    private final Comparator<? super T> comparator;

    /**
     * Null until the first read, which is how getSorted knows whether the source has been drained.
     */
    private Iterator<T> sorted;

    SortedStream(OnfStreamable<T> source, Comparator<? super T> comparator) {
        this.source = source;
        this.comparator = comparator;
    }

    @Override
    public boolean hasNext() {
        return getSorted().hasNext();
    }

    @Override
    public T next() {
        return getSorted().next();
    }

    @Override
    public void close() {
        // Closing twice is harmless for the streams of this package, so the source is closed
        // again in case it was never read.
        source.close();
    }

    private Iterator<T> getSorted() {
        if (sorted == null) {
            final List<T> values = new ArrayList<T>();
            // The finally block closes the source even when reading it throws.
            try {
                while (source.hasNext()) {
                    values.add(source.next());
                }
            } finally {
                source.close();
            }
            // A null comparator sorts by natural order, which needs Comparable values; equal
            // values keep their source order, so 2a, 1, 2b sorted by number give 1, 2a, 2b.
            Collections.sort(values, comparator);
            sorted = values.iterator();
        }
        return sorted;
    }

}
