/*
 * The empty variant of OnfOptional: one shared instance answers every query as absent, so map,
 * flatMap and filter return an empty optional and the orElse family falls back to its argument.
 */
package com.valbenia.java8.util;

import com.valbenia.java8.util.function.OnfConsumer;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.function.OnfPredicate;
import com.valbenia.java8.util.function.OnfSupplier;

import java.util.NoSuchElementException;

/**
 * The optional holding no value. It holds nothing of type T, so a single instance serves every
 * type argument.
 */
final class EmptyOnfOptional<T> extends OnfOptional<T> {

  /**
   * Created once when the class loads; the private constructor keeps it the only instance.
   */
  private static final EmptyOnfOptional<Object> INSTANCE = new EmptyOnfOptional<Object>();

  @SuppressWarnings("unchecked")
  static <T> EmptyOnfOptional<T> getInstance() {
    // The unchecked cast cannot fail at run time, since no value of type T is ever stored or
    // returned.
    return (EmptyOnfOptional<T>) INSTANCE;
  }

  private EmptyOnfOptional() {
  }

  @Override
  public boolean isPresent() {
    return false;
  }

  @Override
  public void ifPresent(OnfConsumer<? super T> consumer) {
    // Nothing to do: the consumer is not called.
  }

  @Override
  public <R> OnfOptional<R> map(OnfFunction<? super T, ? extends R> function) {
    // The argument is checked although it is never called, so a null function fails the same way
    // as on a present optional.
    if (function == null) { throw new NullPointerException(); }
    return getInstance();
  }

  @Override
  public <R> OnfOptional<R> flatMap(OnfFunction<? super T, OnfOptional<R>> f) {
    if (f == null) { throw new NullPointerException(); }
    return getInstance();
  }

  @Override
  public OnfOptional<T> filter(OnfPredicate<? super T> predicate) {
    if (predicate == null) { throw new NullPointerException(); }
    // Filtering nothing gives nothing, so this same instance is returned.
    return this;
  }

  @Override
  public T get() {
    throw new NoSuchElementException("No value present");
  }

  @Override
  public T orElse(T other) {
    return other;
  }

  @Override
  public T orElseGet(OnfSupplier<? extends T> supplier) {
    return supplier.get();
  }

  @Override
  public <E extends Throwable> T orElseThrow(OnfSupplier<? extends E> exceptionSupplier) throws E {
    // The supplier is always called and its exception thrown; a null supplier or a null result
    // fails with NullPointerException.
    throw exceptionSupplier.get();
  }
}
