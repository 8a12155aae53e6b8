/*
 * Principal backed by a session: its name is the session user's id, and SecurityContextBridge
 * recovers the session through getSession.
 */
package com.valbenia.rest.internal.security;

import com.valbenia.service.Session;

import java.security.Principal;

final class PrincipalImpl implements Principal {

  private final Session session;

  PrincipalImpl(Session aSession) {
    session = aSession;
  }

  @Override
  public String getName() {
    return session.getUserReference().getUserId();
  }

  public Session getSession() {
    return session;
  }
}
