package com.valbenia.rest.util;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.HomeKey;

import java.net.URI;

import javax.ws.rs.core.UriBuilder;

/**
 * Self-typed on ForHierarchy, so fluent calls inherited from URIBuilderForBuiltin keep returning a
 * builder that still has view().
 */
@EBXAddonAPI
public interface ForHierarchy
		extends URIBuilderForBuiltin.ForDataspace<ForHierarchy>, URIBuilderForBuiltin.ForDataset<ForHierarchy> {
	/**
	 * 
	 * @param aHomeKey the key of a dataspace
	 * @param aAdaptationName the name of a dataset
	 * @param aViewName a view within the context of a dataset
	 * @return a {@link URI} for the hierarchy view
	 */
	public URI buildForView(HomeKey aHomeKey, AdaptationName aAdaptationName, String aViewName);
	/**
	 * UriBuilder counterpart of buildForView, left open for further editing.
	 */
	public UriBuilder view(HomeKey aHomeKey, AdaptationName aAdaptationName, String aViewName);
}
