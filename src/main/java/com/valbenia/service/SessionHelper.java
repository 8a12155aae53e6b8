/*
 * Opens and closes the user interface and answers queries about that state. The open flag and the
 * close message live in one record of the manager dataspace, which is located through
 * ManagerHomeSpec. Closing writes that record through a programmatic procedure and then ends some
 * logged-in sessions of users who are not administrators. The queries read the same flag and treat
 * a missing dataspace or record as open. A separate pair of methods finds the hybrid main session
 * by walking up parent sessions.
 */
package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RootSessionImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractManagerConstants;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSessionHome;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.RestrictedAccessException;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;

import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final class SessionHelper
{
  private SessionHelper()
  {
  }

  public static void closeUserInterface(final String aCloseMessageOrNull, SessionImpl aSession) throws OperationException
  {
    setUserInterfaceStatus(true, aCloseMessageOrNull, aSession);
  }

  public static void openUserInterface(SessionImpl aSession) throws OperationException
  {
    setUserInterfaceStatus(false, null, aSession);
  }

  /**
   * Both public entry points land here. The close argument selects the value written and whether
   * the session sweep runs after the write.
   */
  private static void setUserInterfaceStatus(final boolean close, final String aCloseMessageOrNull, SessionImpl aSession) throws OperationException
  {
    // Get administration home/adaptation
    final Repository repository = aSession.getRepository();
    final AdaptationHome home = repository.lookupHome(ManagerHomeSpec.BRANCH);
    // A missing manager dataspace or record makes a change fail with an OperationException,
    // although the read-only queries treat the same case as an open interface.
    if (home == null)
    {
      throw OperationException.createError("Operation not available in this context.");
    }
    final Adaptation adaptation = home.findAdaptationOrNull(ManagerHomeSpec.INSTANCE);
    if (adaptation == null)
    {
      throw OperationException.createError("Operation not available in this context.");
    }

    // Build procedure
    Procedure applyPolicy = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        ValueContextForUpdate update = aContext.getContext(adaptation.getAdaptationName());
        // The flag holds availability, so it stores the negation of close: closing writes false
        // and opening writes true.
        update.setValue(!close, AbstractManagerConstants._toolStatusAvailabilityPath);
        // Opening passes null, so it leaves any stored close message in place. Closing with a null
        // or empty message also keeps the previous one.
        if (!StringUtils.isEmpty(aCloseMessageOrNull))
        {
          update.setValue(aCloseMessageOrNull, AbstractManagerConstants._toolStatusCloseMessagePath);
        }
        aContext.doModifyContent(adaptation, update);
      }
    };

    // Execute procedure
    String trackingInformation = close ? "Closing user interface." : "Opening user interface.";
    ProgrammaticService service = ProgrammaticService.createForSession(aSession, home);
    // The procedure runs under the caller's session on the manager dataspace. A failed result is
    // logged with the tracking text and its exception is rethrown, so no sessions are swept.
    ProcedureResult result = service.execute(applyPolicy);
    if (result.hasFailed())
    {
      OperationException operationException = result.getException();
      VM.log.kernelError("Unexpected error when executing the procedure: " + trackingInformation, operationException);
      throw operationException;
    }

    // Destroy every restricted session with no ADMINISTRATOR profile
    if (!close)
      return;

    List<UserSession> allSessions = UserSessionHome.SINGLETON.getAllRootSessionsCopy();
    DirectoryHandler.getInstance(repository);
    Iterator<UserSession> ite = allSessions.iterator();
    while (ite.hasNext())
    {
      UserSession aUserSession = ite.next();
      // A session is considered only if it is non-null, has session info and a logged-in user, and
      // has a head whose schema is the manager schema.
      if ((aUserSession != null) && (aUserSession.getSessionInfo() != null) && aUserSession.getSession().isUserLoggedIn() && ManagerHomeSpec.SCHEMA_NAME.equals(aUserSession.getHead().getSchema().getSchemaName()))
      {
        // The flag is read again from each session's own head record rather than taken from close.
        // Where it reads false, sessions of users without the administrator role are destroyed and
        // administrators keep theirs.
        boolean isSessionActivationRestricted = !aUserSession.getHead().getAdaptation().get_boolean(AbstractManagerConstants._toolStatusAvailabilityPath);
        if (isSessionActivationRestricted && !aUserSession.getSession().isUserInRole(Role.ADMINISTRATOR))
        {
          aUserSession.destroyUserSession();
        }
      }
    }
  }

  /**
   * Returns true if the user interface is opened or if the user has read-write permission to
   * administration management.
   */
  public static boolean isAdministrationManagementAvailable(AbstractManagerContext aContext)
  {
    return isAdministrationManagementAvailable(aContext.getSession());
  }

  public static boolean isAdministrationManagementAvailable(SessionImpl aSession)
  {
    // An open interface is available to everyone. When it is closed, only read-write global
    // permission to administration management keeps it available.
    if (isOpenUserInterface(aSession))
    {
      return true;
    }
    return aSession.getPermissionsImpl().getGlobalPermissionToAdministrationManagement().isReadWrite();
  }

  /**
   * Returns true if user interface is opened.
   */
  public static boolean isOpenUserInterface(SessionImpl aSession)
  {
    // With a user session, the flag comes from that session's activation record. Without one, the
    // method falls back to the repository lookup.
    if (aSession.getUserSession() != null)
    {
      return aSession.getUserSession().getActivation().getAdaptation().get_boolean(AbstractManagerConstants._toolStatusAvailabilityPath);
    }
    return isOpenUserInterface(aSession.getRepository());
  }

  /**
   * Returns true if user interface is opened.
   */
  public static boolean isOpenUserInterface(Repository repository)
  {
    final AdaptationHome home = repository.lookupHome(ManagerHomeSpec.BRANCH);
    if (home == null)
    {
      // A repository without the manager dataspace or its record counts as open, so such setups
      // never restrict access.
      return true;
    }
    final Adaptation adaptation = home.findAdaptationOrNull(ManagerHomeSpec.INSTANCE);
    if (adaptation == null)
    {
      return true;
    }

    return adaptation.get_boolean(AbstractManagerConstants._toolStatusAvailabilityPath);
  }

  public static String getCloseMessageUserInterface(SessionImpl aSession)
  {
    final Repository repository = aSession.getRepository();
    return getCloseMessageUserInterface(repository);
  }

  public static String getCloseMessageUserInterface(Repository repository)
  {
    final AdaptationHome home = repository.lookupHome(ManagerHomeSpec.BRANCH);
    if (home == null)
    {
      return null;
    }
    final Adaptation adaptation = home.findAdaptationOrNull(ManagerHomeSpec.INSTANCE);
    if (adaptation == null)
    {
      return null;
    }
    return adaptation.getString(AbstractManagerConstants._toolStatusCloseMessagePath);
  }

  public static void checkUserInterfaceRestrictedAccess(RootSessionImpl aSession) throws RestrictedAccessException
  {
    if (!isAdministrationManagementAvailable(aSession))
    {
      // The close message, which may be null, becomes the text of the error carried by the
      // exception.
      UserMessage msg = UserMessage.createError(getCloseMessageUserInterface(aSession));
      throw new RestrictedAccessException(msg);
    }
  }

  public static boolean isHybridMain(SessionImpl aSession)
  {
    UIHttpManagerComponent initialRequestParameters = aSession.getInitialRequestParameters();
    // Any non-null value of the local parameter hybridSeq in the initial request marks the session
    // as hybrid main.
    return UIHttpManagerComponentBridge.getLocalParameterValue(initialRequestParameters, "hybridSeq") != null;
  }

  /**
   * Returns the hybrid main session among aSession and its parents, or null if there is none.
   */
  public static SessionImpl getHybridMainOrNull(SessionImpl aSession)
  {
    // The check starts with aSession itself and then climbs through parent sessions. If a session
    // with no parent is reached before a match, the method returns null.
    while (!isHybridMain(aSession))
    {
      aSession = aSession.getParentSession();
      if (aSession == null)
      {
        return null;
      }
    }
    return aSession;
  }

}
