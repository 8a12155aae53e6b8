/*
 * Decides whether the caller's session may use the built-in REST services. A session whose global
 * permission on the REST connector is hidden gets a forbidden outcome; every other session is
 * authorized.
 */
package com.valbenia.dataservices.rest;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.security.AuthorizationContext;
import com.valbenia.rest.security.AuthorizationOutcome;
import com.valbenia.rest.security.AuthorizationRule;

/**
 * Authorization of the built-in REST services: a profile from which the REST data services are
 * hidden is refused, as by the REST connector.
 */
@EBXInternalAPI
public final class BuiltInServicesAccess implements AuthorizationRule
{
  @Override
  public AuthorizationOutcome check(AuthorizationContext aContext)
  {
    // The session must be a SessionImpl, because its permissions implementation is read; another
    // Session type fails the cast.
    SessionImpl session = (SessionImpl) aContext.getSession();
    if (session.getPermissionsImpl().getGlobalPermissionToDataServicesRESTConnector().isHidden())
    {
      // The refusal message names the user by the label of the session's user reference.
      return AuthorizationOutcome.createForbidden(RestExecutionMessages.get_Error_Forbidden_ProfileGlobalPermissions(session.getUserReference().getLabel()));
    }
    return AuthorizationOutcome.getAuthorized();
  }
}
