/*
 * Authenticates a REST request from the token in its authorization header. The header value is
 * split at its first dot: the part before is the token identifier, and the part after, if any, is
 * turned into a read-only string map of initial parameters by a header helper using PARSER. The
 * token repository then creates a session from the identifier and those parameters. On success, a
 * SecurityContextImpl carrying the session and the token type is installed on the request. Each
 * failure path delegates to AuthenticationNone instead, so the request still gets a security
 * context. performResetTimeout later pushes back the token's expiration.
 */
package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.service.Session;
import com.valbenia.token.TokenData;
import com.valbenia.token.TokenRepository;
import com.valbenia.token.TokenType;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.json.bind.Jsonb;
import javax.json.bind.JsonbBuilder;
import javax.json.bind.JsonbConfig;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;

public final class AuthenticationToken extends AbstractAuthentication {

  /**
   * Private so that SINGLETON is the only instance.
   */
  private AuthenticationToken() {}

  /**
   * The returned method also appears in every failure log here, and its enum name becomes the
   * authentication scheme reported by SecurityContextImpl.
   */
  @Override
  public AuthenticationMethod getAuthenticationMethod() {
    return AuthenticationMethod.TOKEN;
  }

  // ----------------------------------------------------------------------------------------------

  @Override
  void performAuthentication(
      ContainerRequestContext aRequestContext, HttpServletRequest aServletRequest) {

    String fullToken = HttpUtils.Header.getTokenAuthorization(aServletRequest);
    if (StringUtils.isEmpty(fullToken)) {
      VM.log.restServicesDebug(
          "Authentication method ["
              + getAuthenticationMethod()
              + "] failed. Cause: Valid token could not be retrieved.");
      // MUST falls back to AuthenticationNone
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
      return;
    }

    // context
    String tokenId;
    Map<String, String> initialParameters;
    // For "abc.xyz", tokenId is "abc" and "xyz" is parsed into parameters. For "abc", tokenId is
    // "abc" and the map is empty. For ".xyz", tokenId is empty and the check below falls back to
    // anonymous.
    int dotSeparatorIndex = fullToken.indexOf('.');
    if (dotSeparatorIndex == -1) {
      tokenId = fullToken;
      initialParameters = Collections.emptyMap();
    } else {
      tokenId = fullToken.substring(0, dotSeparatorIndex);
      Map<String, String> parameters =
          HttpUtils.Header.getTokenInitialParameters(
              fullToken.substring(dotSeparatorIndex + 1), PARSER);
      // The parsed map is wrapped read-only before it is handed to the repository.
      initialParameters = Collections.unmodifiableMap(parameters);
    }

    // Only the dotted form can reach this branch, when the header starts with a dot.
    if (StringUtils.isEmpty(tokenId)) {
      VM.log.restServicesDebug(
          "Authentication method ["
              + getAuthenticationMethod()
              + "] failed. Cause: Valid token identifier could not be retrieved.");
      // MUST falls back to AuthenticationNone
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
      return;
    }

    // create session
    final TokenRepository tokenRepository =
        TokenRepository.getTokenRepository(SecurityContextBridge.getRepository());
    Session session;
    try {
      // A repository exception is logged and turned into a null session, so it takes the same
      // fallback path as any other failure to create a session.
      session = tokenRepository.createSession(tokenId, false, initialParameters, aServletRequest);
    } catch (EbxRuntimeException anException) {
      VM.log.restServicesDebug(
          "Authentication method ["
              + getAuthenticationMethod()
              + "] failed. Cause: "
              + anException.getMessage());
      session = null;
    }

    // The token is looked up after the session is created, and both must be present: the token
    // supplies the public id and the type used below.
    TokenData token = tokenRepository.getToken(tokenId);
    if ((session == null) || (token == null)) {
      VM.log.restServicesDebug(
          "Authentication method ["
              + getAuthenticationMethod()
              + "] failed. Cause: Valid session could not be created.");
      // MUST falls back to AuthenticationNone
      AuthenticationNone.SINGLETON.performAuthentication(aRequestContext, aServletRequest);
    } else {
      // update session
      SessionImpl sessionImpl = (SessionImpl) session;
      // The session is recorded with the token's public id, not with the raw identifier read from
      // the header.
      updateSessionSources(sessionImpl, aServletRequest, token.getPublicId());

      // login event
      TokenType tokenType = token.getTokenType();
      // Every token type except UI fires a login event.
      if (TokenType.UI != tokenType) {
        AbstractAuthentication.fireLoginEvent(sessionImpl);
      }

      // create the new security context
      aRequestContext.setSecurityContext(
          new SecurityContextImpl(
              session,
              aRequestContext.getSecurityContext().isSecure(),
              this,
              token.getTokenType()));
    }
  }

  /**
   * Only the identifier is read here, and the initial parameters are ignored. An empty identifier
   * leaves the expiration untouched.
   */
  @Override
  void performResetTimeout(HttpServletRequest aHttpServletRequest) {
    String tokenId = HttpUtils.Header.getTokenIdAuthorization(aHttpServletRequest);
    if (StringUtils.isEmpty(tokenId)) {
      return;
    }

    TokenRepository tokenRepository =
        TokenRepository.getTokenRepository(SecurityContextBridge.getRepository());
    tokenRepository.resetTokenExpirationTime(tokenId);
  }

  // ----------------------------------------------------------------------------------------------

  private static final Jsonb JSON_PARSER =
      JsonbBuilder.newBuilder("com.daldador.org.apache.johnzon.jsonb.JohnzonProvider")
          .withConfig(new JsonbConfig()
                          .withNullValues(Boolean.FALSE)
                          .withFormatting(Boolean.FALSE))
          .build();

  /**
   * The lambda reads JSON_PARSER at call time, so the order in which the static fields are
   * declared does not matter when parsing.
   */
  private static final TokenInitialParametersParser PARSER =
      (aStream) -> {
        // An anonymous HashMap subclass captures the generic type HashMap<String, String>, so
        // JSON-B builds a string-to-string map instead of falling back to raw types.
        final Type type = new HashMap<String, String>() {}.getClass().getGenericSuperclass();
        return JSON_PARSER.fromJson(aStream, type);
      };

  /** The unique instance of this class. */
  public static final AuthenticationToken SINGLETON = new AuthenticationToken();
}
