/*
 * Unchecked exception for schema errors. Only the UserMessage constructor keeps the message
 * object, formatting it in the VM's default locale for the exception text; the string and cause
 * constructors leave getUserMessage returning null.
 */
package com.valbenia.schema;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;

/**
 * Exception thrown when a schema is invalid.
 *
 */
@EBXPublicAPI
public class InvalidSchemaException extends RuntimeException {
  private final UserMessage userMessage;

  public InvalidSchemaException(UserMessage aMessage) {
    super(aMessage.formatMessage(VM.getLocalization().getDefaultLocale()));
    this.userMessage = aMessage;
  }

  public InvalidSchemaException(String aMessage) {
    super(aMessage);
    this.userMessage = null;
  }

  public InvalidSchemaException(String aMessage, Throwable aCause) {
    super(aMessage, aCause);
    this.userMessage = null;
  }

  public InvalidSchemaException(Throwable aCause) {
    super(aCause);
    this.userMessage = null;
  }

  public UserMessage getUserMessage() {
    return this.userMessage;
  }
}
