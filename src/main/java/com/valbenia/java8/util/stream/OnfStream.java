/*
 * Declares the chainable stream API. Intermediate operations return another OnfStream, and
 * terminal operations produce a collected value, a side effect, an optional item or a boolean.
 * Because it extends OnfStreamable, every stream is also a pull source with hasNext, next and
 * close.
 */
package com.valbenia.java8.util.stream;

import com.valbenia.java8.util.OnfOptional;
import com.valbenia.java8.util.function.OnfConsumer;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.function.OnfPredicate;

import java.util.Comparator;

public interface OnfStream<T> extends OnfStreamable<T> {

    <R> OnfStream<R> map(OnfFunction<? super T, ? extends R> mapper);

    <R> OnfStream<R> flatMap(OnfFunction<? super T, ? extends OnfStream<? extends R>> mapper);

    OnfStream<T> filter(OnfPredicate<? super T> predicate);

    OnfStream<T> distinct();

    OnfStream<T> distinct(Comparator<? super T> comparator);

    OnfStream<T> sorted(Comparator<? super T> comparator);

    <C> C collect(OnfCollector<? super T, C> collector);

    void forEach(OnfConsumer<? super T> action);

    OnfOptional<T> findAny();

    boolean anyMatch(OnfPredicate<? super T> predicate);

    boolean allMatch(OnfPredicate<? super T> predicate);

}
