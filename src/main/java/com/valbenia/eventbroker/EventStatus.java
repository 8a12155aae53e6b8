package com.valbenia.eventbroker;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.CoreMessages;

import java.util.Locale;

/**
 * Representation of the state of a Subscriber.
 * 
 * 
 */
@EBXAddonAPI
public enum EventStatus
{

  /**
   * The Subscriber is activated.
   */
  ACTIVATED(CoreMessages.get_EventBroker_Status_Activated()),

  /**
   * The Subscriber is deactivated.
   */
  DEACTIVATED(CoreMessages.get_EventBroker_Status_Deactivated());

  /**
   * Parse a string representation of an EventStatus.
   * 
   * @param aKey
   *          the key for which the EventStatus is sought.
   * @return an <code>EventStatus</code> corresponding to the given <code>aKey</code>.
   */
  public static EventStatus parse(final String aKey)
  {
    // Linear search over the two constants. A key that matches no constant, including null, ends
    // in IllegalArgumentException rather than a null return.
    final EventStatus[] statusArray = values();
    for (final EventStatus status : statusArray)
    {
      if (status.getKey().equals(aKey))
        return status;
    }
    throw new IllegalArgumentException("Illegal event broker status key [" + aKey + "]");
  }

  private final UserMessageRef userMessage;

  private EventStatus(final UserMessageRef aUserMessage)
  {
    this.userMessage = aUserMessage;
  }

  /**
   * Returns the key corresponding to the status.
   * 
   * @return the key corresponding to the status.
   */
  public String getKey()
  {
    // The key is the message key of the label, which is what parse compares against, so getKey and
    // parse round-trip.
    return this.userMessage.getMessageKey();
  }

  /**
   * Returns the label corresponding to the status.
   * 
   * @param aLocale
   *          a Locale.
   * @return the label corresponding to the status.
   */
  public String getLabel(final Locale aLocale)
  {
    return this.userMessage.formatMessage(aLocale);
  }
}
