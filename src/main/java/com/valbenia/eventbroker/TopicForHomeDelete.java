package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Event forwarded when an deletion <i>Home</i> is done.
 * 
 * 
 */
@EBXAddonAPI
public interface TopicForHomeDelete extends TopicForHome
{

  /**
   * Invoked when a <i>Home</i> is deleted.
   * 
   * @param anEvent
   *          the event describing the change.
   */
  public void onDelete(HomeDeleteEvent anEvent);

  /**
   * Event sent after a <i>Home</i> has been deleted.
   * 
   * <p>
   * This interface allows being aware, after the completion, of a delete operation which has occurred.
   * </p>
   * 
   */
  @EBXAddonAPI
  public final static class HomeDeleteEvent extends Event
  {
    HomeDeleteEvent(final CommonInformation aCommonContext, final ProcedureInformation aProcedureContext,
        final SessionInformation aSessionContext)
    {
      // The event carries no extra fields; the deleted home is identified by the home key in the
      // common information.
      super(aCommonContext, aProcedureContext, aSessionContext);
    }
  }
}
