package com.daldador.core.fsm;

import com.valbenia.build.EBXInternalAPI;

/**
 * A rule checked against a GuardContext. Void is an empty sequence, so its check adds no messages.
 */
@EBXInternalAPI
public interface ValidationGuard extends FSMRule
{
  /**
   * A void ValidationGuard that is always valid.<br>
   * Well-suited when a <i>null</i> value is prohibited.
   */
  @EBXInternalAPI
  public final static ValidationGuardSequence Void = new ValidationGuardSequence();

  /**
   * Checks the GuardContext by adding validation messages.
   */
  public void check(GuardContext aContext);
}
