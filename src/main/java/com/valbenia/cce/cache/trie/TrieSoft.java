/*
 * Cache that stores each element in the wrapped trie through a reference built by the factory and
 * registered with the memory supervisor, then unwraps it on get. Snapshots share the factory and
 * take a snapshot of the wrapped trie.
 */
package com.valbenia.cce.cache.trie;

import com.valbenia.cce.memory.MemBreakable;
import com.valbenia.cce.memory.MemorySupervisor;

import java.lang.ref.ReferenceQueue;
import java.util.function.BiFunction;
import java.util.function.Consumer;

final class TrieSoft<E> implements CompressedPositionTree<E> {
  private final Trie<MemBreakable<E>> delegate;
  private final BiFunction<E, ReferenceQueue<Object>, MemBreakable<E>> referenceFactory;

  TrieSoft(final BiFunction<E, ReferenceQueue<Object>, MemBreakable<E>> aReferenceFactory) {
    this(new Trie<>(), aReferenceFactory);
  }

  private TrieSoft(
      final Trie<MemBreakable<E>> aDelegate,
      final BiFunction<E, ReferenceQueue<Object>, MemBreakable<E>> aReferenceFactory) {
    this.delegate = aDelegate;
    this.referenceFactory = aReferenceFactory;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public E get(final long aId) {
    // Null means the id was never put or was put with null; otherwise the result is whatever the
    // stored reference yields.
    final MemBreakable<E> softReference = delegate.get(aId);
    if (null != softReference) {
      return softReference.get();
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void put(final long aId, final E aElement) {
    MemBreakable<E> ref = null;
    if (null != aElement) {
      ref = MemorySupervisor.SINGLETON.newReference(q -> referenceFactory.apply(aElement, q));
    }
    delegate.put(aId, ref);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void clear() {
    delegate.clear();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void visitRange(final long aMin, final long aMax, final Consumer<E> aVisitor) {
    // Range visits are not supported, so the inherited collectRange methods throw as well.
    throw new UnsupportedOperationException();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CompressedPositionTree<E> snapshot() {
    return new TrieSoft<>(delegate.snapshot(), referenceFactory);
  }
}
