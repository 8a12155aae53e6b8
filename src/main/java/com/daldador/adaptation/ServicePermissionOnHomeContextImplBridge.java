/*
 * Public entry point that checks the given Session is a non-null SessionImpl, throwing
 * IllegalStateException otherwise, then passes it to the package-private
 * ServicePermissionOnHomeContextImpl.createFromSession.
 */
package com.daldador.adaptation;

import com.valbenia.service.ServicePermissionOnHomeContext;
import com.valbenia.service.Session;

public final class ServicePermissionOnHomeContextImplBridge {

  public static ServicePermissionOnHomeContext createFromSessionAndHome(
      final Session aSession, final AdaptationHome anAdaptationHome) {

    if (aSession == null) {
      throw new IllegalStateException("Session is not defined !");
    }
    if (!(aSession instanceof SessionImpl)) {
      throw new IllegalStateException("Session is not yet authorized !");
    }
    return ServicePermissionOnHomeContextImpl.createFromSession(
        (SessionImpl) aSession, anAdaptationHome);
  }
}
