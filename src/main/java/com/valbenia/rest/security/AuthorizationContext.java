/*
 * Gives an authorization rule the session of the request being checked.
 */
package com.valbenia.rest.security;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;

@EBXPublicAPI
public interface AuthorizationContext {
	public Session getSession();
}
