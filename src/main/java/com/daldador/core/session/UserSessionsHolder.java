package com.daldador.core.session;

import com.daldador.base.misc.FrontEndException;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.front.Dispatcher;
import com.daldador.front.InvalidParameterException;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.UserMessages;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Holds the user sessions of an HTTP session. It is stored as an attribute of the HTTP session.
 */
public final class UserSessionsHolder
    implements HttpSessionBindingListener
{
  private final String httpSessionId;

  private final UserSessionsContainer userSessions;

  private UserSessionsHolder(HttpSession httpSession)
  {
    userSessions = new UserSessionsContainer(null);
    httpSessionId = httpSession.getId();
  }

  /**
   * Used when no HttpSession exists; see UserSessionsHolderTestBridge.
   */
  protected UserSessionsHolder(String httpSessionId)
  {
    userSessions = new UserSessionsContainer(null);
    this.httpSessionId = httpSessionId;
  }

  private UserSessionsContainer getUserSessions()
  {
    return userSessions;
  }

  protected String getHttpSessionId()
  {
    return httpSessionId;
  }

  public static final String ATTRIBUTE_NAME_IN_HTTP_SESSION = "com.valbenia.sessions";

  /**
   * Locking on the HTTP session keeps concurrent requests from creating two holders. With create
   * false, returns null when no holder is stored.
   */
  private static UserSessionsHolder getUserSessionsHolder(HttpSession anHTTPSession,
      boolean create)
  {
    synchronized (anHTTPSession)
    {
      UserSessionsHolder sessionsHolder = (UserSessionsHolder) anHTTPSession
          .getAttribute(ATTRIBUTE_NAME_IN_HTTP_SESSION);
      if (sessionsHolder == null && create)
      {
        sessionsHolder = new UserSessionsHolder(anHTTPSession);
        anHTTPSession.setAttribute(ATTRIBUTE_NAME_IN_HTTP_SESSION, sessionsHolder);
      }
      return sessionsHolder;
    }
  }

  /**
   * The new session goes into the root container, into the caller's sub-container, or, if the
   * caller is not found, into the sub-container of a temporary root session.
   */
  public static UserSession registerNewUserSession(DstDataset activation,
      HttpServletRequest aRequest, HttpSession aHttpSession)
  {
    UserSessionsHolder sessionsHolder = getUserSessionsHolder(aHttpSession, true);
    UserSessionsContainer container = null;

    // Search for caller session.
    String callerSessionId = VM.dispatch.extractCallerSessionPathFromRequest(aRequest);
    if (callerSessionId == null)
    {
      // No caller session, use root.
      container = sessionsHolder.getUserSessions();
    }
    else
    {
      UserSessionPath callerSessionPath = UserSessionPath.parseString(callerSessionId);
      UserSession callerSession = sessionsHolder.lookupUserSessionCaller(callerSessionPath, aRequest);
      if (callerSession == null)
      {
        // The caller session does not exist: register a root session, initialize its end user,
        // keep its sub-sessions container and destroy it.
        UserSessionsContainer rootContainer = sessionsHolder.getUserSessions();
        UserSession rootSession = rootContainer.registerNewUserSession(aRequest, activation,
            sessionsHolder);

        rootSession.getEndUser()._initializeWithInitialRequest(aRequest);
        container = rootSession.getSubSessions();
        rootSession.destroyUserSession();

      }
      else
      {
        // Caller session exists, use it.
        container = callerSession.getSubSessions();
      }
    }

    UserSession session = container.registerNewUserSession(aRequest, activation, sessionsHolder);

    // Only root sessions with a manager context record initial-request authentication, and null
    // counts as false.
    if (!session.isSubSession() && session.getSessionContext().isManagerContext())
    {
      AbstractManagerContext managerContext = (AbstractManagerContext) session.getSessionContext();

      Boolean isInitialRequestAuthentication = VM.dispatch
          .isInitialRequestAuthentication(aRequest);

      managerContext.getSession().setInitialRequestAuthentication(isInitialRequestAuthentication == null ? false : isInitialRequestAuthentication);
    }

    session.adjustMaxInactiveInterval(aHttpSession);

    return session;
  }

  /**
   * Retrieves the user session addressed by the request. Returns null if the HttpSession or the
   * UserSession does not exist.
   *
   * @param aRequest
   *        The HttpServletRequest context.
   * @return The UserSession object if it exists, or null if not.
   */
  public static UserSession retrieveUserSession(HttpServletRequest aRequest)
  {
    HttpSession httpSession = aRequest.getSession(false);
    if (httpSession == null)
    {
      return null;
    }

    UserSessionsHolder sessionsHolder = getUserSessionsHolder(httpSession, false);
    if (sessionsHolder == null)
    {
      return null;
    }

    // The sweep runs before the lookup so that an expired session is not returned.
    sessionsHolder.getUserSessions().invalidateUserSessionsIfInactive();

    try
    {
      String userSessionId = VM.dispatch.extractUserSessionPathFromRequest(aRequest);
      UserSessionPath userSessionPath = UserSessionPath.parseString(userSessionId);
      return sessionsHolder.lookupUserSession(userSessionPath, aRequest);
    }
    catch (InvalidParameterException ex)
    {
      Dispatcher dispatch = VM.dispatch;
      UserMessageRef ref = UserMessages.get_Failure_024_Request_ParameterBadValue(ex, "daldadorID", aRequest
          .getParameter("daldadorID"));
      Dispatcher dispatcher = VM.dispatch;
      throw new FrontEndException(ref,
          "daldadorID", aRequest
              .getParameter("daldadorID"), ex.getMessage(),
          aRequest);
    }
  }

  /**
   * Unlike the other overload, no inactivity sweep runs here. Path errors are reported against
   * daldadorCaller.
   */
  public static UserSession retrieveUserSession(UserSessionPath aSessionPath,
      HttpServletRequest aRequest)
  {
    HttpSession httpSession = aRequest.getSession(false);
    if (httpSession == null)
    {
      return null;
    }

    UserSessionsHolder sessionsHolder = getUserSessionsHolder(httpSession, false);
    if (sessionsHolder == null)
    {
      return null;
    }

    UserSession callerSession = sessionsHolder.lookupUserSessionCaller(aSessionPath, aRequest);
    if (callerSession == null)
    {
      return null;
    }

    return callerSession;
  }

  /**
   * More than one key means the path is nested below a root session.
   */
  public static boolean isSubSession(String sessionPath)
  {
    return UserSessionPath.parseString(sessionPath).getSize() > 1;
  }

  /**
   * Walks the path key by key from the root container, and the token check applies at every level.
   * Key 0 is read before the size is compared, so the path is expected to hold at least one key.
   * For a missing key, throwErrorIfInvalid may throw; otherwise null is returned.
   */
  private UserSession lookupUserSession(UserSessionPath userSessionPath,
      HttpServletRequest aRequest)
    throws InvalidParameterException
  {
    UserSessionsContainer container = getUserSessions();
    int i = 0;
    while (true)
    {
      UserSessionKey key = userSessionPath.getKeyAt(i);
      UserSession child = container.getUserSession(key, aRequest);
      if (child == null)
      {
        key.throwErrorIfInvalid(userSessionPath);
        return null;
      }
      ++i;
      if (i == userSessionPath.getSize())
      {
        return child;
      }
      container = child.getSubSessions();
    }
  }

  private UserSession lookupUserSessionCaller(UserSessionPath aUserSessionPath,
      HttpServletRequest aRequest)
  {
    try
    {
      return lookupUserSession(aUserSessionPath, aRequest);
    }
    catch (InvalidParameterException ex)
    {
      throw new FrontEndException(UserMessages.get_Failure_024_Request_ParameterBadValue(ex,
          "daldadorCaller", aUserSessionPath.format()),
          "daldadorCaller", aUserSessionPath.format(),
          ex
              .getMessage(),
          aRequest);
    }
  }

  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(UserSessionUtils.buildSessionIdForLog(httpSessionId));
    return oto.finishWithHashCode();
  }

  /**
   * This method does nothing. It is called when a user session holder is bound to an HTTP session.
   * @param event an event with the name of the user session holder.
   */
  public void valueBound(HttpSessionBindingEvent event)
  {
    // Do nothing
  }

  /**
   * This method is called to kill every user session bound to a user session holder when the user
   * session holder is being unbound from the HTTP session.
   * @param event an event with the name of the user session holder.
   */
  public void valueUnbound(HttpSessionBindingEvent event)
  {
    // Only an unbind under this holder's own attribute name kills its sessions.
    if (!ATTRIBUTE_NAME_IN_HTTP_SESSION.equals(event.getName()))
    {
      return;
    }

    userSessions.invalidateAllUserSessions(EventName.InternalTimeOut);
  }
}
