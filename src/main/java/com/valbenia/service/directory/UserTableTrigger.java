package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.token.TokenRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Trigger on the users table. It keeps the administrator role under the control of administrator
 * or system sessions, stamps the password update date, and after a deletion removes the user's
 * roles and tokens. It also publishes create, update and delete events.
 */
@EBXReflection
public final class UserTableTrigger extends TableTrigger
{

  /********
   * SETUP
   ********/

  @Override
  public void setup(TriggerSetupContext aContext)
  {
  }

  /************************************************************
   * TRANSIENT CONTEXT HANDLING - DEFAULT BuiltInRoles Profile
   ************************************************************/

  private DirectoryDefault getDirectoryDefaultOrNull(TableTriggerExecutionContext aContext)
  {
    // null if the default directory is not configured
    return DirectoryHandlerBridge.getDirectoryDefaultOrNull(aContext.getAdaptationHome().getRepository());
  }

  /**
   * A new record gets the default built-in roles. A duplicated record keeps the roles copied from
   * its source, so they are not overwritten.
   */
  @Override
  public void handleNewContext(NewTransientOccurrenceContext aContext)
  {
    if (!aContext.isDuplication())
    {
      aContext.getOccurrenceContextForUpdate().setValue(BuiltInRoles.getDefault(), DirectoryPaths._Directory_Users._BuiltInRoles);
    }
  }

  /************************************************
   * CREATING
   ************************************************/

  /**
   * Sets the default built-in roles when none are given, and prevents a session without administrator privileges
   * from creating an administrator user.
   */
  private void checkBuiltInAdministratorAttribute(BeforeCreateOccurrenceContext aContext)
  {
    // The roles given for the new record. They can be null when the caller set none.
    BuiltInRoles builtInRoles = (BuiltInRoles)aContext.getOccurrenceContext().getValue(DirectoryPaths._Directory_Users._BuiltInRoles);

    if (builtInRoles == null)
    {
      // All privileges are granted before the write, so the session's own access rights cannot
      // refuse the forced value.
      aContext.setAllPrivileges();
      aContext.getOccurrenceContextForUpdate().setValue(BuiltInRoles.getDefault(), DirectoryPaths._Directory_Users._BuiltInRoles);
      // The default roles are stored without going through the administrator checks below.
      return;
    }

    if (aContext.getSession().isSystemUser())
    {
      // system session: no check
      return;
    }

    // An administrator session may create users with any roles, administrator included.
    if (((SessionImpl)aContext.getSession()).isUserAdministrator())
    {
      return;
    }

    // The administrator flag is dropped silently rather than rejected, so the user is still
    // created. The other roles in the same object, such as read-only, are kept.
    if (builtInRoles.isAdministrator())
    {
      // do not allow non-admin to create an administrator
      builtInRoles.setAdministrator(false);
      aContext.setAllPrivileges();
      aContext.getOccurrenceContextForUpdate().setValue(builtInRoles, DirectoryPaths._Directory_Users._BuiltInRoles);
    }
  }

  /**
   * The update date is stamped only when a non-empty password is supplied. A user created without
   * a password keeps whatever date value it had.
   */
  private void setPasswordLastUpdate(BeforeCreateOccurrenceContext aContext)
  {
    String newPassword = (String)aContext.getOccurrenceContext().getValue(DirectoryPaths._Directory_Users._Password);
    if (StringUtils.isEmpty(newPassword))
    {
      return;
    }
    aContext.getOccurrenceContextForUpdate().setValue(new Date(), DirectoryPaths._Directory_Users._PasswordLastUpdate);
  }

  @Override
  public void handleBeforeCreate(BeforeCreateOccurrenceContext aContext) throws OperationException
  {
    checkBuiltInAdministratorAttribute(aContext);
    setPasswordLastUpdate(aContext);
  }

  /**
   * Runs only after the record exists. The event carries the current time in milliseconds.
   */
  @Override
  public void handleAfterCreate(AfterCreateOccurrenceContext aContext) throws OperationException
  {
    EvbUserPublisher.getInstance().fireCreate(aContext,System.currentTimeMillis());
  }

  /************************************************
   * MODIFYING
   ************************************************/

