/*
 * Wraps the Streams factories as function and supplier objects, so they can be passed where an
 * OnfFunction or OnfSupplier is expected.
 */
package com.valbenia.java8.util.stream;

import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.function.OnfSupplier;

public final class StreamFunctions {

    private StreamFunctions() {}

    /**
     * The var argument is not used. Each apply builds a new stream over the iterable it receives.
     */
    public static <T> OnfFunction<Iterable<T>, OnfStream<T>> ofIterable(OnfFunction.Var var) {
        return new BaseFunction<Iterable<T>, OnfStream<T>>() {
            @Override
            public OnfStream<T> apply(Iterable<T> t) {
                return Streams.of(t);
            }
        };
    }

    /**
     * Each get returns the one shared empty stream from Streams.
     */
    public static <T> OnfSupplier<OnfStream<T>> empty() {
        return new OnfSupplier<OnfStream<T>>() {
            @Override
            public OnfStream<T> get() {
                return Streams.empty();
            }
        };
    }
}
