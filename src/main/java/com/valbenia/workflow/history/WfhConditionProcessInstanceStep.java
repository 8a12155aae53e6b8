/*
 * Records a condition step in a process instance history. It reports itself as a condition by
 * overriding isCondition, and keeps the evaluated result and the step previewed for each branch,
 * all set after construction.
 */
package com.valbenia.workflow.history;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class WfhConditionProcessInstanceStep extends WfhProcessInstanceStep
{
  /**
   * Boxed so that null can mean no result recorded, which matches the null the base class returns
   * for steps that are not conditions.
   */
  private Boolean conditionResult;
  private WfhProcessInstanceStep nextStepIfTrue;
  private WfhProcessInstanceStep nextStepIfFalse;

  public WfhConditionProcessInstanceStep(int aDefinitionId, int anIteration)
  {
    super(aDefinitionId, anIteration);
  }

  @Override
  public boolean isCondition() {
    return true;
  }

  @Override
  public Boolean getConditionResult() {
    return conditionResult;
  }

  /**
   * @param conditionResult
   *          the conditionResult to set
   */
  public void setConditionResult(Boolean conditionResult)
  {
    this.conditionResult = conditionResult;
  }

  public WfhProcessInstanceStep getNodePreviewIfTrue()
  {
    return nextStepIfTrue;
  }

  public void setNodePreviewIfTrue(WfhProcessInstanceStep nextStepIfTrue)
  {
    this.nextStepIfTrue = nextStepIfTrue;
  }

  public WfhProcessInstanceStep getNodePreviewIfFalse()
  {
    return nextStepIfFalse;
  }

  public void setNodePreviewIfFalse(WfhProcessInstanceStep nextStepIfFalse)
  {
    this.nextStepIfFalse = nextStepIfFalse;
  }

}
