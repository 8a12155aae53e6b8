/*
 * Query parameter names kept as shared constants, each with the ebx- prefix.
 */
package com.valbenia.rest.util;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface BuiltinQueryParam {
	public static final String INDENT = "ebx-indent";
	public static final String COMMIT_THRESHOLD = "ebx-commitThreshold"; 
}
