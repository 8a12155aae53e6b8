package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Topic handling a session timeout event.
 * It is invoked when a user session reach its timeout after having been reset by the last request.
 * 
 */
@EBXAddonAPI
public interface TopicForSessionTimeout extends TopicForSession
{
  /**
   * A session timeout event occurred.
   *
   * @param aSessionTimeoutEvent an event object
   */
  public void onTimeout(SessionTimeoutEvent aSessionTimeoutEvent);

  /**
   * An event for a session timeout {@link EventBroker event broker}. 
   * 
   */ 
  @EBXAddonAPI
  public static final class SessionTimeoutEvent extends Event
  {
    /**
     * Package-private constructor, so only code in this package creates timeout events.
     */
    SessionTimeoutEvent(
      CommonInformation aCommonContext,
      SessionInformation aSessionContext)
    {
      // Session events carry only common and session information, so the procedure context is
      // always null.
      super(
        aCommonContext,
        null,
        aSessionContext);
    }
  }
}
