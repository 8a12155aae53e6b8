package com.valbenia.cce.cache.tree;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * A balanced tree implementation.
 * <p>
 * The implementation optimizes the memory allocation by pre-allocating
 * nodes with 64 entries and graciously shuffling entries between nodes during insertions and deletions.
 * </p><p>
 * As such, this implementation is suitable for large datasets where the elements
 * are stored in a flat, consecutive manner.
 * </p>
 * @param <K> the type of the keys of the map
 * @param <V> the type of the elements stored in the map
 */
public interface BalancedTree<K, V> {
  
  /**
   * Factory method to create new implementations of the B-Tree.
   * @param aValuesClass the values stored in the nodes
   * @param aKeyComparator the comparator of keys
   * @param aKeyExtractor function to extract a Key from an element
   * @param <K> the type of the keys of the map
   * @param <V> the type of the elements stored in the map
   * @return a new instance of B-Tree cache.
   */
  static <K, V> BalancedTree<K, V> newCache(
      Class<V> aValuesClass, Comparator<K> aKeyComparator, Function<V, K> aKeyExtractor) {
    // The returned tree orders values by the key that aKeyExtractor takes from them, using
    // aKeyComparator.
    return new BtcTree<>(aValuesClass, aKeyComparator, aKeyExtractor);
  }

  /**
   * Return an element of the tree by Key.
   * @param aKey the Key to search for
   * @return null if the key is not found, the element otherwise.
   */
  V getValue(K aKey);
  
  
  /**
   * Add an element in the tree.
   * @param aKey The Key of aValue
   * @param aValue an element to add. Passing a null value will 
   * delete any existing entry with Key aKey.
   */
  void setValue(K aKey, V aValue);
  

  /**
   * Visit the content of all the values contained in the B-Tree
   * @param aKey a Key to search.
   * @param aPartialOrder a partial comparator
   * @param aVisitor the visitor
   */
  void visitRange(K aKey, Comparator<K> aPartialOrder, BiConsumer<K, V> aVisitor);

  
  /**
   * Collect the elements of the B-Tree, sequentially
   * @param aKey a Key to search.
   * @param aPartialOrder a partial comparator
   * @param aPredicate a predicate to filter the elements
   * @param aFunction function to apply to each visited element
   * @return a new List with all the elements, passed through aFunction, matching aPredicate
   */
  default <E> List<E> collectRange(
      K aKey, Comparator<K> aPartialOrder, Predicate<V> aPredicate, Function<V, E> aFunction) {
    // Each call builds a new list. Entries come in the order visitRange visits them, which is key
    // order.
    List<E> result = new ArrayList<>();
    visitRange(
        aKey,
        aPartialOrder,
        (k, v) -> {
          // The predicate runs before aFunction, so aFunction is applied only to matching values.
          // When nothing matches, the result is an empty list.
          if (aPredicate.test(v)) {
            result.add(aFunction.apply(v));
          }
        });
    return result;
  }
  
  /**
   * Remove all the elements of the tree
   */
  void clear();
}
