/*
 * Extends UriBuilderImpl so that built URIs are normalised. enforceEncoding decodes each path
 * segment and query pair with percent encoding and re-adds them through a separate builder that
 * uses the configured encoding. The servlet response is fixed at construction, either given by the
 * caller or looked up in the root context. clone seeds a new instance from the current URI and
 * carries the response along.
 */
package com.valbenia.rest.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.org.apache.cxf.jaxrs.impl.UriBuilderImpl;
import com.daldador.org.apache.cxf.jaxrs.utils.JAXRSUtils;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriBuilderException;

/**
 * Every build variant is rebuilt by enforceEncoding and, when a servlet response is known, passed
 * through its encodeURL. "daldadorID" cannot be set through the public query methods; only the
 * package-level *Internal methods add it.
 */
final class UriBuilderImplExt extends UriBuilderImpl
{
  /**
   * Public so that UriBuilderExtendedImpl splits queries on the same character as this class.
   */
  public  static final char                               URI_QUERY_SEPARATOR_CHAR             = 0x26;
  /**
   * Joins a segment and its action; enforceEncodingSegments splits a raw segment at its first
   * occurrence.
   */
  static final char                               URI_ACTION_SEPARATOR_CHAR    = 0x3A;
  private static final Pattern                    ENCODED_SPACE_PATTERN          = Pattern.compile("\\+");
  private static final Pattern                    URI_QUERY_RAW_SPACE                 = Pattern.compile(" ");
  static final         Pattern                    URI_PATH_SEPARATOR               = Pattern.compile("/");
  private static final Pattern                    URI_QUERY_SEPARATOR             = Pattern.compile(String.valueOf(URI_QUERY_SEPARATOR_CHAR));

  /**
   * Used only to decode what the built URI holds. Re-encoding is done by enforceEncoding's builder
   * with UrlEncoding.fromConfiguration, so the two encodings can differ.
   */
  private final        UrlEncoding                               urlEncoding                    = UrlEncoding.forPercentEncoding();
  /**
   * When null, built URIs are returned without going through encodeURL.
   */
  private final        HttpServletResponse                    response;

  /**
   * Turns '+' back into a space before percent decoding: "a+b%2B" becomes "a b%2B", then "a b+".
   * An empty or null input is returned as is.
   */
  private static String revertSpaceEncoding(String anEncodedString)
  {
    if (StringUtils.isEmpty(anEncodedString))
    {
      return anEncodedString;
    }
    return ENCODED_SPACE_PATTERN.matcher(anEncodedString).replaceAll(" ");
  }

  /**
   * <ul>
   * <li>Potential rewriting including session id is done here on purpose</li>
   * <li>Session id is not enough an retrieve EBX session</li>
   * <li>Recommended way to prevent session id using EBX is by web server configuration</li>
   * </ul>
   */
  @SuppressFBWarnings(value="URL_REWRITING", justification=""
      + "- Potential rewriting including session id is done here on purpose\n"
      + "- Session id is not enough an retrieve EBX session\n"
      + "- Recommended way to prevent session id using EBX is by web server configuration  (checked with TQX)\"")
  private URI enforceEncoding(URI aURI)
  {
    // Null comes back unchanged, without touching the response.
    if (null == aURI)
    {
      return null;
    }
    // A plain UriBuilderImpl is used, not this class, so building does not re-enter
    // enforceEncoding, and "daldadorID" survives the rebuild. A missing port arrives as -1, which
    // JAX-RS treats as no explicit port.
    UriBuilderExtended builder =
        UriBuilderExtended
        .from(new UriBuilderImpl(), UrlEncoding.fromConfiguration())
        .scheme(aURI.getScheme())
        .userInfo(aURI.getUserInfo())
        .host(aURI.getHost())
        .port(aURI.getPort())
        .fragment(aURI.getFragment())
        ;

    // Both helpers decode the raw, still-encoded parts, so the new builder encodes each piece once
    // rather than twice.
    enforceEncodingSegments(builder, aURI.getRawPath());
    enforceEncodingQuery(builder, aURI.getRawQuery());

    URI enforcedUri = builder.build();
    // The rewritten String is parsed back with URI.create, which throws IllegalArgumentException
    // if it is not a valid URI.
    return null == response ? enforcedUri : URI.create(response.encodeURL(enforcedUri.toString()));
  }

