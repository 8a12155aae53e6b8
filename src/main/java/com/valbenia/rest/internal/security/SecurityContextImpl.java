/*
 * Request-scoped security context holding the authenticated session, the secure flag, the
 * authentication that produced it and, for token logins, the token type. setSecurityContext
 * selects an authentication for each request: it uses anonymous access while the repository is not
 * installed or is in standby, outside serverless test mode. Otherwise it tries each looked-up
 * method in order until one yields a principal. updateSession copies a procedure context's input
 * parameters and tracking information onto the root session, but refuses rest-forward sessions and
 * sessions from UI tokens. resetAuthenticationTimeout delegates to the stored authentication.
 */
package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.adaptation.RootSessionImpl;
import com.daldador.adaptation.SessionChannel;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnavailableRepositoryException;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.lang3.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.dto.ProcedureContextDTO;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.token.TokenType;

import java.security.Principal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.SecurityContext;

/** Consider this class as private code. */
@EBXInternalAPI
@SuppressWarnings("removal")
public final class SecurityContextImpl implements SecurityContext {

  private final PrincipalImpl principal;
  private final boolean isSecure;
  private final AbstractAuthentication authenticationScheme;
  private final TokenType authTokenType;

  /**
   * Leaves the token type null; the token authentication uses the four-argument form instead.
   */
  SecurityContextImpl(
      Session aSession, boolean isSecure, AbstractAuthentication anAuthentication) {
    this(aSession, isSecure, anAuthentication, null);
  }

  SecurityContextImpl(
      Session aSession,
      boolean isSecure,
      AbstractAuthentication anAuthentication,
      TokenType aTokenType) {
    this.isSecure = isSecure;
    // A null session yields a null principal, which is how anonymous contexts are recognised by
    // the loop in setSecurityContext.
    this.principal = aSession == null ? null : new PrincipalImpl(aSession);
    this.authenticationScheme = anAuthentication;
    this.authTokenType = aTokenType;
  }

  // Contract

  @Override
  public String getAuthenticationScheme() {
    // Exposes the enum name of the authentication method; SecurityContextBridge parses it back.
    return authenticationScheme == null
        ? null
        : authenticationScheme.getAuthenticationMethod().name();
  }

  @Override
  public Principal getUserPrincipal() {
    return principal;
  }

  @Override
  public boolean isSecure() {
    return isSecure;
  }

  @Override
  public boolean isUserInRole(String aRole) {
    // Always false without a principal; otherwise the role string is parsed into a profile and
    // checked against the session.
    return principal != null && principal.getSession().isUserInRole(Profile.parse(aRole));
  }

  // Specific

  static void setSecurityContext(
      ContainerRequestContext aRequestContext, HttpServletRequest aServletRequest)
      throws UnauthorizedException {

    // repository not yet installed or in standby state
    CfRepository repo = VM.getDefaultRepositoryOrNull();
    // The standby check is made only when a default repository exists.
    final boolean isRepoOwnershipStateStandby =
        repo != null && repo.getRepositoryOwnership().getState().isStandby();
    if (!VM.getMode().isServerless_Test()
        && (VM.getDefaultRepositoryEnvelope().isRepositoryNotYetInstalled()
            || isRepoOwnershipStateStandby)) {
      // do not create a user-session
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
      return;
    }

    List<AbstractAuthentication> authentications = AbstractAuthentication.lookup(aServletRequest);
    VM.log.restServicesDebug("Looked up authentication methods are " + authentications + ".");
    if (authentications.isEmpty()) {
      // no authentication method available: anonymous context, then unauthorized
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
      // The anonymous context is set before the 401 is thrown, so the request context already
      // holds a security context when the error is raised.
      throw new UnauthorizedException(
          aServletRequest,
          "Anonymous",
          AbstractAuthentication.createSessionLayer(
              AuthenticationMethod.NO_AUTHENTICATION, SessionChannel.getDefault(), null));
    }

    SecurityContext securityContext;

    for (AbstractAuthentication auth : authentications) {

      // Methods other than AuthenticationNone are skipped while the repository facade has no
      // repository.
      if (!(auth instanceof AuthenticationNone) && getRepository() == null) {
        continue;
      }

      // Some methods block until repository boot ends; a boot that ends unavailable becomes a 503.
      if (auth.mustWaitForFullInitialization()) {
        try {
          CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
        } catch (UnavailableRepositoryException anException) {
          throw new LocalizedException(
              HttpServletResponse.SC_SERVICE_UNAVAILABLE,
              UserMessages.get_Exception_UnavailableRepository(null));
        }
      }

      // connect (some kind) or anonymous
      auth.performAuthentication(aRequestContext, aServletRequest);

      // Read after each attempt. If no method yields a principal, the loop ends without throwing,
      // leaving the last method's context in place.
      securityContext = aRequestContext.getSecurityContext();
      if (securityContext.getUserPrincipal() != null) {
        return;
      }
    }
  }

  static CfRepository getRepository() {
    return RepositoryFacade.getInstance().getRepository();
  }

  public void updateSession(ProcedureContextDTO aProcedureContext) {
    // Nothing happens without a procedure context or an authenticated session.
    if ((aProcedureContext == null) || (principal == null) || (principal.getSession() == null)) {
      return;
    }

    // Sessions from rest-forward or UI-token authentication reject updates with a 400 naming the
    // method.
    if ((authenticationScheme instanceof AuthenticationRestForward)
        || ((authenticationScheme instanceof AuthenticationToken)
            && (TokenType.UI == authTokenType))) {
      throw new LocalizedException(
          HttpServletResponse.SC_BAD_REQUEST,
          RestExecutionMessages.get_Error_BadRequest_Authentication_SessionImmutable(
              authenticationScheme.getAuthenticationMethod().name()));
    }

    Map<String, String> inputParameters;
    // Collectors.toMap throws IllegalStateException when two inputs share a name, for example two
    // entries named "a", and throws NullPointerException on a null value; neither is turned into a
    // 400.
    if (aProcedureContext.inputParameters == null) {
      inputParameters = Collections.emptyMap();
    } else {
      inputParameters =
          aProcedureContext
              .inputParameters
              .stream()
              .collect(
                  Collectors.toMap((input) -> input.name, (input) -> input.value));
    }

    // MUST be the root-session
    RootSessionImpl rootSession =
        (RootSessionImpl) AbstractAuthentication.getRootSession(
            (SessionImpl) principal.getSession());
    // A rejection by the root session is logged with its cause and reported to the client as a
    // generic 400.
    try {
      rootSession.setExplicitInputParameters(inputParameters);
    } catch (EbxRuntimeException anException) {
      VM.log.restServicesDebug(
          "The root session could not be updated with the provided input parameters: ["
              + inputParameters
              + "]. Cause: "
              + anException.getMessage());

      throw new BadRequestException(
          "The session could not be updated with the provided input parameters.");
    }

    // canonical tracking information
    if (StringUtils.isNotEmpty(aProcedureContext.trackingInformation)) {
      // Empty or null tracking information leaves the session's existing value unchanged.
      rootSession.setTrackingInfo(aProcedureContext.trackingInformation);
    }
  }

  void resetAuthenticationTimeout(HttpServletRequest aHttpServletRequest) {
    // An anonymous context built without an authentication has nothing to reset.
    if (authenticationScheme != null) {
      authenticationScheme.performResetTimeout(aHttpServletRequest);
    }
  }

  TokenType getAuthTokenType() {
    return authTokenType;
  }
}
