package com.valbenia.instance;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * Allows to retrieve the context value for a particular path during data validation.
 *
 */
@EBXPublicAPI
public interface ValueContextForValidation extends ValueContext {

  /**
   * Adds a message related to the current {@link SchemaNode} and {@link Path}.
   * 
   * @param message
   *          the given message.
   */
  void addMessage(final UserMessage message);

  /**
   * Adds an error message
   * 
   * @param pattern
   *          the pattern of the message.
   */
  void addError(final String pattern);

  /**
   * Adds an information message
   * 
   * @param pattern
   *        the pattern of the message.
   */
  void addInfo(final String pattern);

  /**
   * Adds a warning message
   * 
   * @param pattern
   *        the pattern of the message.
   */
  void addWarning(final String pattern);

  /**
   * @return <code>true</code> if the {@link SchemaNode} in this context has error message, <code>false</code> otherwise.
   */
  boolean hasErrorsOnNode();

  /**
   * Returns the {@link AdaptationHome} of the current DataSpace in the current user session. This value is the functional
   * data space for workflow enabled repository, or else the current data space.
   * 
   * @return An instance of {@link AdaptationHome}.
   */
  AdaptationHome getFunctionalDataspace();
  
}
