/*
 * Runtime exception carrying a UserMessage: its Throwable message is that message formatted once,
 * at construction, in the VM default locale, while getUserMessage keeps the original for rendering
 * in other locales.
 */
package com.valbenia.interactions;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;

/**
 * A runtime exception that is thrown by the Interaction API.
  * <br>
 *
 */
@EBXPublicAPI
public class InteractionException extends RuntimeException
{
  private final UserMessage userMessage;

  public InteractionException(
    UserMessage userMessage)
  {
    super(userMessage.formatMessage(VM.getLocalization().getDefaultLocale()));
    this.userMessage = userMessage;
  }

  public InteractionException(
    UserMessage userMessage,
    Throwable t)
  {
    super(userMessage.formatMessage(VM.getLocalization().getDefaultLocale()), t);
    this.userMessage = userMessage;
  }

  public UserMessage
  getUserMessage()
  {
    return this.userMessage;
  }
}
