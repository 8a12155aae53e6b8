/*
 * Builds the XPath filter strings for the waiting-process-instance table, each comparing one field
 * path with a value inside single quotes.
 */
package com.valbenia.workflow.impl.execution;

final class WfiWaitingProcessInstancePredicateUtils
{

  public static final String forProcessInstance (
                                                 WfiProcessInstance aProcessInstance
                                                 )
  {
    return WfiPaths._Execution_WaitingProcessInstance._Process.format() + " = '" + aProcessInstance.getPrimaryKey().format() + "'";
  }
  
  public static final String forState (
                                                 WfiWaitingProcessInstance.State aState
                                                 )
  {
    return WfiPaths._Execution_WaitingProcessInstance._State.format() + " = '" + aState.name() + "'";
  }
  
  public static final String forResumeId (
                                          String aResumeId
                                          )
  {
    // The resume id is placed between the quotes as given, so it must hold no single quote;
    // getWaitingProcessInstanceForResumeMessage returns null for such ids before calling this.
    return WfiPaths._Execution_WaitingProcessInstance._ResumeId.format() + " ='" + aResumeId+ "'";
  }


}
