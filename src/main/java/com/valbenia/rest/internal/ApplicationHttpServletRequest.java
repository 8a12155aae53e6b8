/*
 * Wraps an incoming servlet request so parameters, headers and the body stream can be served
 * differently from the container's request. Parameters are copied once into a private HashMap, and
 * every parameter getter and the rebuilt query string read from that copy. Authorization headers
 * holding "Basic " can be replaced by a masked value after their first read, and conversion of
 * that header to a date or integer is refused. The body stream can be wrapped in a buffer of a
 * configured size.
 */
package com.valbenia.rest.internal;

import com.daldador.base.misc.StringUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringJoiner;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.ws.rs.core.HttpHeaders;

public final class ApplicationHttpServletRequest extends HttpServletRequestWrapper {

  /**
   * When true, maskHeader stores a mask and returns it for Basic Authorization values after the
   * first read.
   */
  private final boolean authorizationMaskActivated;

  /**
   * Computed lazily on the first Basic Authorization read and then reused for the life of this
   * wrapper, whatever later header values are.
   */
  private String basicAuthorizationMask = null;

  /**
   * Null or non-positive leaves the body stream unbuffered.
   */
  private final Integer inputStreamBufferSize;

  /**
   * Starts as a copy of the container's parameters; getParameterMap hands out this same map, so
   * any change to it is seen by every other parameter getter and by getQueryString.
   */
  private final Map<String, String[]> modifiableMap;

  private final UrlEncoding urlEncoding = UrlEncoding.forPercentEncoding();

  public ApplicationHttpServletRequest(HttpServletRequest aServletRequest,
      boolean isAuthorizationMaskActivated, Integer anInputStreamBufferSizeOrNull) {
    super(aServletRequest);
    this.inputStreamBufferSize = anInputStreamBufferSizeOrNull;
    this.authorizationMaskActivated = isAuthorizationMaskActivated;
    // Copying into a HashMap lets the parameters be changed, which the container's own map may not
    // allow.
    this.modifiableMap = new HashMap<>(aServletRequest.getParameterMap());
  }

  @Override
  public long getDateHeader(String aName) {
    // An empty name returns -1, the same result the servlet API gives for a missing header.
    if (StringUtils.isEmpty(aName)) {
      return -1;
    }
    // similar to Tomcat Request that throws an exception instead of converting value to milliseconds
    if (HttpHeaders.AUTHORIZATION.equalsIgnoreCase(aName)) {
      throw new IllegalArgumentException(
          "Authorization header cannot be converted into a Date");
    }
    return super.getDateHeader(aName);
  }

  @Override
  public String getHeader(String aName) {
    String headerValue = super.getHeader(aName);
    // only treat the header if Special case of Basic authorization
    return maskHeader(aName, headerValue);
  }

  @Override
  public Enumeration<String> getHeaders(String aName) {
    Enumeration<String> headerValues = super.getHeaders(aName);
    // Only a non-empty Authorization header needs to be copied; any other header is passed through
    // untouched.
    if (!headerValues.hasMoreElements() || !HttpHeaders.AUTHORIZATION.equalsIgnoreCase(aName)) {
      return headerValues;
    }
    Collection<String> resultList = new ArrayList<>();
    // The values are drained into a list because maskHeader must see each one; within one call the
    // first Basic value can come back unmasked, since the mask is only stored on that first read.
    while (headerValues.hasMoreElements()) {
      String headerValue = headerValues.nextElement();
      resultList.add(maskHeader(aName, headerValue));
    }
    return new Enumeration<String>() {
      private final Iterator<String> iterator = resultList.iterator();

      @Override
      public boolean hasMoreElements() {
        return iterator.hasNext();
      }

      @Override
      public String nextElement() {
        return iterator.next();
      }
    };
  }

  @Override
  public int getIntHeader(String aName) {
    // As in getDateHeader, an empty name maps to -1 and Authorization is refused.
    if (StringUtils.isEmpty(aName)) {
      return -1;
    }
    // similar to Tomcat Request that throws an exception instead of using NumberFormat value
    if (HttpHeaders.AUTHORIZATION.equalsIgnoreCase(aName)) {
      throw new IllegalArgumentException(
          "Authorization header cannot be converted into Integer");
    }
    return super.getIntHeader(aName);
  }

