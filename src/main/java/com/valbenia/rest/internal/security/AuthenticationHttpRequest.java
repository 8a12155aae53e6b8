/*
 * Authenticates by deriving a session from the servlet request itself, through the repository,
 * without any credentials. lookup uses it only as a fallback when no credential scheme was kept,
 * and puts it ahead of the anonymous scheme. A missing repository, an EbxRuntimeException or a
 * null result all hand the request to AuthenticationNone. On success it follows the shared steps:
 * session sources, login event, then the security context.
 */
package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Session;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;

/**
 *
 * A session belonging to an EBX request.
 * <p>
 *
 */
@EBXInternalAPI
public final class AuthenticationHttpRequest extends AbstractAuthentication
{
  public static final AuthenticationHttpRequest SINGLETON = new AuthenticationHttpRequest();

  private AuthenticationHttpRequest()
  {
  }

  @Override
  public AuthenticationMethod getAuthenticationMethod()
  {
    return AuthenticationMethod.HTTP_REQUEST;
  }

  @Override
  void performAuthentication(final ContainerRequestContext aRequestContext, final HttpServletRequest aServletRequest)
  {
    Session session;
    try
    {
      final CfRepository repo = SecurityContextBridge.getRepository();
      // With no repository there is no attempt at all, and the session is treated as not created.
      if (repo != null)
      {
        session = RepositoryBridge.createSessionFromHttpRequest(aServletRequest, null, repo);
      }
      else
      {
        session = null;
      }
    }
    catch (final EbxRuntimeException anException)
    {
      VM.log.restServicesDebug(
          "Authentication method [" + getAuthenticationMethod() + "] failed. Cause: " + anException.getMessage());
      session = null;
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
    aRequestContext.setSecurityContext(
        new SecurityContextImpl(session, aRequestContext.getSecurityContext().isSecure(), this));
  }

  @Override
  boolean mustWaitForFullInitialization()
  {
    // Overrides the base default of true.
    return false;
  }

  @Override
  void performResetTimeout(final HttpServletRequest aHttpServletRequest)
  {
    // nothing to do
  }
}
