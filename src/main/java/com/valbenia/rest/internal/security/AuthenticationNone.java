/*
 * The anonymous scheme, which installs a security context with a null session and keeps the
 * request's secure flag. Every other scheme delegates here when it fails, and lookup adds it as
 * the last fallback.
 */
package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;

/**
 *
 * Anonymous session.
 * <p>
 *
 */
public final class AuthenticationNone extends AbstractAuthentication
{
  public static final AuthenticationNone SINGLETON = new AuthenticationNone();

  private AuthenticationNone()
  {
  }

  @Override
  public AuthenticationMethod getAuthenticationMethod()
  {
    return AuthenticationMethod.NO_AUTHENTICATION;
  }

  @Override
  void performAuthentication(final ContainerRequestContext aRequestContext, final HttpServletRequest aServletRequest)
  {
    aRequestContext.setSecurityContext(new SecurityContextImpl(null, aRequestContext.getSecurityContext().isSecure(), this));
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
