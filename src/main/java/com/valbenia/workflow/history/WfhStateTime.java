/*
 * Defines the four time states a history step can be in, as fixed constants that each pair a short
 * code with a localized label. The constructor is private, so the is methods can compare by
 * identity. format and parse convert to and from the code string.
 */
package com.valbenia.workflow.history;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowMessages;

@EBXInternalAPI
public final class WfhStateTime
{
  private final String code;
  private final UserMessage label;

  /**
   * Each label is fetched once, when the class is initialized.
   */
  public static final WfhStateTime PAST =
    new WfhStateTime("past", WorkflowMessages.get_Workflow_StateTime_Label_Past());
  public static final WfhStateTime TODO =
    new WfhStateTime("todo", WorkflowMessages.get_Workflow_StateTime_Label_Todo());
  public static final WfhStateTime PROCESSING =
    new WfhStateTime("processing", WorkflowMessages.get_Workflow_StateTime_Label_Processing());
  public static final WfhStateTime FUTURE =
    new WfhStateTime("future", WorkflowMessages.get_Workflow_StateTime_Label_Futur());

  private WfhStateTime(String code, UserMessage label)
  {
    this.code = code;
    this.label = label;
  }

  public boolean isPast()
  {
    return this == PAST;
  }

  public boolean isPresentState()
  {
    return isTodo() || isProcessing();
  }

  public boolean isTodo()
  {
    return this == TODO;
  }

  public boolean isProcessing()
  {
    return this == PROCESSING;
  }

  public boolean isFuture()
  {
    return this == FUTURE;
  }

  public final String format()
  {
    return this.code;
  }

  /**
   * Matches the exact code only. For example, parse("past") returns PAST, while parse("Past"),
   * null or any other string throws IllegalArgumentException.
   */
  public static WfhStateTime parse(String flag)
  {
    if (TODO.format().equals(flag))
    {
      return TODO;
    }
    if (PAST.format().equals(flag))
    {
      return PAST;
    }
    if (FUTURE.format().equals(flag))
    {
      return FUTURE;
    }
    if (PROCESSING.format().equals(flag))
    {
      return PROCESSING;
    }
    throw new IllegalArgumentException("Unknown State [ " + flag + " ]");
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.code).finish();
  }

  public UserMessage getLabel()
  {
    return label;
  }

}
