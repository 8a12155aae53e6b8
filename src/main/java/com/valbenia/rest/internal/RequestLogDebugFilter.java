package com.valbenia.rest.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.LogFacade;
import com.daldador.boot.VM;
import com.valbenia.rest.internal.security.SecurityContextBridge;
import com.valbenia.rest.internal.util.LogUtils;
import com.valbenia.service.LoggingCategory;
import com.valbenia.service.Session;

import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

/**
 * The purpose of this class is to trace each incoming request when the logging category of the REST application is on the <em>debug</em> level.
 *
 */
@Priority(3002)
public final class RequestLogDebugFilter extends AbstractServiceWithSessionContext implements ContainerRequestFilter {
  /**
   * The list of headers to be logged.
   */
  private static final Set<String> HEADERS_TO_LOG = new HashSet<>(Arrays.asList(
    "Accept".toLowerCase(),
    "Accept-Language".toLowerCase(),
    "Authorization".toLowerCase(),
    "Content-Language".toLowerCase(),
    "Content-Type".toLowerCase(),
    "Location".toLowerCase(),
    "referer".toLowerCase(),
    "User-Agent".toLowerCase(),
    "WWW-Authenticate".toLowerCase()));

  /**
   * Required to resolve the logging category and test whether it is debug, or not.
   *
   * @see Context
   */
  private @Context Application application;

  /**
   * Holds the executed resource, alias the method.
   *
   * @see Context
   */
  private @Context ResourceInfo resourceInfo;

  /**
   * Used to retrieve the authentication method.
   *
   * @see Context
   */
  private @Context SecurityContext securityContext;

  /**
   * The URI information provider.
   *
   * @see Context
   */
  private @Context UriInfo uriInfo;

  /**
   * Returns the log configured headers value as a loggable {@link String}.
   *
   * @param requestHeaders defines the headers map
   * @return all "<em>headers</em>" as string, each followed by a carriage-return and line-feed.
   * @see #HEADERS_TO_LOG
   */
  private static String getHeadersLog(final MultivaluedMap<String, String> requestHeaders) {
    // Only headers named in HEADERS_TO_LOG are kept, compared in lower case. Each line is "name:
    // [values]" followed by CRLF, in the map's iteration order.
    final StringBuilder headersSb = new StringBuilder();

    requestHeaders.forEach((final String headerName, final List<String> value) -> {
      // Check name is provided.
      if(StringUtils.isEmpty(headerName)) {
        return;
      }
      // Interesting headers are logged.
      if(!HEADERS_TO_LOG.contains(headerName.toLowerCase())) {
        return;
      }

      headersSb.append(headerName).append(": ");
      // To avoid all header values to be loggable.
      if("Authorization".equalsIgnoreCase(headerName)) {
        // Authorization values keep only their scheme, so credentials never reach the log.
        headersSb.append(obfuscateAuthorizationHeader(value));
      } else {
        // The value list is appended through its toString, for example "[application/json]".
        headersSb.append(value);
      }

      headersSb.append("\r\n");
    });

    return headersSb.toString();
  }

  private static List<String> obfuscateAuthorizationHeader(final List<String> headerValues) {
    // Null stays null and is appended as "null".
    if(headerValues == null) {
      return null;
    }

    return headerValues.stream().map((final String headerValue) -> {
      // Prefix checks are case-sensitive. A value with any other scheme becomes an empty string.
      if(headerValue.startsWith("Basic ")) return "Basic XXX";
      if(headerValue.startsWith("EBX ")) return "EBX XXX";
      return "";
    }).collect(Collectors.toList());
  }

  /**
   * Runs after resource matching, so resourceInfo is available. The category is checked on each
   * request, and nothing is computed unless debug is enabled.
   */
  @Override
  public void filter(final ContainerRequestContext aRequestContext) {
    final LoggingCategory category = LogUtils.getLoggingCategory(this.application);

    if(!category.isDebug()) {
      return;
    }

    final URI requestUri = this.uriInfo.getRequestUri();
    final String requestQuery = requestUri.getRawQuery();
    final Session sessionOrNull = getSessionContext().getSessionOrNull();
    // Requests without a session are logged as "Anonymous".
    final String userId = sessionOrNull == null ? "Anonymous" : sessionOrNull.getUserReference().getUserId();
    final String resourceRawPath = LogUtils.getResourceRawTemplateOrNull(this.uriInfo, this.resourceInfo);
    final String headersLog = getHeadersLog(aRequestContext.getHeaders());
    // Won't alter the HTTP message body.
    final String content;

    if(aRequestContext.hasEntity()) {
      final int bodyExtractLength = VM.properties.getRtkProperties().getLogBodyContentExtractSize();

      // The entity stream is reset after reading, so the resource still receives the full body.
      // The extract is cut at the configured size and ends with " ...".
      content = LogUtils.extractFirstAndResetEntityStream(aRequestContext, bodyExtractLength, " ...");
    } else {
      content = "";
    }

    LogUtils.logOperation(category, LogFacade.Level.DEBUG_LEVEL, LogUtils.REQUEST_OPERATION_TEMPLATE,
      aRequestContext.getMethod().toUpperCase(), requestUri.getPath(), requestQuery, requestUri.getScheme().toUpperCase(), SecurityContextBridge.getAuthenticationMethod(this.securityContext), userId,
      resourceRawPath, headersLog, content);
  }
}
