/*
 * Maps each activity constant to a string code and back. format returns the code, and parse
 * compares the input against each of the four codes in turn, throwing IllegalArgumentException for
 * anything else.
 */
package com.valbenia.ui.base;

import com.valbenia.build.EBXInternalAPI;

/**
 * Enumerates the activities.
 */
@EBXInternalAPI
public enum Activity
{
  DEFAULT ("default"),
  WORKFLOW_WORKING ("WorkflowWorking"),
  WORKFLOW_MONITORING ("WorkflowMonitoring"),

  WORKFLOW_ADMINISTRATING("WorkflowAdministrating");
  
  private final String code;
  
  private Activity(String aCode)
  {
    code = aCode;
  }

  public String format()
  {
    return code;
  }

  /**
   * Codes are matched exactly and case-sensitively. A null code matches none of them, because
   * equals on a stored code returns false for null, so null also throws.
   */
  public static Activity parse(String aCode)
  {
    if (DEFAULT.code.equals(aCode))
      return DEFAULT;

    if (WORKFLOW_WORKING.code.equals(aCode))
      return WORKFLOW_WORKING;

    if (WORKFLOW_MONITORING.code.equals(aCode))
      return WORKFLOW_MONITORING;
    
    if (WORKFLOW_ADMINISTRATING.code.equals(aCode))
      return WORKFLOW_ADMINISTRATING;

    throw new IllegalArgumentException("Unknown activity " + aCode);
  }

  public boolean isDefault()
  {
    return DEFAULT.code.equals(this.code);
  }

  public static Activity getDefault()
  {
    return DEFAULT;
  }
}