  @Override
  public Map<String, String[]> getParameterMap() {
    return this.modifiableMap;
  }

  @Override
  public Enumeration<String> getParameterNames() {
    return Collections.enumeration(this.modifiableMap.keySet());
  }

  @Override
  public String getParameter(String aName) {
    // Returns the first value only; a missing name or an empty array both give null.
    String[] values = getParameterValues(aName);
    if (null != values && 0 != values.length) {
      return values[0];
    }
    return null;
  }

  @Override
  public String[] getParameterValues(String aName) {
    return this.modifiableMap.get(aName);
  }

  @Override
  public String getQueryString() {
    // Rebuilds the query from the parameter map rather than the original request, so edits to the
    // map show up here. For {a=["1","2"], b=null} the result holds "a=1", "a=2" and "b=", in
    // HashMap iteration order.
    StringJoiner joiner = new StringJoiner("&");
    for (Map.Entry<String, String[]> entry : this.modifiableMap.entrySet()) {
      String chunk = this.urlEncoding.encodeQueryParam(entry.getKey()) + "=";
      String[] values = entry.getValue();
      // A null array or a null element still emits "name=" so the parameter name is not lost.
      if (values == null) {
        joiner.add(chunk);
        continue;
      }
      for (String value : values) {
        if (value == null) {
          joiner.add(chunk);
          continue;
        }
        // encode it
        joiner.add(chunk + this.urlEncoding.encodeQueryParam(value));
      }
    }
    return joiner.toString();
  }

  @Override
  public ServletInputStream getInputStream() throws IOException {
    // A new buffered wrapper is built around the container stream on each call.
    if (null != inputStreamBufferSize && inputStreamBufferSize > 0) {
      return new BufferedServletInputStream(super.getInputStream(), inputStreamBufferSize);
    }
    return super.getInputStream();
  }

  private String maskHeader(String aHeaderName, String aHeaderValue) {
    // only treat the header if Special case of Basic authorization
    if (StringUtils.isEmpty(aHeaderValue)
        || !HttpHeaders.AUTHORIZATION.equalsIgnoreCase(aHeaderName)
        || !aHeaderValue.contains("Basic ")) {
      return aHeaderValue;
    }
    // With masking off, even Basic credentials are returned as is.
    if (this.authorizationMaskActivated) {
      if (!StringUtils.isEmpty(this.basicAuthorizationMask)) {
        return this.basicAuthorizationMask;
      }
      // keep the prefix only
      this.basicAuthorizationMask = aHeaderValue.substring(0, "Basic ".length()) + "XXX";
    }

    return aHeaderValue;
  }

  /**
   * Adapts a BufferedInputStream to the ServletInputStream type, passing every call straight to
   * the buffer.
   */
  private static final class BufferedServletInputStream extends ServletInputStream {

    private final BufferedInputStream stream;

    private BufferedServletInputStream(ServletInputStream aServletInputStream,
        int anInputStreamBufferSize) {
      this.stream = new BufferedInputStream(aServletInputStream, anInputStreamBufferSize);
    }

    @Override
    public int read() throws IOException {
      return this.stream.read();
    }

    // These additional overrides of InputStream will be more efficient than their defaults

    @Override
    public int read(byte[] bytes) throws IOException {
      return this.stream.read(bytes);
    }

    @Override
    public int read(byte[] bytes, int anOffset, int aLength) throws IOException {
      return this.stream.read(bytes, anOffset, aLength);
    }

    @Override
    public long skip(long aSkipNumber) throws IOException {
      return this.stream.skip(aSkipNumber);
    }

    @Override
    public int available() throws IOException {
      return this.stream.available();
    }

    @Override
    public void close() throws IOException {
      this.stream.close();
    }

    @Override
    public synchronized void mark(int aReadLimit) {
      this.stream.mark(aReadLimit);
    }

    @Override
    public synchronized void reset() throws IOException {
      this.stream.reset();
    }

    @Override
    public boolean markSupported() {
      return this.stream.markSupported();
    }
  }

}
