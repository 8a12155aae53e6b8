/*
 * Runs before resource matching, at priority 1000, which is ahead of the authorization filter at
 * 2000. It first stores the request start time and a URI-encoding setting in the exchange context.
 * It then establishes the security context through SecurityContextImpl.setSecurityContext. To do
 * so, it locates the underlying application servlet request, because login handling needs that
 * object.
 */
package com.valbenia.rest.internal.security;

import com.daldador.boot.VM;
import com.daldador.org.apache.cxf.jaxrs.impl.AbstractPropertiesImpl;
import com.daldador.org.apache.cxf.jaxrs.impl.tl.ThreadLocalHttpServletRequest;
import com.daldador.org.apache.cxf.message.Message;
import com.valbenia.rest.internal.ApplicationHttpServletRequest;
import com.valbenia.rest.internal.util.ContextHelper;

import javax.annotation.Priority;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Context;

@PreMatching
@Priority(1000)
public final class RequestAuthenticationFilter implements ContainerRequestFilter {

  /**
   * The injected servlet request may be a thread-local proxy rather than the real request, which
   * is why getRequest unwraps it.
   */
  @Context private HttpServletRequest servletRequest;

  @Override
  public void filter(ContainerRequestContext aRequestContext) {
    // date
    ContextHelper.putIntoExchangeContext(
        "service.log.start.time.processing.millis", Long.valueOf(System.currentTimeMillis()));

    // extra flag
    ContextHelper.putIntoExchangeContext(
        "ebx.uri.enforce.encoding.chars",
        VM.getTechnicalSettings().getUriEnforceEncodingChars());

    // to fire login event, we need to have the HTTP servlet request object
    // additional information may be stored in it
    SecurityContextImpl.setSecurityContext(aRequestContext, getRequest(aRequestContext));
  }

  /**
   * Tries the following in order: the injected request itself, its thread-local target, and the
   * request inside one non-application wrapper. It then falls back to the "HTTP.REQUEST" property
   * of the CXF message. If none of these yields a request, it fails with a 500. Only a single
   * wrapper level is peeled; an application request nested two wrappers deep is reached only
   * through the message fallback.
   */
  private HttpServletRequest getRequest(ContainerRequestContext aRequestContext) {
    // already the application request
    if (servletRequest instanceof ApplicationHttpServletRequest) {
      return servletRequest;
    }

    HttpServletRequest requestUnderProxy;

    if (servletRequest instanceof ThreadLocalHttpServletRequest) {
      requestUnderProxy = ((ThreadLocalHttpServletRequest) servletRequest).get();
    } else {
      requestUnderProxy = servletRequest;
    }

    HttpServletRequest requestUnderWrap;

    if (requestUnderProxy instanceof HttpServletRequestWrapper
        && (!(requestUnderProxy instanceof ApplicationHttpServletRequest))) {
      // other wrappers
      requestUnderWrap = (HttpServletRequest) ((HttpServletRequestWrapper) requestUnderProxy).getRequest();
    } else {
      requestUnderWrap = requestUnderProxy;
    }

    if (requestUnderWrap instanceof ApplicationHttpServletRequest) {
      return requestUnderWrap;
    } else if (aRequestContext instanceof AbstractPropertiesImpl) {
      Message message = ((AbstractPropertiesImpl) aRequestContext).getMessage();
      // The request from the message is returned without checking that it is an
      // ApplicationHttpServletRequest.
      if (message.containsKey("HTTP.REQUEST")) {
        return (HttpServletRequest) message.get("HTTP.REQUEST");
      }
    }
    throw new InternalServerErrorException("HttpServletRequest not found.");
  }
}
