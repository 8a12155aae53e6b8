package com.valbenia.rest.inject;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.rest.util.ProcedureUtility;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.service.Session;

import java.util.List;
import java.util.Locale;

import javax.ws.rs.NotAuthorizedException;

/**
 * Per-request view of the caller: session, repository, locales, client device and URI helpers.
 * getSession throws NotAuthorizedException for anonymous requests, so code reachable through
 * anonymous access must use getSessionOrNull or check isAuthenticated first. getLocale falls back
 * to the JVM default and getClientDevice to "" when the headers are absent.
 */
@EBXPublicAPI
public interface SessionContext {

  /**
   * Retrieves the session associated with the current REST request.
   *
   * @return The session instance.
   * @throws NotAuthorizedException if the session is not created. (Anonymous access).
   */
  Session getSession() throws NotAuthorizedException;

  /**
   * Retrieves the session associated with the current REST request or <code>null</code> if it's not
   * created.
   *
   * @return The session instance or <code>null</code>.
   */
  Session getSessionOrNull();

  /**
   * Retrieves the repository associated with the current REST request.
   *
   * @return The repository instance.
   */
  Repository getRepository();

  /**
   * Get the resolved locale of the current request http header.
   *
   * @return the resolved locale or {@code Locale.getDefault} if the locale is not set.
   */
  Locale getLocale();

  /**
   * Get the client device of the current request http header.
   *
   * @return the client device User-Agent header or "" if not set.
   * @see <a href="https://datatracker.ietf.org/doc/html/rfc7231#section-5.5.3">User-Agent</a>
   */
  String getClientDevice();

  /**
   * Get the ordered list of locales (accept-language Header).
   *
   * @return the ordered list of locales
   * @see <a href="https://datatracker.ietf.org/doc/html/rfc7231#section-5.3.5">Accept-Language</a>
   */
  List<Locale> getLocales();

  /**
   * @see ProcedureUtility
   */
  ProcedureUtility getProcedureUtility();

  /**
   * @return the uriInfoUtility.
   */
  URIInfoUtility getURIInfoUtility();

  /**
   * <i>Securely</i> checks whether request has been authenticated by a user.
   *
   * @return flag evaluating whether user is authenticated to the application.
   * @see Session#isAnonymous()
   */
  boolean isAuthenticated();

  /**
   * @return <code>true</code> if the request was made within a secure context, <code>false</code>
   * otherwise.
   */
  boolean isSecure();

}
