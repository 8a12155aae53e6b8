package com.daldador.core.session;

import com.daldador.base.misc.OToString;

/**
 * Describes the state of an incoming event.
 */
public final class EventStatus
{
  /**
   * Read only by toString. equals is not overridden, so instances compare by identity.
   */
  private final String label;

  /**
   * Event not found.
   */
  public static final EventStatus EventNotFound = new EventStatus("EventNotFound");
  /**
   * Event found but is obsolete.
   */
  public static final EventStatus EventFoundAndObsolete = new EventStatus("EventFoundAndObsolete");
  /**
   * Event found but on an obsolete context.
   */
  public static final EventStatus EventFoundOnObsoleteContext = new EventStatus("EventFoundOnObsoleteContext");
  /**
   * Event found but rejected.
   */
  public static final EventStatus EventFoundAndRejected = new EventStatus("EventFoundAndRejected");
  /**
   * Event found and accepted.
   */
  public static final EventStatus EventFoundAndAccepted = new EventStatus("EventFoundAndAccepted");
  /**
   * Event found Guard accepted.
   */
  public static final EventStatus EventFoundAndAcceptedGuardAccepted = new EventStatus("EventFoundAndAcceptedGuardAccepted");
  /**
   * Event found Guard rejected.
   */
  public static final EventStatus EventFoundAndAcceptedGuardRejected = new EventStatus("EventFoundAndAcceptedGuardRejected");

  /**
   * Private, so the constants above are the only instances and callers can compare statuses with
   * ==.
   */
  private EventStatus(String aLabel)
  {
    this.label = aLabel;
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.label).finish();
  }
}
