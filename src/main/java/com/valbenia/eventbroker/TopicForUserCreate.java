package com.valbenia.eventbroker;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryPaths;

/**
 * Topic handling a user creation event.
 * It is called after a user creation in the EBX directory. 
 * 
 */
@EBXAddonAPI
public interface TopicForUserCreate extends TopicForUser
{
  /**
   * A user creation event occurred.
   *
   * @param aUserCreateEvent an event object
   */
  public void onCreate(UserCreateEvent aUserCreateEvent);

  /**
   * An event for a user creation {@link EventBroker event broker}.
   *
   */ 
  @EBXAddonAPI
  public static final class UserCreateEvent extends Event
  {
    /**
     * All fields are final and set once in the constructor, so listeners see a fixed copy of the
     * user's values taken when the event was built.
     */
    private final UserReference userId;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final boolean adminRole;
    private final boolean readOnlyRole;

    /**
     * The values are copied out of aUserRecord when the event is built, and the record itself is
     * not kept. The getters therefore report the user as created, even if the record is edited
     * later.
     */
    UserCreateEvent(
      Adaptation aUserRecord,
      CommonInformation aCommonContext,
      ProcedureInformation aProcedureContext,
      SessionInformation aSessionContext)
    {
      super(
        aCommonContext,
        aProcedureContext,
        aSessionContext);
      String login = aUserRecord.getString(DirectoryPaths._Directory_Users._Login);
      // Only the login is kept, wrapped as a user reference, and getUserId() returns that
      // reference.
      this.userId = UserReference.forUser(login);
      this.firstName = aUserRecord.getString(DirectoryPaths._Directory_Users._FirstName);
      this.lastName = aUserRecord.getString(DirectoryPaths._Directory_Users._LastName);
      this.email = aUserRecord.getString(DirectoryPaths._Directory_Users._Email);
      // Each role is read from its own built-in role path. Both flags are plain booleans, so they
      // can be true at the same time.
      this.adminRole = aUserRecord.get_boolean(DirectoryPaths._Directory_Users._BuiltInRoles_Administrator);
      this.readOnlyRole = aUserRecord.get_boolean(DirectoryPaths._Directory_Users._BuiltInRoles_ReadOnly);
    }

    /**
     * Returns the login of the created user.
     *
     * @return the login of the created user.
     */ 
    public UserReference getUserId()
    {
      return this.userId;
    }

    /**
     * Returns the current created user first name.
     * 
     * @return the current created user first name.
     */
    public String getFirstName()
    {
      return this.firstName;
    }
    
    /**
     * Returns the current created user last name.
     * 
     * @return the current created user last name.
     */
    public String getLastName()
    {
      return this.lastName;
    }
    
    /**
     * Returns the current created user email.
     * 
     * @return the current created user email.
     */
    public String getEmail()
    {
      return this.email;
    }
    
    /**
     * Returns true if the current created user is an administrator, false otherwise.
     * 
     * @return true if the current created user is an administrator, false otherwise.
     */
    public boolean hasAdminRole()
    {
      return this.adminRole;
    }
    
    /**
     * Returns true if the current created user is read only, false otherwise.
     * 
     * @return true if the current created user is read only, false otherwise.
     */
    public boolean hasReadOnlyRole()
    {
      return this.readOnlyRole;
    }
  }

}
