/*
 * AuthenticationException subtype that adds no state or logic; each constructor passes its
 * message, and cause when given, straight to the superclass.
 */
package com.valbenia.service.directory;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class RestrictedAccessException extends AuthenticationException {

  public RestrictedAccessException(UserMessage aMessage, Throwable cause) {
    super(aMessage, cause);
  }

  public RestrictedAccessException(UserMessage aMessage) {
    super(aMessage);
  }

  public RestrictedAccessException(String aMessage) {
    super(aMessage);
  }

}
