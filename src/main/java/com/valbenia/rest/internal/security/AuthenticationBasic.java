/*
 * Authenticates a request from HTTP Basic credentials, read from the AuthorizationPolicy held in
 * the root context. A missing policy, an empty or colon-containing user name, an empty password or
 * a failed session creation all hand the request to the anonymous scheme. Once a credential pair
 * is tried, the policy is removed from the root context and the protocol Authorization header list
 * is reloaded from the servlet request. This happens before the session check, so it runs on
 * success and failure alike. On success it records session sources, fires the login event and
 * installs a security context holding the session.
 */
package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.cxf.configuration.security.AuthorizationPolicy;
import com.daldador.org.apache.cxf.helpers.CastUtils;
import com.daldador.org.apache.cxf.message.Message;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.service.Session;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.HttpHeaders;

/**
 *
 * Simple authentication based on Basic authentication. It allows to provide an authentication
 * header based.
 * <p>
 *
 */
@EBXInternalAPI
public final class AuthenticationBasic extends AbstractAuthentication
{
  /**
   * The one instance that lookup adds to its list.
   */
  public static final AuthenticationBasic SINGLETON = new AuthenticationBasic();

  private AuthenticationBasic()
  {
  }

  @Override
  public AuthenticationMethod getAuthenticationMethod()
  {
    return AuthenticationMethod.BASIC;
  }

  @Override
  void performAuthentication(
      final ContainerRequestContext aRequestContext,
      final HttpServletRequest aServletRequest)
  {
    final AuthorizationPolicy authorizationPolicy =
        ContextHelper.getFromRootContext(AuthorizationPolicy.class);
    if (authorizationPolicy == null)
    {
      VM.log.restServicesDebug(
          "Authentication method [" + getAuthenticationMethod() + "] failed. Cause: Basic authorization policy could not be retrieved.");
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
      return;
    }
    final String password = authorizationPolicy.getPassword();
    final String userName = authorizationPolicy.getUserName();

    // Basic credentials join user and password with a colon, so a user name that contains one is
    // rejected.
    if (StringUtils.isEmpty(userName) || userName.contains(":") || StringUtils.isEmpty(password))
    {
      VM.log.restServicesDebug(
          "Authentication method [" + getAuthenticationMethod() + "] failed. Cause: Valid login and password could not be retrieved.");
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
      return;
    }

    final HttpUtils.LoginPassword loginPassword = new HttpUtils.LoginPassword(userName, password);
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
      VM.log.restServicesDebug(
          "Authentication method [" + getAuthenticationMethod() + "] failed. Cause: " + anException
          .getMessage());
      session = null;
    }

    ContextHelper.removeFromRootContext(AuthorizationPolicy.class);
    final Map<String, List<String>> headers =
        CastUtils.cast(ContextHelper.getFromRootContext(Message.PROTOCOL_HEADERS, Map.class));
    // Map.replace only changes an existing Authorization entry and never adds one.
    if (headers != null)
    {
      headers.replace(HttpHeaders.AUTHORIZATION, Collections.list(aServletRequest.getHeaders(
          HttpHeaders.AUTHORIZATION)));
    }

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
  }
}
