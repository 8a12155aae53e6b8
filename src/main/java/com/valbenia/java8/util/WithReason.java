package com.valbenia.java8.util;

import com.daldador.base.text.UserMessage;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.function.OnfSupplier;

public final class WithReason<T> {

  private final T value;
  /**
   * Never null: every constructor path wraps the reason with ofNullable or copies an existing
   * optional.
   */
  private final OnfOptional<UserMessage> reason;

  /**
   * Creates an instance holding the given value and no reason.
   * @param aValue the value
   * @return an instance without reason
   */
  public static <T> WithReason<T> withoutReason(T aValue) {
    // The cast picks the constructor that takes a UserMessage; a bare null would be ambiguous with
    // the OnfOptional overload.
    return new WithReason<T>(aValue, (UserMessage)null);
  }

  public static <T> WithReason<T> withReason(T value, UserMessage reason) {
    return new WithReason<T>(value, reason);
  }

  private WithReason(T value, UserMessage reason) {
    this(value, OnfOptional.ofNullable(reason));
  }

  private WithReason(T value, OnfOptional<UserMessage> reason) {
    this.value = value;
    this.reason = reason;
  }

  public T getValue() {
    return this.value;
  }

  /**
   * 
   * @return the reason for the {@code value}, {@link OnfOptional#empty()} if unknown.
   */
  public OnfOptional<UserMessage> getReason() {
    return this.reason;
  }

  /**
   * 
   * @param reason the new reason, or null for no reason.
   * @return this instance if the reason is unchanged, otherwise a copy with the same value and the given reason.
   */
  public WithReason<T> withReason(UserMessage reason) {
    // The receiver is reused when both reasons are absent, or when both are present and equal. For
    // example, a reason-less instance given null comes back as the same object.
    if (reason == null ? !this.reason.isPresent() : this.reason.isPresent() && this.reason.get().equals(reason)) {
      return this;
    }
    // The value is shared with the copy, not duplicated.
    return new WithReason<T>(this.value, reason);
  }

  /**
   * If no reason is present, return a copy with a reason upon the input.
   * <br>If a reason is present, return this instance.
   * 
   * @param defaultReason the reason to use if none is present, may be null.
   * @return an instance with a default reason.
   */
  public WithReason<T> withDefaultReason(UserMessage defaultReason) {
    if (this.reason.isPresent()) {
      return this;
    }
    return withReason(defaultReason);
  }

  /**
   * Lazy variant of {@link WithReason#withDefaultReason(UserMessage)}.
   * <p>Invokes the {@link OnfSupplier} only if no reason is present for the current value, 
   *    and returns a copy with the supplied reason and the current value.
   * 
   * @param defaultReasonSupplier the supplier of the reason to use if none is present.
   * @return an instance with a default reason.
   */
  public WithReason<T> withDefaultReason(OnfSupplier<UserMessage> defaultReasonSupplier) {
    if (this.reason.isPresent()) {
      return this;
    }
    // The supplier runs only when no reason is present. If it returns null, withReason returns
    // this unchanged.
    return withReason(defaultReasonSupplier.get());
  }

  /**
   * @return a copy containing the transformed current value and the same reason.
   */
  public <R> WithReason<R> map(OnfFunction<? super T, ? extends R> function) {
	// The function is applied immediately. The copy shares the same reason optional, and a null
	// result is kept as the value.
	return new WithReason<R>(function.apply(this.value), this.reason);
  }

}
