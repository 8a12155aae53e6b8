/*
 * Error type built from a message and an optional cause, both handed directly to the parent error
 * class.
 */
package com.valbenia.dma.exceptions;

import com.daldador.adaptation.UowErrorWithUserMessage;

public final class ModelVersionException extends UowErrorWithUserMessage
{
  public ModelVersionException(String aMessage)
  {
    super(aMessage);
  }

  public ModelVersionException(String aMessage, Throwable aCause) {
	  super(aMessage, aCause);
  }
}
