/*
 * Runtime exception for an unsupported schema element that carries the error as a UserMessage
 * alongside the plain exception text.
 */
package com.valbenia.schema;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;

public final class UnsupportedElementException extends RuntimeException
{

  public UnsupportedElementException(String msg)
  {
    super(msg);
    this.userMessage=UserMessage.createError(msg);
  }

  public UnsupportedElementException(String msg,Throwable ex)
  {
    super(msg,ex);
    this.userMessage=UserMessage.createError(msg,ex);
  }

  public UnsupportedElementException(UserMessage errorMessage)
  {
    // The exception text is the message formatted in the VM's default locale, while getUserMessage
    // still returns the original so it can be formatted for other locales.
    super(errorMessage.formatMessage(VM.getLocalization().getDefaultLocale()));
    this.userMessage=errorMessage;
  }

  public final UserMessage getUserMessage()
  {
    return this.userMessage;
  }

  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(getLocalizedMessage()).finish();
  }

  private final UserMessage userMessage;

}
