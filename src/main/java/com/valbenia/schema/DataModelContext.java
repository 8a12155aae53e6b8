package com.valbenia.schema;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

/**
 * API to push messages, errors and information to the user
 *
 */
@EBXAddonAPI
public interface DataModelContext {

  /**
   * Add a message to the list of messages associated to the datamodel
   *
   * @param aMessage the message to add
   */
  void addMessage(UserMessage aMessage);

  /**
   * Add an error to the list of messages associated to the datamodel
   *
   * @param aMessage the message to add
   */
  void addError(String aMessage);

  /**
   * Add an error to the list of messages associated to the datamodel
   *
   * @param message the message
   * @param cause the exception which caused the error
   */
  void addError(String message, Exception cause);

  /**
   * Add an informative message to the list of messages associated to the datamodel
   *
   * @param aMessage the message to add
   */
  void addInfo(String aMessage);

  /**
   * Add a warning to the list of messages associated to the datamodel
   *
   * @param aMessage the message to add
   */
  void addWarning(String aMessage);

  /**
   * Return the DataModel instance
   *
   * @return the data model
   */
  DataModel getDataModel();
}
