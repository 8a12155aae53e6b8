/*
 * Exposes the package-private hierarchy category key to add-on code.
 */
package com.valbenia.rest.util;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public final class CategoryURIBuilderAdvanced {

	static public CategoryURIBuilder<ForHierarchy> getForHierarchy() {
		return CategoryURIBuilder.HIERARCHY_V1;
	}

}
