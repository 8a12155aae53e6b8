/*
 * Authorization rule used by the OpenAPI endpoints. It forbids a request only when development
 * mode is off and the request has no session. Every other case is authorized, so anonymous callers
 * pass in development mode.
 */
package com.valbenia.rest.internal.openapi.v1;

import com.daldador.boot.VM;
import com.valbenia.rest.security.AuthorizationContext;
import com.valbenia.rest.security.AuthorizationOutcome;
import com.valbenia.rest.security.AuthorizationRule;

public final class AuthenticatedUserOrDevMode implements AuthorizationRule {
    @Override
    public AuthorizationOutcome check(AuthorizationContext aContext) {
        return (!VM.properties.isDevelopmentMode() && null == aContext.getSession()) ? AuthorizationOutcome.getForbidden() : AuthorizationOutcome.getAuthorized();
    }
}
