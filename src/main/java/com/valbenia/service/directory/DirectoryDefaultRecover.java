/*
 * A recovery-mode directory that repairs the directory dataset while the repository boots.
 * executeDirectoryRecovery runs only on the repository boot thread. It first creates the directory
 * dataset when the home has none, then creates or resets the default admin user. Each step runs as
 * its own procedure on a fresh system session. Every authentication method returns null, so this
 * directory identifies no user, and the closing log lines ask for a restart with the default
 * directory factory.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

@EBXInternalAPI
public final class DirectoryDefaultRecover extends DirectoryDefault
{
  /**
   * The login value is also the user table's primary key for the lookup and fills the first and
   * last name of a newly created record.
   */
  private final String adminLogin = "admin";
  private final String adminPassword = "admin";

  /**
   * Static, so it is shared by every instance; it is cleared after the first reset, so later
   * recoveries in the same loaded class skip the admin step.
   */
  private static boolean resetAdmin = true;

  /**
   * Public constructor.
   *
   * @param aHome The home.
   */
  public DirectoryDefaultRecover(AdaptationHome aHome)
  {
    super(aHome);
  }

  /**
   * Creates the directory adaptation if missing.
   * Reset administrator password/login.
   */
  public final void executeDirectoryRecovery()
  {
    // Throws ShouldNotBeCalledException on any thread other than the repository boot thread.
    if (!CfRepositoryBootThread.isCurrentThread())
      throw new ShouldNotBeCalledException("Directory recovery procedure is ot allowed in this context.");
    VM.log.kernelInfo("Executing directory recovery procedure...");
    // The dataset must exist before addDefaultAdmin, whose procedure looks it up and reads its
    // user table without a null check.
    Adaptation directory = this.getAdaptation();
    if (directory == null)
    {
      createDirectory();
    }
    if (resetAdmin)
    {
      addDefaultAdmin();
      // Cleared only after addDefaultAdmin returns normally, so a failing reset is attempted again
      // on the next call.
      resetAdmin = false;
    }
    VM.log.kernelInfo("Directory recovery procedure done.");
    VM.log.kernelInfo(" ");
    VM.log.kernelInfo("******** RESTART "+_ProductInfo.getProductName(For.LOG)+" USING DEFAULT DIRECTORY FACTORY! ********");
    VM.log.kernelInfo(" ");
  }

  /**
   * Creates the default administrator, or resets its password and role if it exists.
   */
  @SuppressWarnings("static-access")
  private void addDefaultAdmin()
  {
    VM.log.persistenceInfo("******Adding a default administrator*****");
    Procedure procedure = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        boolean defaultAdminExists = false;

        // Relies on the dataset existing, which executeDirectoryRecovery ensures by running
        // createDirectory first.
        Adaptation adaptation = aContext.getAdaptationHome().findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
        AdaptationTable userTable = adaptation.getTable(DirectoryPaths._Directory_Users.getPathInSchema());
        // The same context prepared for a new record is used in both branches below: to create the
        // admin, or to update the existing one.
        ValueContextForUpdate occurrence = aContext.getContextForNewOccurrence(userTable);
        // The login string is parsed directly as the primary key, since the login is the key of
        // the user table.
        Adaptation adminOccurrence = userTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(adminLogin));
        if (adminOccurrence != null)
        {
          defaultAdminExists = true;
        }
        if (!defaultAdminExists)
        {
          // A new admin gets login, last name and first name all equal to the login value.
          occurrence.setValue(adminLogin, DirectoryPaths._Directory_Users._Login);
          occurrence.setValue(adminLogin, DirectoryPaths._Directory_Users._LastName);
          occurrence.setValue(adminLogin, DirectoryPaths._Directory_Users._FirstName);
          setDefaultPasswordAndAdminRole(occurrence);
          aContext.doCreateOccurrence(occurrence, adaptation.getTable(DirectoryPaths._Directory_Users.getPathInSchema()));
        }
        else
        {
          // For an existing admin, only the password and built-in roles are set in the context
          // before it is applied to the found record.
          setDefaultPasswordAndAdminRole(occurrence);
          aContext.doModifyContent(adminOccurrence, occurrence);
        }
      }

      private void setDefaultPasswordAndAdminRole(ValueContextForUpdate aRecord)
      {
        // Stores a hash computed from both login and password rather than the plain password.
        aRecord.setValue(hashPassword(adminLogin, adminPassword), DirectoryPaths._Directory_Users._Password);
        // Only the administrator flag is set on the bean, which replaces the user's built-in roles
        // value.
        BuiltInRoles buitInRolesBean = new BuiltInRoles();
        buitInRolesBean.setAdministrator(true);
        aRecord.setValue(buitInRolesBean, DirectoryPaths._Directory_Users._BuiltInRoles);
      }
    };

    // The label describes the change, and the new system session keeps the step independent of any
    // user session.
    executeProcedure(procedure, "Reset administrator login and password", this.getHome(),
        SessionImpl.createSessionForSystem(this.getHome().getRepository()));
  }

  /**
   * Create directory adaptation.
   */
  private void createDirectory()
  {
    Procedure procedure = new Procedure()
    {
      @SuppressWarnings("static-access")
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // History is enabled before the dataset is created.
        aContext.setHistoryActivation(true);
        // Uses exactly the schema and instance name that DirectoryDefaultHomeSpec allows in this
        // home; any other pair is refused by isForbiddenToCreateDataSet.
        Adaptation directory = aContext.doCreateRoot(DirectoryDefaultHomeSpec.SCHEMA_NAME, DirectoryDefaultHomeSpec.INSTANCE,
            Profile.ADMINISTRATOR);
        // The new dataset is activated in the same procedure that creates it.
        aContext.setInstanceActivation(directory, true);
      }
    };
    executeProcedure(procedure, "Create directory adaptation", this.getHome(),
        SessionImpl.createSessionForSystem(this.getHome().getRepository()));
  }

  /**
   * Returns null for every input, like the other authentication overrides below, so no login
   * succeeds in recovery mode.
   */
  @Override
  public UserReference authenticateUserFromLoginPassword(String aLogin, String aPassword)
  {
    return null;
  }

  @Override
  protected UserReference authenticateUserFromLoginPassword(String login, String password, HttpServletRequest request)
  {
    return null;
  }

  @Override
  public UserReference authenticateUserFromHttpRequest(HttpServletRequest request)
      throws AuthenticationException
  {
    return null;
  }

  @Override
  public UserReference authenticateUserFromSOAPHeader(Element header)
  {
    return null;
  }

  @Override
  public UserReference authenticateUserFromArray(Object[] args)
  {
    return null;
  }

}
