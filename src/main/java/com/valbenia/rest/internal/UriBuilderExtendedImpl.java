/*
 * Wraps a JAX-RS UriBuilder and runs path segments, action segments, query names and values, and
 * the fragment through an UrlEncoding before handing them on. URI, host, path, template and build
 * calls pass through unchanged. All state lives in the wrapped builder: each mutator changes it in
 * place, then returns this for chaining. replaceQueryParam needs that builder to be a
 * UriBuilderImplExt, whose build methods then also re-encode the result.
 */
package com.valbenia.rest.internal;

import com.daldador.org.apache.cxf.jaxrs.utils.JAXRSUtils;
import com.valbenia.rest.util.UriBuilderExtended;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriBuilderException;

final class UriBuilderExtendedImpl implements UriBuilderExtended, Cloneable
{
  /**
   * Shared, not copied: toUriBuilder hands out this same object, so changes made through either
   * side show in both.
   */
  private final UriBuilder                                internalBuilder;
  private final UrlEncoding                               urlEncoding;

  UriBuilderExtendedImpl(UriBuilder aUriBuilder, UrlEncoding anUrlEncoding)
  {
    internalBuilder = aUriBuilder;
    urlEncoding = anUrlEncoding;
  }

  @Override
  public UriBuilderExtended clone()
  {
    // Cloning the wrapped builder makes the copy independent, while both keep the same
    // UrlEncoding; a UriBuilderImplExt clones by rebuilding from its current URI.
    UriBuilder clone = internalBuilder.clone();

    return new UriBuilderExtendedImpl(clone, urlEncoding);
  }

  @Override
  public UriBuilderExtended uri(URI aUri)
  {
    internalBuilder.uri(aUri);
    return this;
  }

  @Override
  public UriBuilderExtended uri(String aUriTemplate)
  {
    internalBuilder.uri(aUriTemplate);
    return this;
  }

  @Override
  public UriBuilderExtended scheme(String aScheme)
  {
    internalBuilder.scheme(aScheme);
    return this;
  }

  @Override
  public UriBuilderExtended schemeSpecificPart(String aSsp)
  {
    internalBuilder.schemeSpecificPart(aSsp);
    return this;
  }

  @Override
  public UriBuilderExtended userInfo(String aUserInfo)
  {
    internalBuilder.userInfo(aUserInfo);
    return this;
  }

  @Override
  public UriBuilderExtended host(String aHost)
  {
    internalBuilder.host(aHost);
    return this;
  }

  @Override
  public UriBuilderExtended port(int aPort)
  {
    internalBuilder.port(aPort);
    return this;
  }

  @Override
  public UriBuilderExtended replacePath(String aPath)
  {
    internalBuilder.replacePath(aPath);
    return this;
  }

  @Override
  public UriBuilderExtended path(String aPath)
  {
    internalBuilder.path(aPath);
    return this;
  }

  @Override
  public UriBuilderExtended path(Class<?> aResource)
  {
    internalBuilder.path(aResource);
    return this;
  }

  @Override
  public UriBuilderExtended path(Class<?> aResource, String aMethod)
  {
    internalBuilder.path(aResource, aMethod);
    return this;
  }

  @Override
  public UriBuilderExtended path(Method aMethod)
  {
    internalBuilder.path(aMethod);
    return this;
  }

  @Override
  public UriBuilderExtended replaceSegment(String... segments)
  {
    // Clearing the path turns the following segment call into a replacement. A null array still
    // throws there, after the path has already been cleared.
    internalBuilder.replacePath(null);
    return segment(segments);
  }

  @Override
  public UriBuilderExtended segment(String... segments)
  {
    if (null == segments)
    {
      throw new IllegalArgumentException("Segments are mandatory.");
    }
    internalBuilder.segment(Arrays.stream(segments).<String>map(urlEncoding::encodeSegment).toArray(String[]::new));
    return this;
  }

  @Override
  public UriBuilderExtended extendedActionSegment(String aSegment, String anAction)
  {
    if (null == aSegment)
    {
      throw new IllegalArgumentException("Segment is mandatory.");
    }
    // A null or empty action makes this a plain segment, so no separator is written.
    if (null == anAction || anAction.isEmpty())
    {
      return segment(aSegment);
    }
    // Segment and action are encoded separately and URI_ACTION_SEPARATOR_CHAR is added between
    // them afterwards. encodeSegment never sees it, so UriBuilderImplExt can split the segment
    // again at its first occurrence.
    internalBuilder
    .segment(urlEncoding.encodeSegment(aSegment) + UriBuilderImplExt.URI_ACTION_SEPARATOR_CHAR
        + urlEncoding.encodeSegment(anAction));
    return this;
  }

  @Override
  public UriBuilderExtended replaceQuery(String aQuery)
  {
    // The old query is dropped first. aQuery is then parsed into a multivalued map split on
    // URI_QUERY_SEPARATOR_CHAR, and queryParams encodes each key and value as it adds them back.
    internalBuilder.replaceQuery(null);
    queryParams(JAXRSUtils.getStructuredParams(aQuery, String.valueOf(UriBuilderImplExt.URI_QUERY_SEPARATOR_CHAR), true, true));
    return this;
  }

