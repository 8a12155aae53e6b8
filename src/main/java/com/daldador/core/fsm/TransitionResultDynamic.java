package com.daldador.core.fsm;

/**
 * Use for transitions that need runtime code to calculate resulting transition ends.
 */
public final class TransitionResultDynamic extends TransitionResult
{

  /**
   * No equals() override, so two instances count as distinct in addList().
   */
  @Override
  public String getDisplayString()
  {
    return "dynamic state";
  }
}
