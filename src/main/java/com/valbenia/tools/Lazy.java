/*
 * Computes a value on first demand and keeps it, using double-checked locking. get reads the
 * volatile flag without a lock and enters the monitor only while the flag is false. It then checks
 * the flag again, so a thread that waited on the lock does not call the supplier a second time.
 * resolved builds an instance whose flag is already set. map builds a new instance that reads this
 * one only when its own get runs.
 */
package com.valbenia.tools;

import com.valbenia.build.EBXInternalAPI;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A value computed once, on first access, then kept; a <code>null</code> result is kept too.
 * <p>
 * It is safe for use by several threads: the supplier runs at most once successfully. If the
 * supplier throws, nothing is kept and the next {@link #get()} calls it again.
 */
@EBXInternalAPI
public final class Lazy<T> implements Supplier<T> {

  /**
   * Cleared once the value is computed, so that what it references can be garbage collected.
   */
  private Supplier<? extends T> supplier;

  /**
   * Written after value, so a thread that reads true from this volatile flag also sees the value
   * written before it, even though value itself is not volatile.
   */
  private volatile boolean initialized;

  private T value;

  private Lazy(final Supplier<? extends T> aSupplier) {
    this.supplier = aSupplier;
  }

  /**
   * Returns a value that the supplier computes on the first {@link #get()}.
   */
  public static <T> Lazy<T> of(final Supplier<? extends T> aSupplier) {
    return new Lazy<>(Objects.requireNonNull(aSupplier));
  }

  /**
   * Returns a value that is already known; {@link #isInitialized()} is true from the start.
   */
  public static <T> Lazy<T> resolved(final T aValue) {
    final Lazy<T> lazy = new Lazy<>(null);
    lazy.value = aValue;
    lazy.initialized = true;
    return lazy;
  }

  /**
   * Returns the value, computing it on the first call.
   */
  @Override
  public T get() {
    if (!this.initialized) {
      synchronized (this) {
        if (!this.initialized) {
          // initialized is set only after the supplier returns, so an exception leaves it unset
          this.value = this.supplier.get();
          this.initialized = true;
          // The flag is already true at this point, so no later call reaches the cleared supplier.
          this.supplier = null;
        }
      }
    }
    return this.value;
  }

  /**
   * Returns whether the value has been computed (or was given to {@link #resolved(Object)}),
   * without computing it.
   */
  public boolean isInitialized() {
    return this.initialized;
  }

  /**
   * Returns a lazy value that applies the function to this value; neither this value nor the
   * function is computed before the result is read.
   */
  public <R> Lazy<R> map(final Function<? super T, ? extends R> aFunction) {
    Objects.requireNonNull(aFunction);
    return Lazy.of(() -> aFunction.apply(this.get()));
  }
}
