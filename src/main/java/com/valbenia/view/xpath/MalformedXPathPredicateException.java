package com.valbenia.view.xpath;

import com.daldador.adaptation.MalformedXPathExpressionException;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/**
 * Represents an exception that gets thrown when encountering a malformed XPath predicate expression.
 * 
 */
@EBXInternalAPI
public final class MalformedXPathPredicateException extends MalformedXPathExpressionException {

  /**
   * Constructs a MalformedXPathPredicateException with the specified user message.
   * @param userMessage A user message describing the error.
   */
  public MalformedXPathPredicateException(UserMessage userMessage) {
    // Subclasses MalformedXPathExpressionException, so handlers of the general XPath exception
    // also catch predicate errors; the user message is passed up unchanged and carries the error
    // text.
    super(userMessage);
  }
  
  /**
   * Constructs a MalformedXPathPredicateException with the specified user message and exception cause.
   * @param userMessage A user message describing the error.
   * @param cause The cause of the exception (may be null)
   */
  public MalformedXPathPredicateException(UserMessage userMessage, Throwable cause) {
      super(userMessage, cause);
  }

}