  private void setPasswordLastUpdate(BeforeModifyOccurrenceContext aContext)
  {
    // The new value comes from the pending record and the old value from the stored record.
    String newPassword = (String)aContext.getOccurrenceContext().getValue(DirectoryPaths._Directory_Users._Password);
    String oldPassword = aContext.getAdaptationOccurrence().getString(DirectoryPaths._Directory_Users._Password);
    if (StringUtils.isEmpty(newPassword))
    {
      return;
    }
    // An unchanged password does not move the update date, even if other fields of the record
    // change.
    if (newPassword.equals(oldPassword))
    {
      return;
    }
    aContext.getOccurrenceContextForUpdate().setValue(new Date(), DirectoryPaths._Directory_Users._PasswordLastUpdate);
  }

  /**
   * Only an administrator can change the administrator role of a user. When the session performing the modification
   * does not have administrator privileges, the administrator role is kept as it was before the modification.
   */
  private void checkBuiltInAdministratorAttribute(BeforeModifyOccurrenceContext aContext)
  {
    BuiltInRoles builtInRolesAfter = (BuiltInRoles)aContext.getOccurrenceContext().getValue(DirectoryPaths._Directory_Users._BuiltInRoles);

    // Unlike the create case, this does not return. The access checks below still run against the
    // default value.
    if (builtInRolesAfter == null)
    {
      builtInRolesAfter = BuiltInRoles.getDefault();
      aContext.setAllPrivileges();
      aContext.getOccurrenceContextForUpdate().setValue(builtInRolesAfter, DirectoryPaths._Directory_Users._BuiltInRoles);
    }

    if (aContext.getSession().isSystemUser())
    {
      // system session: no check
      return;
    }

    // An administrator session may set or remove the administrator role freely.
    if (((SessionImpl)aContext.getSession()).isUserAdministrator())
    {
      return;
    }
    // (not administrator profile)

    BuiltInRoles builtInRolesBefore = (BuiltInRoles)aContext.getAdaptationOccurrence().get(DirectoryPaths._Directory_Users._BuiltInRoles);
    // Stored roles that are missing are treated as the default, the same as missing new roles.
    if (builtInRolesBefore == null)
    {
      builtInRolesBefore = BuiltInRoles.getDefault();
    }

    // A non-administrator cannot change anything in an administrator user's roles, not even
    // read-only. The whole stored value is written back.
    if (builtInRolesBefore.isAdministrator())
    {
      // (CASE 1)
      // previous user was administrator ===> no modification of given new roles
      // setting session to super privileges, and restoring value before
      aContext.setAllPrivileges();
      aContext.getOccurrenceContextForUpdate().setValue(builtInRolesBefore, DirectoryPaths._Directory_Users._BuiltInRoles);
      return;
    }

    if (!builtInRolesAfter.isAdministrator())
    {
      // (CASE 2)
      // previous user was not administrator ===> no modification of given new roles (no interpreted change)
      return;
    }

    // (CASE 3)
    // previous user was not administrator, but given new roles one is ====> drop the administrator role but keep the given readOnly

    BuiltInRoles builtinRoles = new BuiltInRoles();
    builtinRoles.setAdministrator(false);
    builtinRoles.setReadOnly(builtInRolesAfter.isReadOnly());

    aContext.setAllPrivileges();
    aContext.getOccurrenceContextForUpdate().setValue(builtinRoles, DirectoryPaths._Directory_Users._BuiltInRoles);
  }

  @Override
  public void handleBeforeModify(BeforeModifyOccurrenceContext aContext) throws OperationException
  {
    checkBuiltInAdministratorAttribute(aContext);
    setPasswordLastUpdate(aContext);
  }

  @Override
  public void handleAfterModify(AfterModifyOccurrenceContext aContext) throws OperationException
  {
    EvbUserPublisher.getInstance().fireUpdate(aContext,System.currentTimeMillis());
  }

  /************************************************
   * DELETING
   ************************************************/

  /**
   * Only an administrator can delete an administrator user.
   *
   * @throws OperationException
   *     if a session without administrator privileges tries to delete an administrator user.
   */
  private void checkBuiltInAdministratorAttribute(BeforeDeleteOccurrenceContext aContext) throws OperationException
  {
    // A system session may delete any user, including itself.
    if (aContext.getSession().isSystemUser())
    {
      // system session: no check
      return;
    }
    if (((SessionImpl)aContext.getSession()).isUserAdministrator())
    {
      return;
    }
    // (not administrator profile)

    BuiltInRoles builtInRoles = (BuiltInRoles)aContext.getAdaptationOccurrence().get(DirectoryPaths._Directory_Users._BuiltInRoles);
    // A stored user without roles is not treated as an administrator, so the deletion goes ahead.
    if (builtInRoles == null)
    {
      return;
    }

    if (builtInRoles.isAdministrator())
    {
      // This is the same message as for deleting oneself, so the two refusals cannot be told apart
      // from the message.
      throw OperationException.createError(EbxMessages.get_Directory_User_Delete_Error());
    }
  }

