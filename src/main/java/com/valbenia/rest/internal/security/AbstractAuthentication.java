/*
 * Picks the authentication schemes that apply to an incoming servlet request, and gives the
 * concrete schemes the steps they share once a session exists. lookup checks, in this order, a
 * token Authorization header, a Basic Authorization header, the login parameter and a forwarded
 * REST dispatch. Any second match throws UnauthorizedException, and each match is kept only if its
 * scheme has not been switched off by a request attribute. With nothing kept, it falls back to the
 * HTTP-request session scheme and then the anonymous one. A scheme that succeeds calls
 * updateSessionSources and then fireLoginEvent before it installs its security context.
 */
package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.EvbSessionPublisher;
import com.daldador.adaptation.RootSessionImpl;
import com.daldador.adaptation.SessionChannel;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.front.ConnectorLayer;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Response;

@EBXInternalAPI
abstract class AbstractAuthentication implements Authentication
{
  static SessionLayer createSessionLayer(
      final AuthenticationMethod anAuthenticationMethod,
      final SessionChannel aSessionChannel,
      final String aPublicIdOrNull)
  {
    // The server context gives the module name, which picks the connector layer. A null
    // authentication method is accepted, as checkUniqueness shows.
    final String keyModuleName = ContextHelper.getFromServerContext("ebxModuleName", String.class);
    return SessionLayer.createFor(
        aSessionChannel,
        ConnectorLayer.forModuleName(ModuleName.forString(keyModuleName)),
        anAuthenticationMethod,
        aPublicIdOrNull);
  }

  /**
   * Defaults to true. AuthenticationHttpRequest and AuthenticationNone override it to return
   * false.
   */
  boolean mustWaitForFullInitialization()
  {
    return true;
  }

  static void fireLoginEvent(final SessionImpl aSession)
  {
    // If the exchange context holds no start time, the current time is used, so the login event
    // always carries a timestamp.
    final Long startMillis = ContextHelper.getFromExchangeContext(
        "service.log.start.time.processing.millis",
        Long.class);
    EvbSessionPublisher.getInstance()
        .fireLogin(aSession, startMillis == null ? System.currentTimeMillis() : startMillis.longValue());
  }

  @Override
  public final String getAuthenticationSchemeKey()
  {
    // Produces keys such as "com.valbenia.rest.internal.security.Authentication.BASIC".
    // The same key names the request attribute and the application property that can deactivate
    // the scheme.
    return Authentication.class.getCanonicalName() + "." + getAuthenticationMethod().name();
  }

  /**
   * Walks up the parent chain until it reaches a session that is not a sub-session.
   * updateSessionSources casts that result to RootSessionImpl.
   */
  static Session getRootSession(final SessionImpl aSession)
  {
    if (aSession.isSubSession())
    {
      return getRootSession(aSession.getParentSession());
    }

    return aSession;
  }

