/*
 * AuthenticationException subtype with no behaviour of its own; its three constructors forward a
 * UserMessage, with or without a cause, or a String message to the superclass.
 */
package com.valbenia.service.directory;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class PasswordMustChangeException extends AuthenticationException {

  public PasswordMustChangeException(UserMessage aMessage, Throwable cause) {
    super(aMessage, cause);
  }

  public PasswordMustChangeException(UserMessage aMessage) {
    super(aMessage);
  }

  public PasswordMustChangeException(String aMessage) {
    super(aMessage);
  }

}
