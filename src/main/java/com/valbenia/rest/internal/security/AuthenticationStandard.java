/*
 * Authenticates from login and password request parameters, creating a session through the
 * repository. A missing pair or a failed session creation hands the request to the anonymous
 * scheme. After a session attempt, whatever its outcome, the password parameter is overwritten and
 * the request's query string is placed into the root context. On success it records session
 * sources, fires the login event and installs a security context holding the session.
 */
package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.HttpUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.cxf.message.Message;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.service.Session;
import com.valbenia.ui.UIHttpConstants;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;

/**
 *
 * Default EBX authentication.
 * <p>
 * Login and password are extracted with {@code HttpUtils.Parameter.getLoginPasswordOrNull}.
 * <p>
 *
 */
@EBXInternalAPI
public final class AuthenticationStandard extends AbstractAuthentication
{
  public static final AuthenticationStandard SINGLETON = new AuthenticationStandard();

  private AuthenticationStandard()
  {
  }

  @Override
  public AuthenticationMethod getAuthenticationMethod()
  {
    return AuthenticationMethod.STANDARD;
  }

  @Override
  void performAuthentication(
      final ContainerRequestContext aRequestContext,
      final HttpServletRequest aServletRequest)
  {
    // Null here means no usable login and password pair was found in the parameters, so no session
    // is attempted.
    final HttpUtils.LoginPassword loginPassword = HttpUtils.Parameter.getLoginPasswordOrNull(aServletRequest);
    if (loginPassword == null)
    {
      VM.log.restServicesDebug(
          "Authentication method [" + getAuthenticationMethod() + "] failed. Cause: Valid login and password could not be retrieved.");
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
      return;
    }

    Session session;
    try
    {
      session = RepositoryBridge.createSessionFromLoginPassword(
          loginPassword,
          aServletRequest,
          null,
          SecurityContextBridge.getRepository());
    }
    catch (final EbxRuntimeException anException)
    {
      // A failure is only logged, so the masking and the query-string step below still run before
      // the fallback.
      VM.log.restServicesDebug(
          "Authentication method [" + getAuthenticationMethod() + "] failed. Cause: " + anException.getMessage());
      session = null;
    }

    // mask the password parameter
    aServletRequest.getParameterMap()
        .put(UIHttpConstants.PASSWORD_PNAME.getName(), new String[] { "XXX" });
    // Runs whether or not a session was created, and before the null check.
    ContextHelper.putIntoRootContext(Message.QUERY_STRING, aServletRequest.getQueryString());

    if (session == null)
    {
      VM.log.restServicesDebug(
          "Authentication method [" + getAuthenticationMethod() + "] failed. Cause: Valid session could not be created.");
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
      return;
    }

    final SessionImpl sessionImpl = (SessionImpl) session;

    updateSessionSources(sessionImpl, aServletRequest);
    AbstractAuthentication.fireLoginEvent(sessionImpl);
    // The secure flag is copied from the security context the request already had.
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
