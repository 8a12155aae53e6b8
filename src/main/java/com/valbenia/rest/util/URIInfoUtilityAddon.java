/*
 * Add-on extras: a URI for legacy style sheets, and web components created for a root session or
 * for a sub-session.
 */
package com.valbenia.rest.util;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.UIHttpManagerComponent;

import java.net.URI;

@EBXAddonAPI
public interface URIInfoUtilityAddon {
	public URI getURIForLegacyCSS();
	public UIHttpManagerComponent createWebComponentForRootSession();
	public UIHttpManagerComponent createWebComponentForSubSession();
	
}
