package com.valbenia.instance;

import com.daldador.base.text.UserMessage;

/**
 * An abstract base class for implementing {@link ValueContextForValidationOnRecord}.
 * 
 * @see ValueContextForValidationOnRecord
 */
public abstract class ValueContextForValidationOnRecordAbstract
    implements ValueContextForValidationOnRecord {

  /**
   * Removes from the constraint on table the messages related to predicates with the given
   * context node.
   * 
   * @param contextNode
   *          the context node related to the predicate of the messages to be removed
   */
  public abstract void removeXPathPredicateMessagesFromConstraintOnTable(
      String contextNode);

  /**
   * Adds a message to the constraint on table, without specifying a node.
   * 
   * @param contextNodesRelatedToInputRecord
   *          related context node to the record given as input of the validation, or null
   * @param message
   *          the message to add on constraint
   */
  public abstract void addMessageToContainerConstraintOnTable(
      String contextNodesRelatedToInputRecord, UserMessage message);
}
