/*
 * Decides from the given context whether access is granted.
 */
package com.valbenia.rest.security;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface AuthorizationRule {
	public AuthorizationOutcome check(AuthorizationContext aContext);
}
