/*
 * Holds the session passed to authorization rules; RequestAuthorizationFilter builds one per
 * access check, and rules read it through getSession.
 */
package com.valbenia.rest.internal.security;

import com.valbenia.rest.security.AuthorizationContext;
import com.valbenia.service.Session;

final class AuthorizationContextImpl implements AuthorizationContext {

  private final Session session;

  AuthorizationContextImpl(Session aSession) {
    session = aSession;
  }

  @Override
  public Session getSession() {
    return session;
  }
}
