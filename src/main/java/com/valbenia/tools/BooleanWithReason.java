package com.valbenia.tools;

import com.daldador.base.text.UserMessage;

/**
 * <em>Boolean</em> with an additional reason
 */
public final class BooleanWithReason  {

  /**
   * Holds only static factories and is never instantiated.
   */
  private BooleanWithReason() {
  }
  
  /**
   * WithReason has only final fields, so these two instances are returned to every caller of
   * of(boolean) and the no-reason case allocates nothing.
   */
  private static final WithReason<Boolean> TRUE = WithReason.withoutReason(Boolean.TRUE);
  
  private static final WithReason<Boolean> FALSE = WithReason.withoutReason(Boolean.FALSE);
  
  /**
   * Creates a {@link WithReason} which wraps a <em>Boolean</em> value, <em>without reason</em>
   * 
   * @param aValue the wrapped <em>boolean</em> value
   * @return a <em>without reason</em> {@link WithReason}
   */
  public static WithReason<Boolean> of(boolean aValue) {
    return aValue ? TRUE : FALSE;
  }
  
  /**
   * Creates a {@link WithReason} which wraps a <em>Boolean</em> value, <em>with reason</em>
   * 
   * @param aValue the wrapped <em>boolean</em> value
   * @param aReason {@code UserMessage} to the wrapped value
   * @return a {@link WithReason} with reason
   */
  public static WithReason<Boolean> of(boolean aValue, UserMessage aReason) {
    // withReason returns the shared constant itself when aReason is null, otherwise a new
    // instance.
    return of(aValue).withReason(aReason);
  }

}
