package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Topic handling a session destroy event.
 * It is invoked when a user session is about to be removed from the user session pool
 * or invalidated.
 * 
 */
@EBXAddonAPI
public interface TopicForSessionDestroy extends TopicForSession
{
  /**
   * A session destroy event occurred.
   *
   * @param aSessionDestroyEvent an event object
   */
  public void onDestroy(SessionDestroyEvent aSessionDestroyEvent);

  /**
   * An event for a session destroy {@link EventBroker event broker}. 
   * 
   */ 
  @EBXAddonAPI
  public static final class SessionDestroyEvent extends Event
  {
    /**
     * Package-private constructor, so only code in this package creates destroy events.
     */
    SessionDestroyEvent(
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
