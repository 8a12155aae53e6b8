/*
 * Builds URIs to static resources of a module, from a raw path, from a resource type and path with
 * an optional locale, or from a schema node and selection value. Each form comes as a finished URI
 * or as an editable UriBuilder. IllegalArgumentException is declared for unsuitable arguments.
 */
package com.valbenia.rest.util;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

import java.net.URI;
import java.util.Locale;

import javax.ws.rs.core.UriBuilder;

@EBXPublicAPI
public interface URIBuilderForResource {

	public URI buildForResource(String aPath);
	public UriBuilder fromResource(String aPath);

	public URI buildForResource(ResourceType aResourceType, String aPath) throws IllegalArgumentException;
	public UriBuilder fromResource(ResourceType aResourceType, String aPath) throws IllegalArgumentException ;
	public URI buildForResource(ResourceType aResourceType, String aPath, Locale aLocale) throws IllegalArgumentException ;
	public UriBuilder fromResource(ResourceType aResourceType, String aPath, Locale aLocale) throws IllegalArgumentException ;

	public URI buildForResource(SchemaNode aPathSelection, Object aSelectionValue) throws IllegalArgumentException;
	public UriBuilder fromResource(SchemaNode aPathSelection, Object aSelectionValue) throws IllegalArgumentException;

}