  @Override
  public UriBuilderExtended queryParam(String aName, Object... values)
  {
    // Only the array must be non-null: a null element becomes an empty string through
    // Objects.toString, so queryParam("q", (Object) null) adds q with an empty value.
    if (null == aName || null == values)
    {
      throw new IllegalArgumentException("Name and values are mandatory.");
    }
    internalBuilder
    .queryParam(
        urlEncoding.encodeQueryParam(aName),
        Arrays.stream(values).<String>map(value -> urlEncoding.encodeQueryParam(Objects.toString(value, "")))
        .toArray());
    return this;
  }

  @Override
  public UriBuilderExtended queryParams(Map<String, String> parameters)
  {
    if (null != parameters)
    {
      // Each entry becomes one queryParam call with a single value, so a null value is added as an
      // empty string and a null key throws IllegalArgumentException.
      parameters.forEach((key, value) -> queryParam(key, value));
    }
    return this;
  }

  @Override
  public UriBuilderExtended queryParams(MultivaluedMap<String, String> parameters)
  {
    if (null != parameters)
    {
      // A key mapped to a null list reaches queryParam as a null array, which it rejects with
      // IllegalArgumentException.
      parameters.forEach((key, value) -> queryParam(key, null == value ? null : value.toArray()));
    }
    return this;
  }

  @Override
  public UriBuilderExtended replaceQueryParam(String aName, Object... values)
  {
    // The cast is evaluated here, so any wrapped builder other than a UriBuilderImplExt throws
    // ClassCastException before anything is encoded.
    replaceQueryParam(aName, values, ((UriBuilderImplExt)internalBuilder)::replaceQueryParam);
    return this;
  }

  /**
   * Encodes the name and each value as queryParam does. A null values array stays null rather than
   * empty, which JAX-RS replaceQueryParam treats as removing the parameter.
   */
  private void replaceQueryParam(String aName, Object[] values, BiConsumer<? super String, Object[]> aMethodInvoker)
  {
    if (null == aName)
    {
      throw new IllegalArgumentException("Name is mandatory.");
    }
    Object[] vals =
        null == values
        ? null
            : Arrays.stream(values).<String>map(value -> urlEncoding.encodeQueryParam(Objects.toString(value, "")))
                .toArray();
    aMethodInvoker.accept(urlEncoding.encodeQueryParam(aName), vals);
  }

  @Override
  public UriBuilderExtended fragment(String aFragment)
  {
    // Unlike the other pass-through setters, this one encodes the fragment first.
    internalBuilder.fragment(urlEncoding.encodeFragment(aFragment));
    return this;
  }

  @Override
  public UriBuilderExtended resolveTemplate(String aName, Object aValue)
  {
    // Template names and values, and the values given to the build methods below, reach the
    // wrapped builder without this class's encoding.
    internalBuilder.resolveTemplate(aName, aValue);
    return this;
  }

  @Override
  public UriBuilderExtended resolveTemplate(String aName, Object aValue, boolean isEncodeSlashInPath)
  {
    internalBuilder.resolveTemplate(aName, aValue, isEncodeSlashInPath);
    return this;
  }

  @Override
  public UriBuilderExtended resolveTemplateFromEncoded(String aName, Object aValue)
  {
    internalBuilder.resolveTemplateFromEncoded(aName, aValue);
    return this;
  }

  @Override
  public UriBuilderExtended resolveTemplates(Map<String, Object> templateValues)
  {
    internalBuilder.resolveTemplates(templateValues);
    return this;
  }

  @Override
  public UriBuilderExtended resolveTemplates(Map<String, Object> templateValues, boolean isEncodeSlashInPath)
      throws IllegalArgumentException
  {
    internalBuilder.resolveTemplates(templateValues, isEncodeSlashInPath);
    return this;
  }

  @Override
  public UriBuilderExtended resolveTemplatesFromEncoded(Map<String, Object> templateValues)
  {
    internalBuilder.resolveTemplatesFromEncoded(templateValues);
    return this;
  }

  @Override
  public URI buildFromMap(Map<String, ?> values)
  {
    return internalBuilder.buildFromMap(values);
  }

  @Override
  public URI buildFromMap(Map<String, ?> values, boolean isEncodeSlashInPath)
      throws IllegalArgumentException, UriBuilderException
  {
    return internalBuilder.buildFromMap(values, isEncodeSlashInPath);
  }

  @Override
  public URI buildFromEncodedMap(Map<String, ?> values) throws IllegalArgumentException, UriBuilderException
  {
    return internalBuilder.buildFromEncodedMap(values);
  }

  @Override
  public URI build(Object... values) throws IllegalArgumentException, UriBuilderException
  {
    return internalBuilder.build(values);
  }

  @Override
  public URI build(Object[] values, boolean isEncodeSlashInPath) throws IllegalArgumentException, UriBuilderException
  {
    return internalBuilder.build(values, isEncodeSlashInPath);
  }

  @Override
  public URI buildFromEncoded(Object... values) throws IllegalArgumentException, UriBuilderException
  {
    return internalBuilder.buildFromEncoded(values);
  }

  @Override
  public String toTemplate()
  {
    return internalBuilder.toTemplate();
  }

  @Override
  public UriBuilder toUriBuilder()
  {
    // Calls made on the returned builder skip this class's encoding of segments, query parameters
    // and fragment.
    return internalBuilder;
  }

}
