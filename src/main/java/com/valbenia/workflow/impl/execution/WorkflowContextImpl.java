/*
 * Adds data-context variable access on top of WorkflowBeanContextImpl. Each method forwards to the
 * subclass's WfiProcessInstance, so each one needs that instance to be present.
 */
package com.valbenia.workflow.impl.execution;

import java.util.Iterator;

public abstract class WorkflowContextImpl extends WorkflowBeanContextImpl
{ 
  public final Iterator<String> getVariableNames()
  {
    return this.getWfiProcessInstance().getVariableNames();
  }
    
  /**
   * Checks whether the name is declared as a data context variable in the process definition, not
   * whether this instance currently holds a value for it.
   */
  public final boolean isVariableDefined(String aVariableName)
  {
    return (this.getWfiProcessInstance().getProcessPublication().getProcessDefinition().isDataContextVariable(aVariableName));
  }
    
  public final String getVariableString(String aVariableName)
  {
    return this.getWfiProcessInstance().getVariableString(aVariableName);
  }
    
  public final void setVariableString(String aVariableName, String aVariableValue)
  {
    this.getWfiProcessInstance().setVariableString(aVariableName,aVariableValue);
  }
}
