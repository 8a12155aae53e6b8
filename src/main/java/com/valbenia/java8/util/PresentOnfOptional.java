/*
 * The non-empty variant of OnfOptional: it wraps one value and applies each operation to it
 * directly, returning itself, a new optional or the value.
 */
package com.valbenia.java8.util;

import com.valbenia.java8.util.function.OnfConsumer;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.function.OnfPredicate;
import com.valbenia.java8.util.function.OnfSupplier;

/**
 * An optional holding a non-null value.
 */
final class PresentOnfOptional<T> extends OnfOptional<T> {

  /**
   * Never null, which is why get and the orElse methods return it without a check.
   */
  private final T value;

  /**
   * The value must be non-null; {@link OnfOptional#of(Object)} checks it.
   */
  PresentOnfOptional(T value) {
    this.value = value;
  }

  @Override
  public boolean isPresent() {
    return true;
  }

  @Override
  public void ifPresent(OnfConsumer<? super T> consumer) {
    consumer.accept(value);
  }

  @Override
  public <R> OnfOptional<R> map(OnfFunction<? super T, ? extends R> function) {
    // A null result gives the empty optional.
    return OnfOptional.<R>ofNullable(function.apply(value));
  }

  @Override
  public <R> OnfOptional<R> flatMap(OnfFunction<? super T, OnfOptional<R>> f) {
    final OnfOptional<R> result = f.apply(value);
    // A function that returns null instead of an optional is rejected with NullPointerException
    // rather than wrapped.
    if (result == null) { throw new NullPointerException(); }
    return result;
  }

  @Override
  public OnfOptional<T> filter(OnfPredicate<? super T> predicate) {
    // A value that passes keeps this same instance; one that fails gives the shared empty
    // optional.
    return predicate.test(value) ? this : OnfOptional.<T>empty();
  }

  @Override
  public T get() {
    return value;
  }

  @Override
  public T orElse(T other) {
    // The fallback is never used here; orElseGet and orElseThrow likewise never call their
    // supplier.
    return value;
  }

  @Override
  public T orElseGet(OnfSupplier<? extends T> supplier) {
    return value;
  }

  @Override
  public <E extends Throwable> T orElseThrow(OnfSupplier<? extends E> exceptionSupplier) throws E {
    return value;
  }
}
