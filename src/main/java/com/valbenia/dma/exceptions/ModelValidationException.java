package com.valbenia.dma.exceptions;

import com.daldador.adaptation.UowErrorWithUserMessage;
import com.valbenia.build.EBXInternalAPI;

/**
 * An exception thrown to abort the model validation operation.
 *
 */
@EBXInternalAPI
public final class ModelValidationException extends UowErrorWithUserMessage
{
  /**
   * Message-only form; pass the cause through the other constructor to keep its stack trace.
   */
  public ModelValidationException(String aMessage)
  {
    super(aMessage);
  }
  
  public ModelValidationException(String aMessage, Throwable aCause) {
	  super(aMessage, aCause);
  }
  
}
