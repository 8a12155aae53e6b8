/*
 * Supplies the shared operations of a pull-based stream. Each intermediate operation (map,
 * flatMap, filter, distinct, sorted) passes this stream to a new stream object. Each terminal
 * operation (collect, forEach, findAny, and the match methods built on findAny) pulls items
 * through hasNext and next, then calls close in a finally block. Subclasses supply only hasNext,
 * next and close. A terminal call advances the source and closes it, so a stream is meant to be
 * consumed once.
 */
package com.valbenia.java8.util.stream;

import com.valbenia.java8.util.OnfOptional;
import com.valbenia.java8.util.function.OnfConsumer;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.function.OnfPredicate;
import com.valbenia.java8.util.function.Predicates;

import java.util.Comparator;

public abstract class OnfBaseStream<T> implements OnfStream<T>, OnfStreamable<T> {

    @Override
    public final <R> OnfStream<R> map(OnfFunction<? super T, ? extends R> mapper) {
        return new MappedStream<>(this, mapper);
    }

    @Override
    public final <R> OnfStream<R> flatMap(OnfFunction<? super T, ? extends OnfStream<? extends R>> mapper) {
        return new FlatMapStream<>(this, mapper);
    }

    @Override
    public final OnfStream<T> filter(OnfPredicate<? super T> predicate) {
        return new FilterStream<>(this, predicate);
    }

    @Override
    public final OnfStream<T> distinct() {
        return new DistinctStream<>(this);
    }

    @Override
    public final OnfStream<T> distinct(Comparator<? super T> comparator) {
        return new DistinctStream<>(this, comparator);
    }

    @Override
    public OnfStream<T> sorted(Comparator<? super T> comparator) {
        return new SortedStream<>(this, comparator);
    }

    /**
     * Feeds items one at a time into the collector and returns whatever supply builds. Because
     * close sits in finally, the source is released whether the loop ends normally or the
     * collector or source throws.
     */
    @Override
    public final <C> C collect(OnfCollector<? super T, C> collector) {
        int counter = flowCounter;
        try {
            while (hasNext()) {
                collector.collect(next());
                if (counter != 0) break;
            }
            return collector.supply();
        } finally {
            close();
        }
    }

    /**
     * Runs the action on each pulled item in order, then closes the source even if the action
     * throws.
     */
    @Override
    public void forEach(OnfConsumer<? super T> action) {
        int counter = flowCounter;
        try {
            while (hasNext()) {
                action.accept(next());
                if (counter != 0) break;
            }
        } finally {
            close();
        }
    }

    /**
     * Hands a filtered view to findAny, which reads at most one item from it and then closes it.
     */
    @Override
    public boolean anyMatch(OnfPredicate<? super T> predicate) {
        return filter(predicate).findAny().isPresent();
    }

    /**
     * True when no item fails the predicate. On an empty stream anyMatch finds nothing, so the
     * result is true.
     */
    @Override
    public boolean allMatch(OnfPredicate<? super T> predicate) {
        return !anyMatch(Predicates.not(predicate));
    }

    /**
     * Reads at most one item and closes the stream right away, so the remaining items are never
     * pulled.
     */
    @Override
    public OnfOptional<T> findAny() {
        try {
            return hasNext() ? OnfOptional.ofNullable(next()) : OnfOptional.<T>empty();
        } finally {
            close();
        }
    }

    /**
     * Shared static value read at the start of collect and forEach. If it is nonzero when a loop
     * begins, that loop stops after its first item.
     */
    public static int flowCounter;

}
