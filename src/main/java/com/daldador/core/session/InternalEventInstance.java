/*
 * Models an event raised inside the application rather than by an HTTP request. Its guard always
 * reports accepted. An undefined event and a rejected event both end in InvalidModelException
 * naming the event, so an internal event the process does not handle fails instead of being
 * ignored.
 */
package com.daldador.core.session;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.OToString;
import com.daldador.core.fsm.EventInstance;
import com.daldador.core.fsm.EventName;

/**
 * An instance of an internal event.
 */
public final class InternalEventInstance extends EventInstance
{
  public InternalEventInstance(EventName anEventName)
  {
    super(anEventName);
  }

  @Override
  public EventStatus evaluateGuard(AbstractBuilder builder)
  {
    // No guard is evaluated; the builder is unused and the result is fixed.
    return EventStatus.EventFoundAndAcceptedGuardAccepted;
  }

  @Override
  protected void handleUndefinedEvent(AbstractBuilder abuilder)
  {
    throw new InvalidModelException("Web Process does not define generic internal event "+this.eventName);
  }

  @Override
  public boolean isInternalEventInstance()
  {
    return true;
  }

  @Override
  public final String toString()
  {
    return new OToString("InternalEvent").appendItem(this.eventName).finish();
  }

  @Override
  protected void handleRejectedEvent(AbstractBuilder abuilder)
  {
    throw new InvalidModelException("Web Process does not define generic internal event "+this.eventName);
  }

}
