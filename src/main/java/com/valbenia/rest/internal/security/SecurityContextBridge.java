/*
 * Static accessors that let code outside this package read the session, authentication method and
 * token type from a JAX-RS security context. Each accessor rejects a null context with
 * IllegalArgumentException.
 */
package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.CfRepository;
import com.daldador.org.apache.cxf.jaxrs.impl.tl.ThreadLocalSecurityContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Session;
import com.valbenia.token.TokenType;

import java.security.Principal;

import javax.ws.rs.core.SecurityContext;

/** @see SecurityContextImpl */
@EBXInternalAPI
@SuppressWarnings("removal")
public final class SecurityContextBridge {

  private SecurityContextBridge() {}

  public static CfRepository getRepository() {
    return SecurityContextImpl.getRepository();
  }

  public static Session getSession(SecurityContext aSecurityContext) throws NullPointerException {
    if (aSecurityContext == null) {
      throw new IllegalArgumentException("Security context must not be null");
    }

    Principal principal = aSecurityContext.getUserPrincipal();

    // Returns null when there is no principal or when the principal is not a PrincipalImpl, for
    // example in an anonymous context.
    return principal instanceof PrincipalImpl
        ? ((PrincipalImpl) principal).getSession()
        : null;
  }

  public static AuthenticationMethod getAuthenticationMethod(SecurityContext aSecurityContext) {
    if (aSecurityContext == null) {
      throw new IllegalArgumentException("Security context must not be null");
    }

    String authenticationScheme = aSecurityContext.getAuthenticationScheme();
    // The scheme string is the enum name produced by SecurityContextImpl, converted back into the
    // enum here.
    return AuthenticationMethod.fromString(authenticationScheme);
  }

  public static TokenType getAuthTokenType(SecurityContext aSecurityContext) {
    if (aSecurityContext == null) {
      throw new IllegalArgumentException("Security context must not be null");
    }

    // A thread-local proxy is unwrapped first, since only the underlying SecurityContextImpl holds
    // the token type; any other implementation fails the cast.
    SecurityContext unwrappedSecurityContext =
        aSecurityContext instanceof ThreadLocalSecurityContext
            ? ((ThreadLocalSecurityContext) aSecurityContext).get()
            : aSecurityContext;
    return ((SecurityContextImpl) unwrappedSecurityContext).getAuthTokenType();
  }
}
