/*
 * Logs one line per response with method, request URI, scheme, status, authentication method,
 * resource description, user and duration. The level comes from the status family and code. The
 * line is skipped when the application's logging category has that level off, or when the matched
 * resource deactivates it.
 */
package com.valbenia.rest.internal;

import com.daldador.boot.LogFacade;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.security.SecurityContextBridge;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.internal.util.LogUtils;
import com.valbenia.service.LoggingCategory;
import com.valbenia.service.Session;

import java.util.Set;

import javax.annotation.Priority;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * JAX-RS runs response filters in descending priority, so this one at 100 runs after
 * ResponseHeadersFilter at 3000.
 */
@Priority(100)
public final class ResponseLogFilter implements ContainerResponseFilter
{
  @Context
  private Application application; // NOSONAR NOPMD
  @Context
  private HttpServletRequest httpServletRequest; // NOSONAR NOPMD
  @Context
  private ResourceInfo resourceInfo; // NOSONAR NOPMD
  @Context
  private SessionContext sessionContext; // NOSONAR NOPMD
  @Context
  private SecurityContext securityContext; // NOSONAR NOPMD

  @Override
  public void filter(
    ContainerRequestContext aRequestContext,
    ContainerResponseContext aResponseContext)
  {
    int responseContextStatus = aResponseContext.getStatus();

    // Both the family and the raw code are passed: for example 404 falls in the client error
    // family, so the level can depend on either.
    LogFacade.Level level = LogUtils.getLogLevelForFamily(this.application, Response.Status.Family.familyOf(responseContextStatus), responseContextStatus); // NOSONAR NOPMD

    LoggingCategory category = LogUtils.getLoggingCategory(this.application);
    if (!LogUtils.isActivated(category, level))
    {
      // No log if the specified level is disable in LoggingCategory
      return;
    }

    Set<LogFacade.Level> levels = LogUtils.getDeactivatedDefaultLoggerLevels(this.resourceInfo);
    if (levels.contains(level))
    {
      // No log if the specified level is disable by the resource info.
      return;
    }

    // The start time is read from the exchange context under this key; when it is absent the
    // duration is passed as null instead of failing.
    Long startTimeMillis = ContextHelper.getFromExchangeContext("service.log.start.time.processing.millis", Long.class);
    Long durationMillis = startTimeMillis == null ? null : Long.valueOf(System.currentTimeMillis() - startTimeMillis.longValue());

    String description = LogUtils.getResourceDescriptionOrNull(this.resourceInfo);

    Session sessionOrNull = this.sessionContext.getSessionOrNull();
    // Requests without a session are logged as Anonymous.
    String userId = sessionOrNull == null ? "Anonymous" : sessionOrNull.getUserReference().getUserId();

    LogUtils.logOperation(category, level, "%s RSP %s %s %d auth [%s] desc [%s] performed by [%s] in %d ms.", //
      aRequestContext.getMethod().toUpperCase(),
      this.httpServletRequest.getRequestURI(),
      this.httpServletRequest.getScheme().toUpperCase(),
      Integer.valueOf(responseContextStatus),
      SecurityContextBridge.getAuthenticationMethod(this.securityContext),
      description,
      userId,
      durationMillis);
  }
}
