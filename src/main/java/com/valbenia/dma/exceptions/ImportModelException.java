package com.valbenia.dma.exceptions;

import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.adaptation.validation.ValidationResult;
import com.valbenia.build.EBXInternalAPI;

/**
 * Exception thrown to abort the import operation.
 *
 */
@EBXInternalAPI
public final class ImportModelException extends UowErrorWithUserMessage
{
  /**
   * Null unless the exception was built with the ValidationResult constructor, so callers of
   * getResult must check for null.
   */
  private final ValidationResult result;

/**
 * @param aMessage
 *          A message describing the error that caused the operation to
 *          abort.
 * @param aResult
 *          The validation result attached to the error.
 */

  public ImportModelException(String aMessage, ValidationResult aResult)
  {
    super(aMessage);
    result = aResult;
  }

  /**
   * No validation result is attached here.
   */
  public ImportModelException(String aMessage)
  {
    super(aMessage);
    result = null;
  }

  public ImportModelException(String aMessage, Throwable aCause)
  {
    super(aMessage, aCause);
    result = null;
  }

  public final ValidationResult getResult()
  {
    return result;
  }
}
