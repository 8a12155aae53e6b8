package com.valbenia.instance;

import com.daldador.base.text.UserMessage;

/**
 * Lets a record-level check attach a message to a named table-level constraint rather than to the
 * record.
 */
public interface ValueContextForValidationOnRecordInternal extends ValueContextForValidationOnRecord
{
  /**
   * This method adds a message to the content of a constraint on the table related to the current record.
   * 
   * @param constraintName
   *          The constraint name to add the message to.
   * @param message
   *          the human readable piece of information.
   */
  void addMessageToContainerConstraintOnTable(String constraintName, UserMessage message);
}
