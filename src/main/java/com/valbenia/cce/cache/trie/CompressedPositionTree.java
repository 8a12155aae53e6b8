package com.valbenia.cce.cache.trie;

import com.valbenia.cce.cache.Snapshotable;
import com.valbenia.cce.memory.MemBreakable;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/** Compressed position tree. */
public interface CompressedPositionTree<E> extends Snapshotable<CompressedPositionTree<E>> {
  /** Creates a new cache */
  public static <E> CompressedPositionTree<E> newCache() {
    // Holds elements directly, with no reference wrapping.
    return new Trie<>();
  }

  /** Creates a cache holding its elements through references built by aReferenceFactory. */
  public static <E> CompressedPositionTree<E> newReferenceCache(
      final BiFunction<E, ReferenceQueue<Object>, MemBreakable<E>> aReferenceFactory) {
    // Without a factory, elements are held directly, as in newCache.
    if (null == aReferenceFactory) {
      return newCache();
    }
    return new TrieSoft<>(aReferenceFactory);
  }

  /** @return the element with this id or null if not found. */
  public E get(final long aId);

  /** Adds the element to the tree for this id. */
  public void put(final long aId, final E aElement);

  /** Removes all elements. */
  public void clear();

  /** Visits the elements between aMin and aMax. */
  public void visitRange(final long aMin, final long aMax, final Consumer<E> aVisitor);

  /** Collects the elements between aMin and aMax. */
  public default <T> void collectRange(
      final Collection<T> aCollector,
      final long aMin,
      final long aMax,
      final Predicate<E> aPredicate,
      final Function<E, T> aTransform) {
    // Both bounds are inclusive. An implementation that rejects visitRange rejects this method
    // too.
    visitRange(
        aMin,
        aMax,
        v -> {
          // The predicate runs before the transform, so aTransform only sees kept elements.
          // aPredicate must not be null.
          if (aPredicate.test(v)) {
            aCollector.add(aTransform.apply(v));
          }
        });
  }

  /** Collect the elements between aMin and aMax. */
  public default List<E> collectRange(
      final long aMin, final long aMax, final Predicate<E> aPredicate) {
    final List<E> collector = new ArrayList<>();
    // With the identity transform, the list receives the matching elements themselves.
    collectRange(collector, aMin, aMax, aPredicate, Function.identity());
    return collector;
  }
}
