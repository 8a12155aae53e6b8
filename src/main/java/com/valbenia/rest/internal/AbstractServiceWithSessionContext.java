package com.valbenia.rest.internal;

import com.daldador.adaptation.CfRepository;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.util.ProcedureUtility;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.service.Session;

import java.net.URI;
import java.util.Locale;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

/**
 * Common capabilities for all JAX-RS services.
 * <p>
 * The current implementation handles JAX-RS service scope to match the REST request scope. Only one
 * session is shared across all the sub-resource locators and sub-resource methods of the same
 * REST request. Field injections are provided by the REST
 * {@link com.valbenia.rest.inject.Inject}
 * service.
 * </p>
 *
 */
@EBXInternalAPI
public abstract class AbstractServiceWithSessionContext {

  @Context
  private final SessionContext sessionContext;
  @Context
  private UriInfo uriInfo;

  protected AbstractServiceWithSessionContext() {
    this(null);
  }

  protected AbstractServiceWithSessionContext(SessionContext aSessionContext) {
    sessionContext = aSessionContext;
  }

  /**
   * @return returns the session context from this JAX-RS service.
   */
  protected final SessionContext getSessionContext() {
    return sessionContext;
  }

  /**
   * Retrieves the URI session tracker utility from this JAX-RS service.
   *
   * @return Utility object to compute URIs related to running session.
   */
  protected final URIInfoUtility getURIInfoUtility() {
    return sessionContext.getURIInfoUtility();
  }

  /**
   * @return the procedure utility
   */
  protected final ProcedureUtility getProcedureUtility() {
    return sessionContext.getProcedureUtility();
  }

  /**
   * Helper method to access original UriInfo
   *
   * @return the original request URI.
   */
  protected final URI getURIOriginalRequest() {
    // Reads the injected UriInfo directly, not the session context.
    return uriInfo.getRequestUri();
  }

  /**
   * Retrieves the repository from the current REST request.
   *
   * @return The repository instance from this JAX-RS service session context.
   */
  protected final CfRepository getRepository() {
    // The cast requires the request repository to be a CfRepository; any other implementation
    // fails with ClassCastException.
    return (CfRepository) getSessionContext().getRepository();
  }

  /**
   * Retrieves the ecosystem Session from the current REST request.
   *
   * @return The ecosystem Session instance from this JAX-RS service session context.
   */
  protected final Session getSession() {
    // Throws NotAuthorizedException for anonymous requests, so it must not be called from methods
    // open to anonymous access.
    return sessionContext.getSession();
  }

  /**
   * Shared quick accessor to client locale.
   *
   * @return local from which request has been made.
   */
  protected final Locale getLocale() {
    return sessionContext.getLocale();
  }

}
