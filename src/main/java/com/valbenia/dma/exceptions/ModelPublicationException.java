/*
 * Error raised to abort model publication, built from a message and, optionally, the underlying
 * cause, both passed straight to the parent error type.
 */
package com.valbenia.dma.exceptions;

import com.daldador.adaptation.UowErrorWithUserMessage;
import com.valbenia.build.EBXInternalAPI;

/**
 * An exception thrown to abort the model publication operation.
 *
 */
@EBXInternalAPI
public final class ModelPublicationException extends UowErrorWithUserMessage
{
  public ModelPublicationException(String aMessage)
  {
    super(aMessage);
  }
  
  public ModelPublicationException(String aMessage, Throwable aCause) {
	  super(aMessage, aCause);
  }
  
}
