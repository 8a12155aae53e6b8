package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryPaths;

/**
 * Topic owing to manage a user deletion.
 * It is called after a selected user deletion in the EBX directory. 
 * 
 */
@EBXAddonAPI
public interface TopicForUserDelete extends TopicForUser
{
  /**
   * A user deletion event occurred.
   *
   * @param aUserDeleteEvent an event object
   */
  public void onDelete(UserDeleteEvent aUserDeleteEvent);

  /**
   * An event for a user deletion {@link EventBroker event broker}. 
   * 
   */ 
  @EBXAddonAPI
  public static final class UserDeleteEvent extends Event
  {
  
    /**
     * Only the login is kept, so a delete event carries no name, email or role values.
     */
    private final UserReference userId;

    /**
     * Package-private constructor. The deleted user comes as a value context rather than as a
     * record, unlike the create and update events.
     */
    UserDeleteEvent(
      ValueContext aUserValueContext,
      CommonInformation aCommonContext,
      ProcedureInformation aProcedureContext,
      SessionInformation aSessionContext)
    {
      super(
        aCommonContext,
        aProcedureContext,
        aSessionContext);
      // The login value is cast to String, so the login path must hold a string in this value
      // context.
      String login = (String) aUserValueContext.getValue(DirectoryPaths._Directory_Users._Login);
      this.userId = UserReference.forUser(login);
    }

    /**
     * Returns the login of the deleted User.
     *
     * @return the login of the deleted User.
     */ 
    public UserReference getUserId()
    {
      return this.userId;
    }
    
  }
}
