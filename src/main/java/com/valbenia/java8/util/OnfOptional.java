package com.valbenia.java8.util;

import com.valbenia.java8.util.function.OnfConsumer;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.function.OnfPredicate;
import com.valbenia.java8.util.function.OnfSupplier;

/**
 * A container object which may or may not contain a non-{@code null} value.
 * If a value is present, {@code isPresent()} will return {@code true} and
 * {@code get()} will return the value.
 * <p>
 * Using method {@code get()} without previously calling {@code isPresent()} for checking
 * the existence of a value makes the explicit use of this class redundant.<br>
 * On the contrary, using method {@code orElse*} provides a functional way to use this class
 * avoiding the traditional {@code isPresent()} / {@code get()} / {@code if/else} code.
 * </p>
 * 
 * Sample:
 * 
 * <pre>
 * OnfOptional.ofNullable(myProduct).ifPresent(AddMessageOnProduct);
 * </pre>
 */
public abstract class OnfOptional<T> {

  /**
   * Returns an empty {@code Optional} instance.
   *
   * @param <T> The type of the non-existent value
   * @return an empty {@code Optional}
   */
  public static <T> OnfOptional<T> empty() {
    // Delegates to getInstance, so every empty optional comes from the same call whatever the type
    // argument.
    return EmptyOnfOptional.getInstance();
  }

  /**
   * Returns an {@code Optional} with the specified present non-null value.
   *
   * @param <T> the class of the value
   * @param value the value to be present, which must be non-null
   * @return an {@code Optional} with the value present
   * @throws NullPointerException if value is null
   */
  public static <T> OnfOptional<T> of(T value) {
    // A null is refused outright: a present optional never holds null. This is why get and the
    // present branch of orElse cannot return null from a present instance.
    if(value == null){ throw new NullPointerException();}
    // Each call makes a new holder, so two optionals of the same value are distinct objects.
    // Compare their contents, not references.
    return new PresentOnfOptional<T>(value);
  }

  /**
   * Returns an {@code Optional} describing the specified value, if
   * non-null, otherwise returns an empty {@code Optional}.
   *
   * @param <T> the class of the value
   * @param value the possibly-null value to describe
   * @return an {@code Optional} with a present value if the specified value
   * is non-null, otherwise an empty {@code Optional}
   */
  public static <T> OnfOptional<T> ofNullable(T value) {
    // Null is turned into the empty instance instead of reaching of, which would throw. For
    // example, ofNullable(null) is empty, while ofNullable("a") is present with "a".
    if(value == null){ return empty(); }
    // The value is known to be non-null here, so of cannot throw.
    return of(value);
  }

  /**
   * Default constructor.
   */
  OnfOptional() {
  }

  /**
   * Indicates whether some non-null value is present.
   *
   * @return {@code true} if a non-null value is present, {@code false} otherwise
   */
  public abstract boolean isPresent();

  /**
   * If a value is present, performs the given action with the value,
   * otherwise does nothing.
   *
   * Alternative methods are:
   * <ul>
   * <li>{@link #orElse(Object)} allows to provide a substitute value if no value is present;</li>
   * <li>{@link #orElseGet(OnfSupplier)} allows to provide a substitute value if no value is present;</li>
   * <li>{@link #orElseThrow(OnfSupplier)} allows to throw an exception if no value is present.</li>
   * </ul>
   *
   * @param consumer block to be executed if a value is present
   * @throws NullPointerException if value is present and {@code consumer} is null
   */
  public abstract void ifPresent(OnfConsumer<? super T> consumer);

  /**
   * Transforms this type to another one by applying the provided mapping onto the possibly non existent value.
   * 
   * @param function the mapping function to be applied if a value is present
   * @throws NullPointerException if the provided mapping function is null
   * @return an {@code Optional} describing the result of applying a mapping
   *  function to the value of this {@code Optional}, if a value is present,
   *  otherwise an empty {@code Optional}
   */
  public abstract <R> OnfOptional<R> map(OnfFunction<? super T, ? extends R> function);

  /**
   * Transforms this type to another one by applying the provided mapping onto the possibly non existent value.
   * 
   * 
   * @param  f the mapping function to be applied if a value is present
   * @return the result of applying an {@code Optional}-bearing mapping
   *  function to the value of this {@code Optional}, if a value is present,
   *  otherwise an empty {@code Optional}
   * @throws NullPointerException if the mapping function is null or returns
   *  a null result
   */
  public abstract <R> OnfOptional<R> flatMap(OnfFunction<? super T, OnfOptional<R>> f);

  /**
   * If a value is present, and the value matches the given predicate,
   * return an {@code Optional} describing the value, otherwise return an
   * empty {@code Optional}.
   *
   * @param predicate the predicate to apply to a value, if present
   * 
   * @return an {@code Optional} describing the value of this {@code Optional}
   *  if a value is present and the value matches the given predicate,
   *  otherwise an empty {@code Optional}
   * @throws NullPointerException if the predicate is null
   */
  public abstract OnfOptional<T> filter(OnfPredicate<? super T> predicate);

  /**
   * Return the value if present, otherwise throws {@code NoSuchElementException}.
   * 
   * <p>
   * Use method {@link #ifPresent(OnfConsumer)} in preference to this method.
   * </p>
   *
   * @return the non-null value held by this {@code Optional}
   * @throws NoSuchElementException if there is no value present
   */
  public abstract T get();

  /**
   * Return the value if present, otherwise return {@code other}.
   *
   * @param other the value to be returned if there is no value present, may
   *        be null
   * @return the value, if present, otherwise {@code other}
   */
  public abstract T orElse(T other);

  /**
   * Return the value if present, otherwise invoke {@code supplier} and return
   * the result of that invocation.
   *
   * @param supplier a {@code Supplier} whose result is returned if no value
   *        is present
   * @return the value if present otherwise the result of {@code supplier.get()}
   * @throws NullPointerException if value is not present and {@code supplier} is
   *         null
   */
  public abstract T orElseGet(OnfSupplier<? extends T> supplier);

  /**
   * Return the contained value, if present, otherwise throw an exception
   * to be created by the provided supplier.
   *
   * @param exceptionSupplier The supplier which will return the exception to
   *        be thrown
   * @return the present value
   * @throws E if there is no value present
   * @throws NullPointerException if no value is present and
   *         {@code exceptionSupplier} is null
   */
  public abstract <E extends Throwable> T orElseThrow(OnfSupplier<? extends E> exceptionSupplier) throws E;

}
