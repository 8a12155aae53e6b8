package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Topic handling a user login event.
 * It is invoked when a new user session is created after a successful login.
 * 
 */
@EBXAddonAPI
public interface TopicForSessionLogin extends TopicForSession
{
  /**
   * A session login event occurred.
   *
   * @param aSessionLoginEvent an event object
   */ 
  public void onLogin(SessionLoginEvent aSessionLoginEvent);

  /**
   * An event for a session login {@link EventBroker event broker}. 
   * 
   */ 
  @EBXAddonAPI
  public static final class SessionLoginEvent extends Event
  {
    /**
     * Package-private constructor, so only code in this package creates login events.
     */
    SessionLoginEvent(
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
