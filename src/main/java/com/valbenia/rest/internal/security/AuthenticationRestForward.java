package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.daldador.core.session.UserSession;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Session;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;

/**
 *
 * <p>
 * Special authentication for handling REST forward.
 * <p>
 * The session is read from an attribute of the forwarded request, either directly as a
 * {@link Session} or wrapped in a {@link UserSession}.
 * <p>
 *
 */
@EBXInternalAPI
public final class AuthenticationRestForward extends AbstractAuthentication
{
  public static final AuthenticationRestForward SINGLETON = new AuthenticationRestForward();

  private AuthenticationRestForward()
  {
  }

  @Override
  public AuthenticationMethod getAuthenticationMethod()
  {
    return AuthenticationMethod.REST_FORWARD;
  }

  @Override
  void performAuthentication(final ContainerRequestContext aRequestContext, final HttpServletRequest aServletRequest)
  {
    // The forwarded request carries the session in this attribute. lookup selects this scheme only
    // for FORWARD dispatches that have the daldador parameter.
    final Object sessionObject = aServletRequest.getAttribute("com.valbenia.rest.session");
    if (sessionObject == null)
    {
      VM.log.restServicesDebug(
          "Authentication method [" + getAuthenticationMethod() + "] failed. Cause: Valid session could not be retrieved.");
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
      return;
    }

    final Session session;
    // Accepts either a Session or a UserSession wrapper. Any other type is logged and treated as
    // anonymous.
    if (sessionObject instanceof Session)
    {
      session = (Session) sessionObject;
    }
    else if (sessionObject instanceof UserSession)
    {
      session = ((UserSession) sessionObject).getSession();
    }
    else
    {
      VM.log.restServicesDebug(
          "Authentication method [" + getAuthenticationMethod() + "] failed. Cause: The provided session is not supported.");
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
      return;
    }

    // The cast requires a SessionImpl. updateSessionSources further requires its root to be a
    // RootSessionImpl.
    final SessionImpl sessionImpl = (SessionImpl) session;

    updateSessionSources(sessionImpl, aServletRequest);
    AbstractAuthentication.fireLoginEvent(sessionImpl);
    aRequestContext.setSecurityContext(new SecurityContextImpl(
        session,
        aRequestContext.getSecurityContext().isSecure(),
        this));
  }

  @Override
  void performResetTimeout(final HttpServletRequest aHttpServletRequest)
  {
    // nothing to do
  }
}
