/*
 * Walks the state machine for transitions triggered by internal events. A rejected event is only
 * logged, each entry action logs the page history, and the display policy comes from the session.
 * The two obsolete-page and obsolete-context handlers throw InvalidModelException, so reaching
 * either from an internal event fails.
 */
package com.daldador.core.session;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;

/**
 * Builder used to walk through the FSM when handling a transition triggered
 * by an internal event.
 */
public final class InternalBuilder extends AbstractBuilder
{
  protected InternalBuilder(UserSession session)
  {
    super(session);
  }

  @Override
  public void addToLogFsmNotAcceptedEvent()
  {
    addToLogFsm("Internal event "+this.incomingEvent.getEvent()+" rejected");
  }

  @Override
  public void doAfterEntryAction()
  {
    // Logs the page history
    VM.log.fsmFullDebugPageHistory(this);
  }

  @Override
  public void doHandleUIHttpRequestEventEmittedFromObsoletePage()
  {
    throw new InvalidModelException("doHandleAjaxEventEmittedFromObsoletePage() MUST not be called in InternalBuilder.");
  }

  @Override
  public void doHandleUIHttpRequestEventEmittedOnObsoleteContext()
  {
    throw new InvalidModelException("doHandleAjaxEventEmittedOnObsoleteContext() MUST not be called in InternalBuilder.");
  }

  @Override
  public DisplayPolicyImpl getDisplayPolicy()
  {
    // Has no policy of its own and reads the session's on each call.
    return getSession().getDisplayPolicy();
  }
}
