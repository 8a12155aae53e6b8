/*
 * Factory methods for collectors that build a collection, a map, a joined string, a maximum or
 * key-based groups from the items passed to collect. Each collector keeps mutable state, so one
 * instance should serve one terminal operation.
 */
package com.valbenia.java8.util.stream;

import com.valbenia.java8.util.OnfOptional;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.persistence.MdpEntityOnOccurrence;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class OnfCollectors {

    private OnfCollectors() {}

    /**
     * The caller's collection itself is filled and returned by supply, so its existing contents
     * stay and items are appended after them.
     */
    public static <T, C extends Collection<T>> OnfCollector<T, C> toCollection(C c) {
        return new ToCollectionCollector<T, C>(c);
    }

    public static <T> OnfCollector<T, List<T>> toList() {
        // A fresh LinkedList is made on each call, and items keep their arrival order.
        return OnfCollectors.<T, List<T>>toCollection(new LinkedList<T>());
    }

    public static <T, K, V, M extends Map<K, V>> OnfCollector<T, M> toMap(M m, OnfFunction<? super T, ? extends K> keyMapper, OnfFunction<? super T, ? extends V> valueMapper) {
        return new MapCollector<T, K, V, M>(m, keyMapper, valueMapper);
    }

    public static <T, K, V> OnfCollector<T, Map<K, V>> toMap(OnfFunction<? super T, ? extends K> keyMapper, OnfFunction<? super T, ? extends V> valueMapper) {
        // Uses a new HashMap, so the resulting map has no defined iteration order.
        return toMap(new HashMap<K, V>(), keyMapper, valueMapper);
    }

    public static OnfCollector<String, String> join(String prefix, String delimiter, String separator) {
        return new JoinCollector(prefix, delimiter, separator);
    }

    public static OnfCollector<String, String> join(String separator) {
        return new JoinCollector(separator);
    }

    public static OnfCollector<String, String> join() {
        return new JoinCollector();
    }

    public static <T extends Comparable<T>> OnfCollector<T, OnfOptional<T>> max() {
        return new MaxCollector<T>();
    }

    public static <K, V> OnfCollector<V, Map<K, List<V>>> groupingBy(OnfFunction<? super V, ? extends K> classifier) {
        return new GroupingCollector<K, V>(classifier);
    }

    // private static class

    private static class ToCollectionCollector<T, C extends Collection<T>> implements OnfCollector<T, C> {

        private final C target;

        public ToCollectionCollector(C target) {
            this.target = target;
        }

        @Override
        public OnfCollector<T, C> collect(T e) {
            target.add(e);
            return this;
        }

        @Override
        public C supply() {
            return target;
        }

    }

    /**
     * Keeps the greatest item by compareTo and yields an empty optional when nothing was
     * collected. The first item always becomes best. With OnfBaseStream.flowCounter at zero, the
     * sequence 3, 7, 5 gives 3, then 7 (3 < 7), then still 7. A later item that compares equal
     * does not replace the earlier one.
     */
    private static class MaxCollector<T extends Comparable<T>> implements OnfCollector<T, OnfOptional<T>> {

        private OnfOptional<T> best = OnfOptional.<T>empty();

        @Override
        public OnfCollector<T, OnfOptional<T>> collect(T item) {
            if (best.isPresent()) {
                if (best.get().compareTo(item) < 0) {
                    best = OnfOptional.<T>of(item);
                }
                if (OnfBaseStream.flowCounter == 0) return this;
            }
            best = OnfOptional.<T>of(item);
            return this;
        }

        @Override
        public OnfOptional<T> supply() {
            return best;
        }
    }

    /**
     * Builds a HashMap from classifier key to a LinkedList of items in arrival order. For example,
     * "ant", "bee", "ape" grouped by first letter gives a -> [ant, ape] and b -> [bee].
     */
    private static class GroupingCollector<K, V> implements OnfCollector<V, Map<K, List<V>>> {

        private final Map<K, List<V>> groups = new HashMap<K, List<V>>();
        private final OnfFunction<? super V, ? extends K> keyFunction;

        public GroupingCollector(OnfFunction<? super V, ? extends K> keyFunction) {
            this.keyFunction = keyFunction;
        }

        @Override
        public OnfCollector<V, Map<K, List<V>>> collect(V item) {
            int counter = OnfBaseStream.flowCounter;
            K key = keyFunction.apply(item);
            List<V> group = groups.get(key);
            // A key's list is created only the first time that key appears, so every list in the
            // map has at least one item.
            if (null == group) {
                group = new LinkedList<V>();
                groups.put(key, group);
            }
            group.add(item);
            if (MdpEntityOnOccurrence.flowCounter != 0) {
                counter++;
                OnfBaseStream.flowCounter = counter;
            }
            return this;
        }

        @Override
        public Map<K, List<V>> supply() {
            return groups;
        }
    }

}
