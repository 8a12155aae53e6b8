/*
 * Answers session, locale, device and URL questions for one REST request from the JAX-RS and
 * servlet request objects. Instances are filled either by injection into the @Context fields or by
 * createFor from a CXF message. In both cases init builds the URI and procedure utilities last,
 * and their getters return null before it runs. The session is never cached: each call resolves
 * the security context again, preferring the injected one and otherwise the root context, so it
 * reflects whatever the authentication filters have set.
 */
package com.valbenia.rest.internal;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.org.apache.cxf.jaxrs.impl.HttpHeadersImpl;
import com.daldador.org.apache.cxf.jaxrs.impl.UriInfoImpl;
import com.daldador.org.apache.cxf.message.Message;
import com.daldador.org.apache.cxf.transport.http.AbstractHTTPDestination;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.security.SecurityContextBridge;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.internal.util.LocaleUtils;
import com.valbenia.rest.util.ProcedureUtility;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.service.Session;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.NotAuthorizedException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

/**
 * The session context of one REST request. One instance is kept in the exchange of the request,
 * under this class as key, so that every resource, filter and serializer of the request shares it.
 * <p>
 * The request objects are held in fields of distinct types; {@link #init()} must run once they are
 * all set.
 */
@EBXInternalAPI
public final class SessionContextImpl implements SessionContext
{
  /**
   * Language of the "*" entry of Accept-Language, which getLocales leaves out.
   */
  private static final String WILDCARD_LANGUAGE = "*";

  @Context
  private HttpHeaders httpHeaders;

  @Context
  private HttpServletRequest httpServletRequest;

  @Context
  private HttpServletResponse httpServletResponse;

  /**
   * When not set, the security context of the current request is used, as the authentication
   * filters leave it.
   */
  @Context
  private SecurityContext securityContext;

  @Context
  private UriInfo uriInfo;

  /**
   * Null until init runs, like procedureUtility below.
   */
  private URIInfoUtility uriInfoUtility;

  private ProcedureUtility procedureUtility;

  public SessionContextImpl()
  {
  }

  /**
   * Creates the session context of the request carried by the message. The security context is
   * not taken from the message here, since the authentication filters replace it afterwards.
   */
  static SessionContextImpl createFor(Message aMessage)
  {
    // Instances built here leave securityContext null, so getSecurityContext falls back to the
    // root context on every call.
    SessionContextImpl sessionContext = new SessionContextImpl();
    sessionContext.httpHeaders = new HttpHeadersImpl(aMessage);
    sessionContext.uriInfo = new UriInfoImpl(aMessage);
    sessionContext.httpServletRequest = (HttpServletRequest) aMessage.get(AbstractHTTPDestination.HTTP_REQUEST);
    sessionContext.httpServletResponse = (HttpServletResponse) aMessage.get(AbstractHTTPDestination.HTTP_RESPONSE);
    // Called only after all four request objects are set, since the utilities read them.
    sessionContext.init();
    return sessionContext;
  }

  /**
   * Creates the URI and procedure utilities of the request from the request objects.
   */
  public void init()
  {
    // Gets CurrentSecurityContext rather than a snapshot, so the URI utility sees authentication
    // that happens after init.
    this.uriInfoUtility = new URIInfoUtilityImpl(this.uriInfo, this.httpServletRequest, this.httpServletResponse, this,
      new CurrentSecurityContext());
    this.procedureUtility = new ProcedureUtilityImpl(this, this.uriInfo);
  }

  private SecurityContext getSecurityContext()
  {
    if (this.securityContext != null)
    {
      return this.securityContext;
    }
    // Looked up on each call, so a context installed later by a filter is picked up.
    return ContextHelper.getFromRootContext(SecurityContext.class);
  }

  @Override
  public Session getSession() throws NotAuthorizedException
  {
    Session session = this.getSessionOrNull();
    if (session == null)
    {
      // An unauthenticated caller gets the JAX-RS 401 exception instead of a null session.
      throw new NotAuthorizedException("No authenticated session for this request.");
    }
    return session;
  }

  @Override
  public Session getSessionOrNull()
  {
    SecurityContext current = this.getSecurityContext();
    if (current == null)
    {
      // No security context means no session, not an error.
      return null;
    }
    return SecurityContextBridge.getSession(current);
  }

  @Override
  public CfRepository getRepository()
  {
    return SecurityContextBridge.getRepository();
  }

  /**
   * The locale of the session when there is one, otherwise the built-in locale closest to the
   * Accept-Language header, or the default locale.
   */
  @Override
  public Locale getLocale()
  {
    Session session = this.getSessionOrNull();
    // A session whose locale is null also falls through to the request headers.
    if (session != null && session.getLocale() != null)
    {
      return session.getLocale();
    }
    // When the headers yield no locale, an empty list is what gets passed.
    return LocaleUtils.getBestBuiltInLocale(this.getLocales());
  }

  @Override
  public String getClientDevice()
  {
    String userAgent = this.httpHeaders == null ? null : this.httpHeaders.getHeaderString(HttpHeaders.USER_AGENT);
    // Never null: a missing or empty User-Agent header gives the empty string.
    return StringUtils.isEmpty(userAgent) ? "" : userAgent;
  }

  /**
   * The Accept-Language locales in order of preference; the wildcard is left out.
   */
  @Override
  public List<Locale> getLocales()
  {
    if (this.httpHeaders == null)
    {
      // Without headers, the servlet request's locales are used, or an empty list when there is no
      // request either.
      return this.httpServletRequest == null ? Collections.emptyList()
        : Collections.list(this.httpServletRequest.getLocales());
    }
    List<Locale> locales = new ArrayList<>();
    for (Locale locale : this.httpHeaders.getAcceptableLanguages())
    {
      // Example: "fr-FR, en;q=0.8, *;q=0.1" gives fr_FR then en.
      if (!WILDCARD_LANGUAGE.equals(locale.getLanguage()))
      {
        locales.add(locale);
      }
    }
    return locales;
  }

  @Override
  public ProcedureUtility getProcedureUtility()
  {
    return this.procedureUtility;
  }

  @Override
  public URIInfoUtility getURIInfoUtility()
  {
    return this.uriInfoUtility;
  }

  @Override
  public boolean isAuthenticated()
  {
    // Runs the same lookup as getSession, so it is true exactly when getSession would not throw.
    return this.getSessionOrNull() != null;
  }

  @Override
  public boolean isSecure()
  {
    SecurityContext current = this.getSecurityContext();
    // False when there is no security context.
    return current != null && current.isSecure();
  }

  /**
   * Gives the URI utility the security context in force when it is asked, not the one at
   * creation.
   */
  private final class CurrentSecurityContext implements SecurityContext
  {
    @Override
    public Principal getUserPrincipal()
    {
      SecurityContext current = getSecurityContext();
      // Each method resolves the context at the moment it is called and answers null or false when
      // there is none.
      return current == null ? null : current.getUserPrincipal();
    }

    @Override
    public boolean isUserInRole(String aRole)
    {
      SecurityContext current = getSecurityContext();
      return current != null && current.isUserInRole(aRole);
    }

    @Override
    public boolean isSecure()
    {
      // Delegates to the outer isSecure, which already handles a missing context.
      return SessionContextImpl.this.isSecure();
    }

    @Override
    public String getAuthenticationScheme()
    {
      SecurityContext current = getSecurityContext();
      return current == null ? null : current.getAuthenticationScheme();
    }
  }
}
