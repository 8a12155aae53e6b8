/*
 * Collects items into a map the caller provides, putting each item's mapped key and value, and
 * returns that same map from supply.
 */
package com.valbenia.java8.util.stream;

import com.valbenia.java8.util.function.OnfFunction;

import java.util.Map;

/**
 * Puts each item in the target map, under the key and with the value that the mappers give for it.
 * A later item with the same key replaces the value of an earlier one.
 */
final class MapCollector<T, K, V, M extends Map<K, V>> implements OnfCollector<T, M> {

    private final M target;
    private final OnfFunction<? super T, ? extends K> keyMapper;
    private final OnfFunction<? super T, ? extends V> valueMapper;

    MapCollector(M target, OnfFunction<? super T, ? extends K> keyMapper, OnfFunction<? super T, ? extends V> valueMapper) {
        this.target = target;
        this.keyMapper = keyMapper;
        this.valueMapper = valueMapper;
    }

    @Override
    public OnfCollector<T, M> collect(T item) {
        // Both mappers run once per item; for example two items both mapping to key 1, with values
        // "x" then "y", leave 1 mapped to "y".
        target.put(keyMapper.apply(item), valueMapper.apply(item));
        return this;
    }

    @Override
    public M supply() {
        return target;
    }

}
