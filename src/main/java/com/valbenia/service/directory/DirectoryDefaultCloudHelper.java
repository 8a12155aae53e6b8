/*
 * Gives internal callers a static API to create, update, delete and set passwords for technical
 * users in the default directory. Each public method first resolves the repository's default
 * directory, failing if it is absent. It then requires the user id to start with
 * TECHNICAL_USER_PREFIX, so no write is attempted for other users. User creation, update and
 * deletion go through DirectoryDefaultCloudHelperInternal. Password changes run their own
 * procedure in a system session on the directory's dataspace.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;

/*
 * INTERNAL USE - Static API to interact with the default directory for Cloud.
 */
@EBXInternalAPI
public final class DirectoryDefaultCloudHelper
{
  /**
   * Ids with this prefix are the only ones allowed password login by the cloud directory and the
   * only ones these methods accept.
   */
  public static final String TECHNICAL_USER_PREFIX = "ebx-";
  
  public static void createOrUpdateTechnicalUser(Repository aRepository, UserReference aUserId,
      String aFirstName, String aLastName, String anEmail,
      boolean hasAdminRole, boolean hasReadOnlyRole)
  {
    DirectoryDefault directory = getDirectoryDefault(aRepository);
    checkTechnicalUser(aUserId);
    
    DirectoryDefaultCloud.CloudUserEntity user = new DirectoryDefaultCloud.CloudUserEntity(
        aUserId.getUserId(), aFirstName, aLastName, anEmail, hasAdminRole, hasReadOnlyRole);
    // Creates the row if the id is new, otherwise overwrites names, email and role flags with the
    // given values.
    DirectoryDefaultCloudHelperInternal.createOrUpdateUser(user, directory);
  }
  
  public static void deleteTechnicalUser(Repository aRepository, UserReference aUserId)
  {
    DirectoryDefault directory = getDirectoryDefault(aRepository);
    checkTechnicalUser(aUserId);
    
    DirectoryDefaultCloudHelperInternal.deleteUser(aUserId.getUserId(), directory);
  }
  
  public static void setPasswordForTechnicalUser(Repository aRepository, UserReference aUserId, String aPassword)
  {
    DirectoryDefault directory = getDirectoryDefault(aRepository);
    checkTechnicalUser(aUserId);
    
    // The procedure captures the user id, clear password and directory; the write itself happens
    // when the programmatic service executes it.
    Procedure procedure = new ChangePasswordProcedure(aUserId.getUserId(), aPassword, directory);
    AdaptationHome dataspace = directory.getAdaptation().getHome();
    // A system session is used so the write does not depend on the caller's own permissions.
    Session session = SessionImpl.createSessionForSystem(dataspace.getRepository());
    ProgrammaticService ps = ProgrammaticService.createForSession(session, dataspace);
    ProcedureResult result = ps.execute(procedure);
    // A failed procedure, such as an unknown user, surfaces as an unchecked exception carrying the
    // underlying cause.
    if (result.hasFailed())
    {
      throw new EbxRuntimeException("User password update failed", result.getException());
    }
  }
  
  static boolean isTechnicalUser(String aUserId)
  {
    // Null yields false; the prefix match is case-sensitive, so "EBX-ops" is not a technical user
    // while "ebx-ops" is.
    return aUserId != null && aUserId.startsWith(TECHNICAL_USER_PREFIX);
  }
  
  private static DirectoryDefault getDirectoryDefault(Repository aRepository)
  {
    // Throws instead of returning null, so callers never proceed without a directory.
    DirectoryDefault directory = DirectoryDefault.getInstance(aRepository);
    if (directory == null)
      throw new EbxRuntimeException("The default directory is not available");
    
    return directory;
  }
  
  private static void checkTechnicalUser(UserReference aUser)
  {
    // The message uses the formatted reference rather than the bare id.
    if (!isTechnicalUser(aUser.getUserId()))
      throw new EbxRuntimeException("Id '" + aUser.format() + "' is not for a technical user");
  }
  
  /*
   * Change the password for ebx-* users in EBX, using a procedure.
   */
  private static final class ChangePasswordProcedure implements Procedure
  {
    /**
     * Parsed as the user table's primary key when the procedure runs.
     */
    private final String userId;
    private final String password;
    private final DirectoryDefault directory;
    
    public ChangePasswordProcedure(String aUserId,
                                   String aPassword,
                                   DirectoryDefault aDirectory)
    {
      this.userId = aUserId;
      this.password = aPassword;
      this.directory = aDirectory;      
    }
    
    @Override
    public void execute(ProcedureContext aContext) throws Exception
    {
      AdaptationTable userTable = this.directory.getUserAdaptationTable();
      // The user id is parsed as the primary key, so it must match the stored key of an existing
      // row.
      PrimaryKey userPk = PrimaryKey.parseString(this.userId);
      Adaptation user = userTable.lookupAdaptationByPrimaryKey(userPk);
      if (user == null)
        throw new EbxRuntimeException("User '" + this.userId + "' not found");
      ValueContextForUpdate userContext = aContext.getContext(user.getAdaptationName());
      // Stores the value DirectoryDefault.hashPassword derives from user id and password rather
      // than the clear text, and records the change time alongside.
      userContext.setValue(DirectoryDefault.hashPassword(this.userId, this.password),
          DirectoryPaths._Directory_Users._Password);
      userContext.setValue(new Date(), DirectoryPaths._Directory_Users._PasswordLastUpdate);
      aContext.doModifyContent(user, userContext);
    }
  }
}