  /**
   * Refuses the deletion of the user of the current session, when the default directory is configured.
   *
   * @throws OperationException
   *     if the user tries to delete itself.
   */
  private void checkOwnDeletion(BeforeDeleteOccurrenceContext aContext) throws OperationException
  {
    DirectoryDefault lc = getDirectoryDefaultOrNull(aContext);
    // With no default directory configured, a user may delete its own record.
    if(lc==null)
    {
      return;
    }

    String login = (String)aContext.getOccurrenceContext().getValue(DirectoryPaths._Directory_Users._Login);
    String userId = aContext.getSession().getUserReference().getUserId();
    // The login of the deleted record is compared with the session user id. This check applies to
    // administrators too.
    if (login.equals(userId))
    {
      throw OperationException.createError(EbxMessages.get_Directory_User_Delete_Error());
    }
  }

  @Override
  public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext) throws OperationException
  {
    // The administrator check runs first. A non-administrator deleting an administrator therefore
    // gets that refusal even when deleting itself.
    checkBuiltInAdministratorAttribute(aContext);
    checkOwnDeletion(aContext);
  }

  @Override
  public void handleAfterDelete(AfterDeleteOccurrenceContext aContext) throws OperationException
  {
    // If the role deletion throws, the tokens are not revoked and no delete event is fired.
    deleteUserRoles(aContext);
    revokeUserTokens(aContext);

    EvbUserPublisher.getInstance().fireDelete(aContext,System.currentTimeMillis());
  }

                  /**
                   * Deletes the roles of the deleted user from the users-roles table.
                   */
                  private void deleteUserRoles(AfterDeleteOccurrenceContext aContext) throws ConstraintViolationException, OperationException
                  {
                    // Getting user identifier.
                    String userId = (String)aContext.getOccurrenceContext().getValue(DirectoryPaths._Directory_Users._Login);

                    // Getting roles table.
                    Adaptation adaptation = aContext.getTable().getContainerAdaptation();
                    // The users-roles table is looked up in the same dataset that holds the users
                    // table. The login is encoded as a delimited literal, so quotes in it cannot
                    // break the filter.
                    AdaptationTable usersRolesTable = adaptation.getTable(DirectoryPaths._Directory_UsersRoles.getPathInSchema());

                    // Using this table for getting user roles to be deleted.
                    try (RequestResult userRoles=usersRolesTable.createRequestResult(DirectoryPaths._Directory_UsersRoles._User.format() + "=" + XPathExpressionHelper.encodeLiteralStringWithDelimiters(userId)))
                    {
                      // The names are collected first and deleted afterwards, so the table is not
                      // modified while the request result is still being iterated.
                      List<AdaptationName> toDelete=new ArrayList<>();
                      for (Adaptation aUserRole = userRoles.nextAdaptation(); null!=aUserRole; aUserRole = userRoles.nextAdaptation())
                      {
                        toDelete.add(aUserRole.getAdaptationName());
                      }

                      // deletes with all privileges, then restores the previous privileges
                      ProcedureContext procedureContext = aContext.getProcedureContext();
                      // The previous privilege setting is saved. The finally block restores it
                      // even if a deletion fails, so the procedure context never stays elevated.
                      boolean allPrivileges = procedureContext.isAllPrivileges();
                      try
                      {
                        procedureContext.setAllPrivileges(true);
                        for (AdaptationName aRef : toDelete)
                        {
                          procedureContext.doDelete(aRef, true);
                        }
                      }
                      finally
                      {
                        procedureContext.setAllPrivileges(allPrivileges);
                      }
                    }
                  }


                  /**
                   * Revokes all existing tokens associated with the deleted user.
                   *
                   */
                  private void revokeUserTokens(AfterDeleteOccurrenceContext aContext)
                  {
                    // Tokens are revoked by login, the same key used to find the user's roles.
                    String userId = (String)aContext.getOccurrenceContext().getValue(DirectoryPaths._Directory_Users._Login);
                    Repository repo = aContext.getAdaptationHome().getRepository();
                    TokenRepository.getTokenRepository(repo).revokeUserTokens(userId);
                  }



}