  static List<AbstractAuthentication> lookup(final HttpServletRequest aServletRequest)
  {
    final List<AbstractAuthentication> schemes = new ArrayList<>(2);
    boolean schemeMatched = false;
    final Predicate<AbstractAuthentication> schemeActivated =
        auth -> isSchemeActivated(aServletRequest, auth);
    final Predicate<AbstractAuthentication> noSchemeMatched = auth -> schemes.isEmpty();

    // Only the first match sets the flag without a uniqueness check. Every later match calls
    // checkUniqueness first.
    if (HttpUtils.Header.isTokenAuthorizationEnabled(aServletRequest))
    {
      schemeMatched = true;
      addIf(schemes, AuthenticationToken.SINGLETON, schemeActivated);
    }

    if (HttpUtils.Header.isBasicAuthorizationEnabled(aServletRequest))
    {
      // For example, a request with both a token header and a Basic header throws here. A scheme
      // that matched but is deactivated still counts as matched.
      checkUniqueness(aServletRequest, schemeMatched);
      schemeMatched = true;
      addIf(schemes, AuthenticationBasic.SINGLETON, schemeActivated);
    }

    final boolean loginEnabled = HttpUtils.Parameter.isLoginEnabled(aServletRequest);
    if (loginEnabled)
    {
      checkUniqueness(aServletRequest, schemeMatched);
      schemeMatched = true;
      addIf(schemes, AuthenticationStandard.SINGLETON, schemeActivated);
    }

    // This check comes last, so it does not set schemeMatched.
    final boolean restForwardEnabled =
        HttpUtils.Parameter.hasDaldador(aServletRequest)
            && aServletRequest.getDispatcherType() == DispatcherType.FORWARD;
    if (restForwardEnabled)
    {
      checkUniqueness(aServletRequest, schemeMatched);
      addIf(schemes, AuthenticationRestForward.SINGLETON, schemeActivated);
    }

    // A header can match while its scheme is deactivated, leaving the list empty. That request
    // then falls through to the fallbacks below.
    if (!schemes.isEmpty())
    {
      return schemes;
    }

    // 1) try to lookup session in current http request
    addIf(schemes, AuthenticationHttpRequest.SINGLETON, noSchemeMatched.and(schemeActivated));
    // 2) otherwise just return an anonymous session
    addIf(schemes, AuthenticationNone.SINGLETON, schemeActivated);

    // The result can hold HttpRequest then None, only one of them, or nothing if both are
    // deactivated.
    return schemes;
  }

  private static void checkUniqueness(
      final HttpServletRequest aServletRequest,
      final boolean isSchemeMatched)
  {
    if (isSchemeMatched)
    {
      // The error is raised under an anonymous user, with a session layer that has no
      // authentication method, the default channel and no public id.
      throw new UnauthorizedException(
          aServletRequest,
          "Anonymous",
          createSessionLayer(null, SessionChannel.getDefault(), null),
          UnauthorizedException.getMultipleAuthenticationsErrorMessage());
    }
  }

  private static <T> void addIf(
      final List<T> aList,
      final T aValue,
      final Predicate<T> aPredicate)
  {
    if (aPredicate.test(aValue))
    {
      aList.add(aValue);
    }
  }

  private static boolean isSchemeActivated(
      final HttpServletRequest aServletRequest,
      final Authentication anAuthentication)
  {
    final Object isActivated = aServletRequest.getAttribute(anAuthentication.getAuthenticationSchemeKey());
    // Only a Boolean false turns a scheme off. An absent attribute, or a value of any other type,
    // counts as activated. So an attribute holding the string "false" still leaves the scheme on.
    return !(isActivated instanceof Boolean) || (Boolean) isActivated;
  }

  abstract void performAuthentication(
      ContainerRequestContext aRequestContext,
      HttpServletRequest aServletRequest);

  abstract void performResetTimeout(final HttpServletRequest aHttpServletRequest);

  @Override
  public final String toString()
  {
    return getAuthenticationMethod().name();
  }

  /**
   * Same as the three-argument form, with no public id.
   */
  final void updateSessionSources(final SessionImpl aSession, final HttpServletRequest aServletRequest)
  {
    updateSessionSources(aSession, aServletRequest, null);
  }

  final void updateSessionSources(
      final SessionImpl aSession,
      final HttpServletRequest aServletRequest,
      final String aPublicIdOrNull)
  {
    final SessionChannel channel;

    try
    {
      // If the channel cannot be parsed, the request fails with status 400, naming the ebx-channel
      // parameter and listing the allowed values.
      channel = SessionChannel.parse(aServletRequest);
    }
    catch (final IllegalArgumentException anException)
    {
      throw new LocalizedException(
          Response.Status.BAD_REQUEST.getStatusCode(),
          RestExecutionMessages.get_Error_BadRequest_Invalid_Parameter(
              "ebx-channel",
              SessionChannel.AVAILABLE_CHANNEL_STR));
    }

    final SessionLayer sl = createSessionLayer(getAuthenticationMethod(), channel, aPublicIdOrNull);
    aSession.setSource(sl);

    // also update network info
    final RootSessionImpl rootSession = (RootSessionImpl) getRootSession(aSession);
    rootSession.setNetworkInfo(aServletRequest);
  }
}
