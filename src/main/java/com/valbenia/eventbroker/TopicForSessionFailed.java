package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Topic handling a failed session event.
 * It is invoked when an user session fail authentication for any reason (bad password, 
 * locked account, etc...)
 * 
 */
@EBXAddonAPI
public interface TopicForSessionFailed extends TopicForSession
{
  /**
   * A session authentication failed event occurred.
   *
   * @param aSessionAuthFailedEvent an event object
   */
  public void onAuthenticationFailed(SessionAuthFailedEvent aSessionAuthFailedEvent);

 /**
   * An event for a session authentication failed {@link EventBroker event broker}. 
   * 
   */ 
  @EBXAddonAPI
  public static final class SessionAuthFailedEvent extends Event
  {
    /**
     * Package-private constructor, so only code in this package creates authentication failed
     * events.
     */
    SessionAuthFailedEvent(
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