  /**
   * Java's split drops trailing empty parts, and empty parts are skipped below. So the raw path
   * "/a//b/" yields segments a and b, and the trailing-slash check restores the end: "/a/b/".
   */
  private void enforceEncodingSegments(UriBuilderExtended aBuilder, String aPath)
  {
    // Starting with "/" keeps the rebuilt path absolute, even when the original has no path.
    aBuilder.path("/");
    if (StringUtils.isEmpty(aPath))
    {
      return;
    }
    String[] segments = URI_PATH_SEPARATOR.split(aPath);
    for (String segment : segments)
    {
      if (StringUtils.isEmpty(segment))
      {
        continue;
      }
      // Only the first separator splits, so any later ones stay in the action. An empty action
      // makes extendedActionSegment write a plain segment, which drops the trailing separator.
      int actionIndex = segment.indexOf(URI_ACTION_SEPARATOR_CHAR);
      if (-1 == actionIndex)
      {
        aBuilder.segment(urlEncoding.decode(segment));
      }
      else
      {
        aBuilder
        .extendedActionSegment(
            urlEncoding.decode(segment.substring(0, actionIndex)),
            urlEncoding.decode(segment.substring(actionIndex + 1)));
      }
    }
    if (aPath.endsWith("/"))
    {
      aBuilder.path("/");
    }
  }

  /**
   * Each pair splits at its first '=', so "k=a=b" gives key k and value "a=b", and "flag" alone
   * gets an empty value. Both sides have '+' reverted and are percent-decoded before queryParam
   * encodes them again.
   */
  private void enforceEncodingQuery(UriBuilderExtended aBuilder, String aQuery)
  {
    if (StringUtils.isEmpty(aQuery))
    {
      return;
    }
    String[] parameters = URI_QUERY_SEPARATOR.split(aQuery);
    for (String parameter : parameters)
    {
      if (StringUtils.isEmpty(parameter))
      {
        continue;
      }
      String key;
      String value;
      int assignIndex = parameter.indexOf('=');
      if (-1 == assignIndex)
      {
        key = urlEncoding.percentDecode(revertSpaceEncoding(parameter));
        value = "";
      }
      else
      {
        key = urlEncoding.percentDecode(revertSpaceEncoding(parameter.substring(0, assignIndex)));
        value = urlEncoding.percentDecode(revertSpaceEncoding(parameter.substring(assignIndex + 1)));
      }
      aBuilder.queryParam(key, value);
    }
  }

  UriBuilderImplExt()
  {
    // The response comes from the root context under "HTTP.RESPONSE" rather than from the caller.
    response = ContextHelper.getFromRootContext("HTTP.RESPONSE", HttpServletResponse.class);
  }

  UriBuilderImplExt(HttpServletResponse aHttpServletResponse)
  {
    response = aHttpServletResponse;
  }

  UriBuilderImplExt(URI aUri) throws IllegalArgumentException
  {
    this();
    super.uri(aUri);
  }

  UriBuilderImplExt(URI aUri, HttpServletResponse aHttpServletResponse)
  {
    this(aHttpServletResponse);
    super.uri(aUri);
  }


  public URI build() throws IllegalArgumentException, UriBuilderException
  {
    return enforceEncoding(super.build());
  }

  @Override
  public URI build(Object... values) throws IllegalArgumentException, UriBuilderException
  {
    return enforceEncoding(super.build(values));
  }

