package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;

import java.util.Locale;

/**
 * Context used when computing the permissions of a workflow action.
 */
@EBXPublicAPI
public interface ActionPermissionsOnWorkflowContext extends DataContextReadOnly, ProcessExecutionInfoContext
{
  /**
   * Returns the {@link Session} associated to the current context.
   *
   * @return the session associated to the current context.
   */
  @Override
  Session getSession();
  
  /**
   * @return true if current permission is on process instance 
   */
  boolean isOnProcessInstance();

  /**
   * @deprecated please prefer {@link com.valbenia.workflow.ProcessInstance#getLabel(Session)}
   * 
   * Returns the label of the process instance related to the requested action, if any.
   * @param aLocale the locale to use. May be null. 
   *
   * @return  the label that corresponds to the process instance related to the requested action, null if {@link ActionPermissionsOnWorkflowContext#isOnProcessInstance()} equal false.
   */
  @Deprecated
  String getProcessInstanceLabel(Locale aLocale);
  
  /**
   * @deprecated please prefer {@link com.valbenia.workflow.ProcessInstance#getDescription(Session)}
   * 
   * Returns the description of the process instance related to the requested action, if any.
   * @param aLocale the locale to use. May be null. 
   *
   * @return  the description that corresponds to the process instance related to the requested action, null if {@link ActionPermissionsOnWorkflowContext#isOnProcessInstance()} equal false.  */
  @Deprecated
  String getProcessInstanceDescription(Locale aLocale);
}
