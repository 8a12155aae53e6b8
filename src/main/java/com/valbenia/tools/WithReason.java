package com.valbenia.tools;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Wraps a value, with an <em>optional reason</em>
 *
 * @param <T> The type of the wrapped value. Covariant, not extends {@code Object}
 */
@EBXInternalAPI
public final class WithReason<T> {
  
  private final T value;
  /**
   * Never null: an absent reason is an empty Optional.
   */
  private final Optional<UserMessage> reason;
  
  /**
   * Creates a <em>no reason</em> result
   * 
   * @param aValue the wrapped value
   * @return a {@link WithReason} instance.
   */
  public static <T> WithReason<T> withoutReason(T aValue) {
    // The cast selects the UserMessage constructor, which maps null to Optional.empty(). An uncast
    // null would be ambiguous between the two private constructors.
    return new WithReason<>(aValue, (UserMessage) null);
  }
  
  /**
   * Creates a <em>single reason</em> result
   * 
   * @param aValue the wrapped value
   * @param aReason The reason of the result
   * @return a {@link WithReason} instance.
   */
  public static <T> WithReason<T> withReason(T aValue, UserMessage aReason) {
    return new WithReason<>(aValue, aReason);
  }
  
  private WithReason(T aValue, UserMessage aReason) {
    this(aValue, Optional.ofNullable(aReason));
  }
  
  /**
   * Lets map() pass the existing Optional along unchanged.
   */
  private WithReason(T aValue, Optional<UserMessage> aReason) {
    value = aValue;
    reason = aReason;
  }
  
  /**
   * Returns the wrapped value
   * 
   * @return the wrapped value
   */
  public T getValue() {
    return value;
  }
  
  /**
   * If the value is qualified with a reason, returns it in a <em>present</em> {@code Optional}.
   * Otherwise, returns an <em>not-present</em> {@code Optional}.
   * 
   * @return the {@code Optional}
   */
  public Optional<UserMessage> getReason() {
    return reason;
  }
  
  /**
   * Returns a new instance qualified with the specified {@code reason}, or <em>without reason</em>
   * if the parameter is {@code null}
   * 
   * @return the updated {@link WithReason}
   */
  public WithReason<T> withReason(UserMessage aReason) {
    // Returns this when the reason would not change (both absent, or equal by equals), so callers
    // can get the same instance back, including the shared BooleanWithReason constants.
    if (aReason == null) {
      if (!reason.isPresent()) {
        return this;
      }
    } else if (reason.isPresent() && reason.get().equals(aReason)) {
      return this;
    }
    
    return new WithReason<>(value, aReason);
  }
  
  /**
   * Return the instance as is if {@link #getReason()} is <em>present</em>, or returns a new one by
   * calling {@link #withReason(UserMessage)} otherwise, with the specified parameter to its
   * {@link #withReason(UserMessage)} {@code reason}
   * 
   * @return the updated {@link WithReason}
   */
  public WithReason<T> withDefaultReason(UserMessage aReason) {
    if (reason.isPresent()) {
      return this;
    }
    return withReason(aReason);
  }
  
  /**
   * Return the instance as is if {@link #getReason()} is <em>present</em>, or returns a new one by
   * calling {@link #withReason(UserMessage)} otherwise, with the parameter's {@code reason} (lazily
   * evaluated if needed)
   * 
   * @return the updated {@link WithReason}
   */
  public WithReason<T> withDefaultReason(Supplier<UserMessage> aReasonSupplier) {
    // The supplier is invoked only when no reason is present, and a null result leaves the
    // instance without reason.
    if (reason.isPresent()) {
      return this;
    }
    return withReason(aReasonSupplier.get());
  }
  
  /**
   * Returns a {@link WithReason} instance, evaluating the given <code>mapper</code> to perform the
   * <code>value</code> transformation. <br />
   * The current reason is kept on the created {@link WithReason}.
   * 
   * @param <R> The type of result
   * @return a new {@link WithReason} instance
   */
  public <R> WithReason<R> map(Function<? super T, ? extends R> aMapper) {
    // The mapper runs eagerly and exactly once, and it receives the value even when that value is
    // null.
    return new WithReason<>(aMapper.apply(value), reason);
  }
  
}
