package com.valbenia.rest.internal.util;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.RestExecutionMessages;

/**
 * Scoping operation
 */
public enum OperationScope
{
  /**
   * The scope is a dataset
   */
  INSTANCE(RestExecutionMessages.get_OperationScope_Dataset()),

  /**
   * The scope is a dataset node
   */
  INSTANCE_NODE(RestExecutionMessages.get_OperationScope_DatasetNode()),

  /**
   * The scope is a table
   */
  TABLE(RestExecutionMessages.get_OperationScope_Table()),

  /**
   * The scope is a record
   */
  RECORD(RestExecutionMessages.get_OperationScope_Record()),

  /**
   * The scope is a record node
   */
  FIELD(RestExecutionMessages.get_OperationScope_RecordNode());

  /**
   * The label to be printed
   */
  private final UserMessage label;

  /**
   * Constructor
   *
   * @param aLabel
   *          The label to be printed
   */
  private OperationScope(final UserMessage aLabel)
  {
    // Labels are fetched once when the enum is initialized and are shared by every caller.
    this.label = aLabel;
  }

  /**
   * @return The label
   */
  public final UserMessage getLabel()
  {
    // FIELD returns the record node message.
    return label;
  }
}
