/*
 * Marks a script task step in the history; it adds no data and only overrides isScriptTask to
 * return true.
 */
package com.valbenia.workflow.history;

public final class WfhScriptProcessInstanceStep extends WfhProcessInstanceStep
{

  public WfhScriptProcessInstanceStep(int aDefinitionId, int anIteration)
  {
    super(aDefinitionId, anIteration);
  }

  @Override
  public boolean isScriptTask()
  {
    return true;
  }

}
