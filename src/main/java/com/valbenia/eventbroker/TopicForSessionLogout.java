package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Topic handling a user logout event.
 * It is invoked when a user session is destroyed (the session is invalidated and removed from the session pool).
 * 
 */
@EBXAddonAPI
public interface TopicForSessionLogout extends TopicForSession
{
  /**
   * A session logout event occurred.
   *
   * @param aSessionLogoutEvent an event object
   */ 
  public void onLogout(SessionLogoutEvent aSessionLogoutEvent);

  /**
   * An event for a session logout {@link EventBroker event broker}. 
   * 
   */ 
  @EBXAddonAPI
  public static final class SessionLogoutEvent extends Event
  {
    /**
     * Package-private constructor, so only code in this package creates logout events.
     */
    SessionLogoutEvent(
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
