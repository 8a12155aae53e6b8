/*
 * Authorizes each matched request at priority 2000, after authentication has set the security
 * context. Because this filter is not pre-matching, the resource method and class are known here.
 * checkMethodAccess applies, in order: anonymous access, the presence of a session, a class-level
 * rule that can only veto, and a method-level rule that decides. filter turns a forbidden outcome
 * into a 403 error. For methods without ResetTimeoutDisabled, it then resets the authentication
 * timeout.
 */
package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.SessionChannel;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.annotation.AnonymousAccessEnabled;
import com.valbenia.rest.annotation.Authorization;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.annotation.ResetTimeoutDisabled;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.internal.util.InjectBeanHelper;
import com.valbenia.rest.security.AuthorizationContext;
import com.valbenia.rest.security.AuthorizationOutcome;
import com.valbenia.rest.security.AuthorizationRule;
import com.valbenia.service.Session;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import javax.annotation.Priority;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Priority(2000)
public final class RequestAuthorizationFilter implements ContainerRequestFilter {

  @Context private HttpServletRequest httpServletRequest;
  @Context private ResourceInfo resourceInfo;
  @Context private SessionContext sessionContext;

  /**
   * Public and static, so the same decision can be reached outside the filter, with the caller
   * choosing what happens when there is no session.
   */
  public static AuthorizationOutcome checkMethodAccess(
      Method aResourceMethod,
      Class<?> aResourceClass,
      Session aSession,
      Supplier<AuthorizationOutcome> unauthorizedHandler) {

    // first check if anonymous access is enabled
    AnonymousAccessEnabled anonymousAccessEnabled =
        aResourceMethod.getAnnotation(AnonymousAccessEnabled.class);

    // Anonymous access is read from the method only; it grants access without a session and skips
    // every rule.
    if (anonymousAccessEnabled != null) {
      return AuthorizationOutcome.getAuthorized();
    }

    // if not, check for presence of a session
    if (aSession == null) {
      // The outcome comes from the caller's handler; the filter's handler throws instead of
      // returning.
      return unauthorizedHandler.get();
    }

    // check authorization
    Authorization authorizationOnClass = aResourceClass.getAnnotation(Authorization.class);
    AuthorizationContext authorizationContext = new AuthorizationContextImpl(aSession);

    // A class rule can only deny. A non-forbidden class outcome falls through, so the method rule,
    // if present, still decides.
    if (authorizationOnClass != null) {
      // The rule class named by the annotation is instantiated and prepared anew on every check.
      AuthorizationRule authorizationRule =
          InjectBeanHelper.instantiateAndPrepare(authorizationOnClass.value());
      AuthorizationOutcome outcomeOnClass = authorizationRule.check(authorizationContext);
      if (outcomeOnClass.isForbidden()) {
        return outcomeOnClass;
      }
    }

    Authorization authorizationOnMethod = aResourceMethod.getAnnotation(Authorization.class);

    if (authorizationOnMethod == null) {
      // With no method annotation, the result is authorized. For example, a class rule that passes
      // and an unannotated method give authorized, while a class rule that forbids returns
      // forbidden before this point.
      return AuthorizationOutcome.getAuthorized();
    }

    AuthorizationRule authorizationRule =
        InjectBeanHelper.instantiateAndPrepare(authorizationOnMethod.value());

    return authorizationRule.check(authorizationContext);
  }

  @Override
  public void filter(ContainerRequestContext aRequestContext) {
    // No matched resource method means no service exists for the URI, so the request gets a 404
    // before any authorization is attempted.
    if ((resourceInfo == null) || (resourceInfo.getResourceMethod() == null)) {
      throw new NotFoundException("No REST service found for URI: " + httpServletRequest.getRequestURI());
    }

    Method resourceMethod = resourceInfo.getResourceMethod();

    AuthorizationOutcome outcome =
        checkMethodAccess(
            resourceMethod,
            resourceInfo.getResourceClass(),
            sessionContext.getSessionOrNull(),
            () -> {
              // The handler never returns; it raises a 401 carrying a fresh anonymous session
              // layer on the default channel.
              throw new UnauthorizedException(
                  httpServletRequest,
                  "Anonymous",
                  AbstractAuthentication.createSessionLayer(
                      AuthenticationMethod.NO_AUTHENTICATION, SessionChannel.getDefault(), null));
            });
    if (outcome.isForbidden()) {
      // A forbidden outcome without a message becomes a plain 403; one with a message becomes a
      // localized 403.
      if (outcome.getMessage() == null) {
        throw new ForbiddenException();
      }
      throw new LocalizedException(Response.Status.FORBIDDEN.getStatusCode(), outcome.getMessage());
    }

    if (resourceMethod.isAnnotationPresent(ResetTimeoutDisabled.class)) {
      return;
    }

    // The cast assumes that any security context in the root context is a SecurityContextImpl.
    SecurityContext securityContext = ContextHelper.getFromRootContext(SecurityContext.class);
    if (securityContext != null) {
      ((SecurityContextImpl) securityContext).resetAuthenticationTimeout(httpServletRequest);
    }
  }
}
