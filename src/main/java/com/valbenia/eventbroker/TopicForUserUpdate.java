package com.valbenia.eventbroker;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.trigger.ValueChange;
import com.valbenia.schema.trigger.ValueChanges;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.BuiltInRoles;
import com.valbenia.service.directory.DirectoryPaths;

/**
 * Topic handling a user update event.
 * It is called after a user update in the EBX directory. 
 * 
 */
@EBXAddonAPI
public interface TopicForUserUpdate extends TopicForUser
{
  /**
   * A user update event occurred.
   *
   * @param aUserUpdateEvent an event object
   */ 
  public void onUpdate(UserUpdateEvent aUserUpdateEvent);

  /**
   * An event for a user update {@link EventBroker event broker}. 
   * 
   */ 
  @EBXAddonAPI
  public static final class UserUpdateEvent extends Event
  {
    /**
     * Values as currently held in aUserRecord, read once when the event is built.
     */
    private final UserReference userId;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final boolean adminRole;
    private final boolean readOnlyRole;

    /**
     * Change flags, taken from aUserRecordValueChanges rather than from the record.
     */
    private final boolean firstNameModified;
    private final boolean lastNameModified;
    private final boolean emailModified;
    private final boolean adminRoleModified;
    private final boolean readOnlyRoleModified;

    /**
     * The current values come from aUserRecord and the flags from aUserRecordValueChanges, so both
     * must describe the same update.
     */
    UserUpdateEvent(
      Adaptation aUserRecord,
      ValueChanges aUserRecordValueChanges,
      CommonInformation aCommonContext,
      ProcedureInformation aProcedureContext,
      SessionInformation aSessionContext)
    {
      super(
        aCommonContext,
        aProcedureContext,
        aSessionContext);
      // The login is read from the record, not from the changes. No flag reports whether the login
      // itself changed.
      String login = aUserRecord.getString(DirectoryPaths._Directory_Users._Login);
      this.userId = UserReference.forUser(login);
      this.firstName = aUserRecord.getString(DirectoryPaths._Directory_Users._FirstName);
      this.lastName = aUserRecord.getString(DirectoryPaths._Directory_Users._LastName);
      this.email = aUserRecord.getString(DirectoryPaths._Directory_Users._Email);
      this.adminRole = aUserRecord.get_boolean(DirectoryPaths._Directory_Users._BuiltInRoles_Administrator);
      this.readOnlyRole = aUserRecord.get_boolean(DirectoryPaths._Directory_Users._BuiltInRoles_ReadOnly);

      // A field counts as modified only when the changes hold a non-null entry for its path. A
      // field missing from the changes counts as unmodified.
      this.firstNameModified = aUserRecordValueChanges.getChange(DirectoryPaths._Directory_Users._FirstName) != null;
      this.lastNameModified = aUserRecordValueChanges.getChange(DirectoryPaths._Directory_Users._LastName) != null;
      this.emailModified = aUserRecordValueChanges.getChange(DirectoryPaths._Directory_Users._Email) != null;
      // Both roles sit under one grouped roles path, so one change entry covers both. Each flag is
      // worked out by comparing the before and after values.
      ValueChange aChangeBuiltInRoles =
          aUserRecordValueChanges.getChange(DirectoryPaths._Directory_Users._BuiltInRoles);
      // No change entry for the roles, so neither role flag is set.
      if (aChangeBuiltInRoles == null)
      {
        this.adminRoleModified = false;
        this.readOnlyRoleModified = false;
      }
      else
      {
        // Both values are cast and then used, so this branch expects non-null before and after
        // roles whenever a change entry exists.
        BuiltInRoles before = (BuiltInRoles) aChangeBuiltInRoles.getValueBefore();
        BuiltInRoles after  = (BuiltInRoles) aChangeBuiltInRoles.getValueAfter();
        
        // Example: before admin=true, readOnly=false and after admin=true, readOnly=true gives
        // adminRoleModified false and readOnlyRoleModified true. A roles change entry does not
        // mean both flags are set.
        this.adminRoleModified  = before.isAdministrator() != after.isAdministrator();
        this.readOnlyRoleModified  = before.isReadOnly() != after.isReadOnly();
      }

    }
    
    /**
     * Returns the current user first name.
     * 
     * @return the current user first name.
     */
    public String getFirstName()
    {
      return this.firstName;
    }
    
    /**
     * Returns the current user last name.
     * 
     * @return the current user last name.
     */
    public String getLastName()
    {
      return this.lastName;
    }
    
    /**
     * Returns the current user email.
     * 
     * @return the current user email.
     */
    public String getEmail()
    {
      return this.email;
    }
    
    /**
     * Returns true if the current user is an administrator, false otherwise.
     * 
     * @return true if the current user is an administrator, false otherwise.
     */
    public boolean hasAdminRole()
    {
      return this.adminRole;
    }
    
    /**
     * Returns true if the current user is read only, false otherwise.
     * 
     * @return true if the current user is read only, false otherwise.
     */
    public boolean hasReadOnlyRole()
    {
      return this.readOnlyRole;
    }
    
    /**
     * Returns the login of the modified User.
     *
     * @return the login of the modified User.
     */ 
    public UserReference getUserId()
    {
      return this.userId;
    }
    
    /**
     * Returns true if the user first name has been modified, false otherwise.
     * 
     * @return true if the user first name has been modified, false otherwise.
     */
    public boolean isFirstNameModified()
    {
      return this.firstNameModified;
    }
    
    /**
     * Returns true if the user last name has been modified, false otherwise.
     * 
     * @return true if the user last name has been modified, false otherwise.
     */
    public boolean isLastNameModified()
    {
      return this.lastNameModified;
    }
    
    /**
     * Returns true if the user email has been modified, false otherwise.
     * 
     * @return true if the user email has been modified, false otherwise.
     */
    public boolean isEmailModified()
    {
      return this.emailModified;
    }
    
    /**
     * Returns true if the user administrator role has been modified, false otherwise.
     * 
     * @return true if the user administrator role has been modified, false otherwise.
     */
    public boolean isAdminRoleModified()
    {
      return this.adminRoleModified;
    }
    
    /**
     * Returns true if the user read only role has been modified, false otherwise.
     * 
     * @return true if the user read only role has been modified, false otherwise.
     */
    public boolean isReadOnlyRoleModified()
    {
      return this.readOnlyRoleModified;
    }
    
  }
}
