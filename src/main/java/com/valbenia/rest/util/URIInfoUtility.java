/*
 * Gives base URIs and builders for the builtin REST services, the server, the REST application and
 * module resources. The CategoryURIBuilder key decides which builder interface
 * createBuilderForBuiltin returns, and the boolean overload chooses whether the repository id is
 * part of the URI.
 */
package com.valbenia.rest.util;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.ModuleNotFoundException;

import java.net.URI;

import javax.ws.rs.core.UriBuilder;

@EBXPublicAPI
public interface URIInfoUtility {
	
	public URI getBaseURIForBuiltin();
	public <T extends URIBuilderForBuiltin<T>> T createBuilderForBuiltin(CategoryURIBuilder<T> aCategoryURIBuilder) throws IllegalArgumentException;
	public <T extends URIBuilderForBuiltin<T>> T createBuilderForBuiltin(CategoryURIBuilder<T> aCategoryURIBuilder, boolean aWithRepositoryId) throws IllegalArgumentException;
	
	public URI getBaseURIForServer();
	public UriBuilder createBuilderForServer();
	
	public URI getBaseURIForRESTApplication();
	public UriBuilder createBuilderForRESTApplication();
	
	/**
	 * Resolving the module from the path can fail with ModuleNotFoundException.
	 */
	public URIBuilderForResource createBuilderForResource(String aPath) throws ModuleNotFoundException;
	public URIBuilderForResource createBuilderForResource() throws ModuleNotFoundException;
	
}
