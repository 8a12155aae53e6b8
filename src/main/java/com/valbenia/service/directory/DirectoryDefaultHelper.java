/*
 * Static helpers that look up, build, save and delete user and role entities of a
 * DirectoryDefault. Lookups and the new* methods only produce in-memory entities; nothing is
 * written until the matching save method runs. Save and delete wrap a DdeRole or DdeUser procedure
 * and pass it to runProcedure. findRole, newRole and deleteRole reject built-in roles with
 * IllegalArgumentException before touching the directory.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

/**
 * A set of helper methods to manage users and roles of a {@link DirectoryDefault}
 * component. Notice that these methods do not check the validity of the
 * information to create/save.
 * <p>
 * Save and delete operations are executed in their own procedure, using a system session
 * on the directory home, and therefore do not affect the caller's session.
 */
@EBXPublicAPI
public final class DirectoryDefaultHelper
{

  /**
   * Returns null when the directory holds no record for the role; otherwise wraps the found record
   * in a new entity.
   */
  public static DirectoryDefault.RoleEntity findRole(Role aRole, DirectoryDefault aDirectory)
  {
    // Built-in roles have no specific record in the directory, so they are refused before the
    // lookup.
    if(aRole.isBuiltIn())
    {
      throw new IllegalArgumentException("Role " + aRole.format() + " is a built-in role!");
    }
    Adaptation roleRecord = aDirectory.lookupSpecificRoleAdaptation(aRole);
    if(null == roleRecord)
    {
      return null;
    }
    return new DdeRoleImpl(roleRecord);
  }

  /**
   * Delegates entirely to DdeUserHelper, which decides what is returned when the user is absent.
   */
  public static DirectoryDefault.UserEntity findUser(UserReference aUserReference, DirectoryDefault aDirectory)
  {
    return DdeUserHelper.lookupUser(aUserReference, aDirectory);
  }

  public static DirectoryDefault.RoleEntity newRole(Role aRole)
  {
    if(aRole.isBuiltIn())
    {
      throw new IllegalArgumentException("Role " + aRole.format() + " is a built-in role!");
    }
    // Only the role name is kept; the entity exists in memory until it is passed to saveRole.
    return new DdeRoleImpl(aRole.getRoleName());
  }

  public static DirectoryDefault.UserEntity newUser(UserReference aUserReference, DirectoryDefault aDirectory)
  {
    // The new entity is not stored until it is passed to saveUser.
    return new DdeUserImpl(aUserReference.getUserId(), aDirectory);

  }

  /**
   * Builds a new system session on the home's repository for each call, so each save or delete
   * gets its own session.
   */
  private static ProcedureResult runProcedure(Procedure aProcedure, String aTrackingInfoOrNull, DirectoryDefault aDirectory)
  {
    AdaptationHome ds = aDirectory.getHome();
    Session systemSession = SessionImpl.createSessionForSystem(ds.getRepository());
    ProgrammaticService ps = ProgrammaticService.createForSession(systemSession, ds);
    // Tracking info is attached only when non-empty; null and an empty string both leave the
    // session without it.
    if(StringUtils.isNotEmpty(aTrackingInfoOrNull))
    {
      ps.setSessionTrackingInfo(aTrackingInfoOrNull);
    }
    return ps.execute(aProcedure);
  }

  public static ProcedureResult saveRole(DirectoryDefault.RoleEntity aRole, String aTrackingInfoOrNull, DirectoryDefault aDirectory)
  {
    Procedure procedure = new DdeRoleProcedureToSave(aRole, aDirectory);
    return runProcedure(procedure, aTrackingInfoOrNull, aDirectory);
  }

  public static ProcedureResult saveUser(DirectoryDefault.UserEntity aUser, String aTrackingInfoOrNull, DirectoryDefault aDirectory)
  {
    Procedure procedure = new DdeUserProcedureToSave(aUser, aDirectory);
    return runProcedure(procedure, aTrackingInfoOrNull, aDirectory);
  }

  public static ProcedureResult deleteRole(Role aRole, String aTrackingInfoOrNull, DirectoryDefault aDirectory)
  {
    if(aRole.isBuiltIn())
    {
      throw new IllegalArgumentException("Role " + aRole + " is a built-in role!");
    }
    // Only the role name reaches the procedure, which identifies the record to remove.
    Procedure procedure = new DdeRoleProcedureToDelete(aRole.getRoleName(), aDirectory);
    return runProcedure(procedure, aTrackingInfoOrNull, aDirectory);
  }

  public static ProcedureResult deleteUser(UserReference aUserReference, String aTrackingInfoOrNull, DirectoryDefault aDirectory)
  {
    // Only the user id reaches the procedure, which identifies the record to remove.
    Procedure procedure = new DdeUserProcedureToDelete(aUserReference.getUserId(), aDirectory);
    return runProcedure(procedure, aTrackingInfoOrNull, aDirectory);
  }

}
