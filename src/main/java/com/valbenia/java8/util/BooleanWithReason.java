package com.valbenia.java8.util;

import com.daldador.base.text.UserMessage;

public final class BooleanWithReason {

  private BooleanWithReason() {
  }
  
  // Shared instances without reason, one per boolean value
  private final static WithReason<Boolean> trueValue = WithReason.withoutReason(true);
  /**
   * Built once. of(boolean) hands these out, so repeated calls with the same value return the same
   * reference.
   */
  private final static WithReason<Boolean> falseValue = WithReason.withoutReason(false);
  
  /**
   * Return a {@code #WithReason} without reason.
   * <p>
   * Two {@code #WithReason} obtained from this method with same value will always be the same instance. 
   * <pre>{@code 
   *   return BooleanWithReason.of(true)  
   * }</pre>
   * <p>  
   * Equivalent to {@code WithReason.withoutReason(Boolean)}         
   * @param aBoolean
   * @return the shared instance for the given value
   */
  public static WithReason<Boolean> of(boolean aBoolean) {  
    return aBoolean ? trueValue : falseValue;
  }
  
  /**
   * Return a {@code #WithReason}
   * <pre>{@code 
   *   return BooleanWithReason.of(false, UserMessage.createError("reason"))  
   * }</pre>
   * 
   * @param aBoolean
   * @param reason
   * @return true or false with a reason 
   */
  public static WithReason<Boolean> of(boolean aBoolean,  UserMessage reason) { 
    // This starts from the shared instance. A null reason gives that shared instance back
    // unchanged, so of(b, null) == of(b).
    return of(aBoolean).withReason(reason);  
  }
  
}
