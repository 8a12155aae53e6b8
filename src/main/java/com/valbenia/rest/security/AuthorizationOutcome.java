/*
 * Immutable result of an authorization check, holding a granted or refused flag and an optional
 * user message. The plain authorized and forbidden outcomes are shared constants, and each
 * forbidden outcome carrying a message is built anew; the private constructor limits creation to
 * these static factories.
 */
package com.valbenia.rest.security;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public final class AuthorizationOutcome {

	public static AuthorizationOutcome getAuthorized() {
		return AUTHORIZED;
	} 

	public static AuthorizationOutcome getForbidden() {
		return FORBIDDEN;
	}

	public static AuthorizationOutcome createForbidden(UserMessage anUserMessage) {
		return new AuthorizationOutcome(false, anUserMessage);
	}

	/**
	 * Wraps the text as an error-level user message.
	 */
	public static AuthorizationOutcome createForbidden(String aMessage) {
		return new AuthorizationOutcome(false, UserMessageString.createError(aMessage));
	}

	public boolean isAuthorized() {
		return isAuthorized;
	}
	
	public boolean isForbidden() {
		return ! isAuthorized;
	} 
	
	/**
	 * Null for the shared authorized and forbidden constants.
	 */
	public UserMessage getMessage() {
		return message;
	} 

	private final boolean isAuthorized;
	private final UserMessage message;
	private static final AuthorizationOutcome AUTHORIZED = new AuthorizationOutcome(true, null);
	private static final AuthorizationOutcome FORBIDDEN = new AuthorizationOutcome(false, null);

	private AuthorizationOutcome(boolean isAuthorized, UserMessage anUserMessage) {
		this.isAuthorized = isAuthorized;
		this.message = anUserMessage;
	}

}