  @Override
  public URI build(Object[] values, boolean isEncodeSlashInPath) throws IllegalArgumentException, UriBuilderException
  {
    return enforceEncoding(super.build(values, isEncodeSlashInPath));
  }

  @Override
  public URI buildFromEncoded(Object... values) throws IllegalArgumentException, UriBuilderException
  {
    return enforceEncoding(super.buildFromEncoded(values));
  }

  @Override
  public URI buildFromEncodedMap(Map<String, ?> values) throws IllegalArgumentException, UriBuilderException
  {
    return enforceEncoding(super.buildFromEncodedMap(values));
  }

  @Override
  public URI buildFromMap(Map<String, ?> values) throws IllegalArgumentException, UriBuilderException
  {
    return enforceEncoding(super.buildFromMap(values));
  }

  @Override
  public URI buildFromMap(Map<String, ?> values, boolean isEncodeSlashInPath)
      throws IllegalArgumentException, UriBuilderException
  {
    return enforceEncoding(super.buildFromMap(values, isEncodeSlashInPath));
  }

  @Override
  public UriBuilder clone()
  {
    return copy();
  }

  private UriBuilderImplExt copy()
  {
    // Seeds a new instance with the same response from the URI that super.build returns. Under
    // JAX-RS rules that build rejects unresolved templates, so cloning such a builder throws
    // IllegalArgumentException.
    return new UriBuilderImplExt(super.build(), response);
  }

  @Override
  public UriBuilder queryParam(String aName, Object... values) throws IllegalArgumentException
  {
    if (null == aName || null == values)
    {
      throw new IllegalArgumentException("Query parameter name and values are required.");
    }
    if ("daldadorID".equals(aName))
    {
      // No exception: the call returns this and nothing is added.
      return this;
    }
    return queryParamInternal(aName, values);
  }

  /**
   * Package-level bypass of the name filter, with no null checks of its own.
   */
  UriBuilder queryParamInternal(String aName, Object... values) throws IllegalArgumentException
  {
    super.queryParam(aName, values);
    return this;
  }

  @Override
  public UriBuilder replaceQueryParam(String aName, Object... values) throws IllegalArgumentException
  {
    // Unlike queryParam, this accepts a null values array and passes it on; JAX-RS treats that as
    // removing the parameter.
    if (null == aName)
    {
      throw new IllegalArgumentException("Query parameter name is required.");
    }
    if ("daldadorID".equals(aName))
    {
      return this;
    }
    return replaceQueryParamInternal(aName, values);
  }

  UriBuilder replaceQueryParamInternal(String aName, Object... values) throws IllegalArgumentException
  {
    super.replaceQueryParam(aName, values);
    return this;
  }

  @Override
  public UriBuilder replaceQuery(String aQueryValue) throws IllegalArgumentException
  {
    // Goes through replaceQueryParam, so an "daldadorID" key in the string is dropped too.
    return replaceQueryInternal(aQueryValue, (key, list) -> this.replaceQueryParam(key, null == list ? null : list.toArray()));
  }

  private UriBuilder replaceQueryInternal(String aQueryValue, BiConsumer<? super String, ? super List<String>> aDelegate)
      throws IllegalArgumentException
  {
    // Under JAX-RS rules, null removes the query; empty text also goes straight to the superclass.
    if (StringUtils.isEmpty(aQueryValue))
    {
      super.replaceQuery(aQueryValue);
    }
    else
    {
      // Literal spaces are escaped before parsing, so "a=x y" is parsed as a=x%20y.
      // getStructuredParams gets false as its first flag here, where
      // UriBuilderExtendedImpl.replaceQuery passes true.
      String query = URI_QUERY_RAW_SPACE.matcher(aQueryValue).replaceAll("%20");
      JAXRSUtils.getStructuredParams(query, String.valueOf(URI_QUERY_SEPARATOR_CHAR), false, true).forEach(aDelegate);
    }
    return this;
  }
}
