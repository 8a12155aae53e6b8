/*
 * Wraps a JAX-RS UriBuilder in a fluent interface that mirrors its methods and adds extended
 * action segments, map-based query parameters and control over slash encoding. The static
 * factories get a new UriBuilder from the RuntimeDelegate, wrap it through an internal bridge with
 * an encoding, and then apply the first step. Percent encoding is used when no encoding is given.
 * Every mutator returns the wrapper, so calls chain as with UriBuilder, and toUriBuilder hands
 * back a plain builder for APIs that need one.
 */
package com.valbenia.rest.util;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.UriBuildersBridge;
import com.valbenia.rest.internal.UrlEncoding;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.Map;

import javax.ws.rs.core.Link;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriBuilderException;
import javax.ws.rs.ext.RuntimeDelegate;

@EBXInternalAPI 
public interface UriBuilderExtended{

	public static UriBuilderExtended from(UriBuilder aUriBuilder) {

		// Percent encoding is the default for this overload.
		return UriBuildersBridge.createUriBuilderExtended(aUriBuilder, UrlEncoding.forPercentEncoding());
	}
	public static UriBuilderExtended from(UriBuilder aUriBuilder, UrlEncoding urlEncoding) {

		return UriBuildersBridge.createUriBuilderExtended(aUriBuilder, urlEncoding);
	}

	public static UriBuilderExtended fromUri(URI aUri) { 
		// Starts from a new empty builder from the active JAX-RS implementation, then sets the
		// whole URI.
		return from(RuntimeDelegate.getInstance().createUriBuilder()).uri(aUri);
	}

	public static UriBuilderExtended fromUri(String aUriTemplate) {
		return from(RuntimeDelegate.getInstance().createUriBuilder()).uri(aUriTemplate);
	}


	public static UriBuilderExtended fromLink(Link aLink) {
		// Null is rejected here with IllegalArgumentException rather than failing later inside
		// getUri.
		if(null == aLink) {
			throw new IllegalArgumentException("The provider 'link' parameter value is 'null'.");
		}
		return fromUri(aLink.getUri());
	}

	/**
	 * IllegalArgumentException is declared for an unusable path, as in JAX-RS.
	 */
	public static UriBuilderExtended fromPath(String aPath) throws IllegalArgumentException {
		return from(RuntimeDelegate.getInstance().createUriBuilder()).path(aPath);
	}


	public static UriBuilderExtended fromResource(Class<?> aResource) {
		return from(RuntimeDelegate.getInstance().createUriBuilder()).path(aResource);
	}

	/**
	 * Appends the path declared on the named method of the resource class, as the JAX-RS
	 * path(Class, String) does.
	 */
	public static UriBuilderExtended fromMethod(Class<?> aResource, String aMethod) {
		return from(RuntimeDelegate.getInstance().createUriBuilder()).path(aResource, aMethod);

	}

	/**
	 * Returns an independent copy, so one base builder can seed several URIs.
	 */
	UriBuilderExtended clone();
	UriBuilderExtended uri(URI aUri);
	UriBuilderExtended uri(String aUriTemplate);
	UriBuilderExtended scheme(String aScheme);
	UriBuilderExtended schemeSpecificPart(String aSchemeSpecificPart);
	UriBuilderExtended userInfo(String aUserInfo);
	UriBuilderExtended host(String aHost);
	UriBuilderExtended port(int aPort);
	UriBuilderExtended replacePath(String aPath);
	UriBuilderExtended path(String aPath);
	UriBuilderExtended path(Class<?> aResource);
	UriBuilderExtended path(Class<?> aResource, String aMethod);
	UriBuilderExtended path(Method aMethod);
	UriBuilderExtended replaceSegment(String...aSegments);
	UriBuilderExtended segment(String...aSegments);
	/**
	 * Introduces an extended action segment into this URI.
	 * @param aAction the name for this extended action
	 * @param aParameter an associated parameter or <i>null</i> 
	 * @return a self reference (fluent API)
	 */
	UriBuilderExtended extendedActionSegment(String aAction, String aParameter);
	UriBuilderExtended replaceQuery(String aQuery);
	UriBuilderExtended queryParam(String aName, Object...aValues);
	/**
	 * Adds each map entry as a query parameter; the MultivaluedMap overload also carries several
	 * values per name.
	 */
	UriBuilderExtended queryParams(Map<String, String> aParams);
	UriBuilderExtended queryParams(MultivaluedMap<String, String> aQueryParams);
	UriBuilderExtended replaceQueryParam(String aName, Object...aValues);
	UriBuilderExtended fragment(String aFragment);
	UriBuilderExtended resolveTemplate(String aName, Object aValue);
	/**
	 * The boolean chooses whether a slash in the value is encoded as %2F or kept as a path
	 * separator.
	 */
	UriBuilderExtended resolveTemplate(String aName, Object aValue, boolean aEncodeSlashInPath);
	/**
	 * The value is taken as already encoded, so its percent escapes are not encoded again.
	 */
	UriBuilderExtended resolveTemplateFromEncoded(String aName, Object aValue);
	UriBuilderExtended resolveTemplates(Map<String, Object> aTemplateValues);
	UriBuilderExtended resolveTemplates(Map<String, Object> aTemplateValues, boolean aEncodeSlashInPath) throws IllegalArgumentException;
	UriBuilderExtended resolveTemplatesFromEncoded(Map<String, Object> aTemplateValues);
	URI buildFromMap(Map<String, ?> aValues);
	URI buildFromMap(Map<String, ?> aValues, boolean aEncodeSlashInPath) throws IllegalArgumentException, UriBuilderException;
	URI buildFromEncodedMap(Map<String, ?> aValues) throws IllegalArgumentException, UriBuilderException;
	URI build(Object...aValues) throws IllegalArgumentException, UriBuilderException;
	/**
	 * Template values are given in order, with the same slash rule as resolveTemplate.
	 */
	URI build(Object[] aValues, boolean aEncodeSlashInPath) throws IllegalArgumentException, UriBuilderException;
	URI buildFromEncoded(Object...aValues) throws IllegalArgumentException, UriBuilderException;
	String toTemplate();
	/**
	 * Converts back to a plain JAX-RS UriBuilder.
	 */
	UriBuilder toUriBuilder();
}
