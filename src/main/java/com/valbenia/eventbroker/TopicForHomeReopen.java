package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Topic handling a reopen home event as soon as
 * the user logged in, i.e. for all the sessions of a specific user.
 * Such an event occurs each time the user login on the home screen 
 * while being already connected (in that case, all the user sessions are impacted).
 * 
 */
@EBXAddonAPI
public interface TopicForHomeReopen extends TopicForHome
{
  /**
   * A reopen home event occurred.
   *
   * @param aHomeReopenEvent an event object
   */
  public void onReopen(HomeReopenEvent aHomeReopenEvent);

  /**
   * An event for a reopen home {@link EventBroker event broker}. 
   * 
   */ 
  @EBXAddonAPI
  public static final class HomeReopenEvent extends Event
  {
    /**
     * Package-private constructor, so these events are created only within this package and add-on
     * code only receives them.
     */
    HomeReopenEvent(
      CommonInformation aCommonContext,
      ProcedureInformation aProcedureContext,
      SessionInformation aSessionContext)
    {
      // Unlike the session events, this one forwards the procedure context instead of passing
      // null.
      super(
        aCommonContext,
        aProcedureContext,
        aSessionContext);
    }
    
  }
  
}
