package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.HomeCloseSpec;

/**
 * Event forwarded when an closing operation of a <i>Home</i> is done.
 * 
 * 
 */
@EBXAddonAPI
public interface TopicForHomeClose extends TopicForHome
{

  /**
   * Invoked when a closing operation of a <i>Home</i> is done.
   * 
   * @param anEvent
   *          the event describing the change.
   */
  public void onClose(HomeCloseEvent anEvent);

  /**
   * Event sent after a <i>Home</i> has been closed.
   * 
   * <p>
   * This interface allows being aware, after the completion, of a close operation on the <i>Home</i>. As it inherits
   * from <code>Event</code>, it is possible to retrieve detailed information such as <i>Home Key</i> that was closed.
   * </p>
   * 
   */
  @EBXAddonAPI
  public final static class HomeCloseEvent extends Event
  {

    HomeCloseEvent(final HomeCloseSpec aHomeCloseSpec, final CommonInformation aCommonContext,
        final ProcedureInformation aProcedureContext, final SessionInformation aSessionContext)
    {
      // All data for this event comes from the three information objects; the closed home is
      // identified by the home key in the common information.
      super(aCommonContext, aProcedureContext, aSessionContext);
    }
  }
}
