/*
 * Carries out user-table writes for the cloud directory as procedures run by a programmatic
 * service under a system session on the directory's dataspace. createOrUpdateUser is shared by JWT
 * authentication and the technical-user helper. deleteUser delegates to the directory's delete
 * procedure. Any failed procedure is rethrown as an unchecked exception.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

public final class DirectoryDefaultCloudHelperInternal
{
  /**
   * Upserts by primary key: an existing row gets its fields overwritten, a missing one is created.
   */
  public static void createOrUpdateUser(DirectoryDefaultCloud.CloudUserEntity aUser,
      DirectoryDefault aDirectory)
  {
    CloudUserCreateOrUpdateProcedure procedure = new CloudUserCreateOrUpdateProcedure(aUser, aDirectory);
    execute(procedure, aDirectory);
  }

  public static void deleteUser(String aUserId, DirectoryDefault aDirectory)
  {
    // Passes false as the delete procedure's third argument.
    DdeUserProcedureToDelete procedure = new DdeUserProcedureToDelete(aUserId, aDirectory, false);
    execute(procedure, aDirectory);
  }

  private static void execute(Procedure aProcedure, DirectoryDefault aDirectory)
  {
    AdaptationHome dataspace = aDirectory.getAdaptation().getHome();
    // System session, so these writes happen even during login before any user session exists.
    Session session = SessionImpl.createSessionForSystem(dataspace.getRepository());
    ProgrammaticService ps = ProgrammaticService.createForSession(session, dataspace);
    ProcedureResult result = ps.execute(aProcedure);
    if (result.hasFailed())
    {
      throw new EbxRuntimeException("User create or update failed", result.getException());
    }
  }

  private static final class CloudUserCreateOrUpdateProcedure implements Procedure
  {
    private final DirectoryDefaultCloud.CloudUserEntity user;
    private final DirectoryDefault directory;
    
    public CloudUserCreateOrUpdateProcedure(DirectoryDefaultCloud.CloudUserEntity aUser,
                                   DirectoryDefault aDirectory)
    {
      this.user = aUser;
      this.directory = aDirectory;
    }
    
    @Override
    public void execute(ProcedureContext aContext) throws Exception
    {
      AdaptationTable userTable = this.directory.getUserAdaptationTable();
      PrimaryKey userPk = PrimaryKey.parseString(this.user.getUserId());
      // The row is looked up by the primary key parsed from the user id, so the lookup and the
      // created row's login field stay consistent.
      Adaptation user = userTable.lookupAdaptationByPrimaryKey(userPk);
      if (user != null)
      {
        ValueContextForUpdate userContext = aContext.getContext(user.getAdaptationName());
        updateUserContext(userContext);
        aContext.doModifyContent(user, userContext);
      }
      else
      {
        ValueContextForUpdate userContext = aContext.getContextForNewOccurrence(userTable);
        // Only a new row gets its login set, from the user id; existing rows keep their login.
        userContext.setValue(this.user.getUserId(), DirectoryPaths._Directory_Users._Login);
        updateUserContext(userContext);
        aContext.doCreateOccurrence(userContext, userTable);
      }
    }
    
    /**
     * Overwrites all five fields unconditionally, including with null values, so the stored row
     * mirrors the entity exactly.
     */
    private void updateUserContext(ValueContextForUpdate aUserContext)
    {
      aUserContext.setValue(user.getFirstName(), DirectoryPaths._Directory_Users._FirstName);
      aUserContext.setValue(user.getLastName(), DirectoryPaths._Directory_Users._LastName);
      aUserContext.setValue(user.getEmail(), DirectoryPaths._Directory_Users._Email);
      aUserContext.setValue(Boolean.valueOf(user.hasAdminRole()), DirectoryPaths._Directory_Users._BuiltInRoles_Administrator);
      aUserContext.setValue(Boolean.valueOf(user.hasReadOnlyRole()), DirectoryPaths._Directory_Users._BuiltInRoles_ReadOnly);      
    }
  }
}
