package com.valbenia.workflow.impl.history;

import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.impl.execution.WfiToken;

/**
 * The event procedure to save an event when an execute script task is executed
 *
 */
final class WfiScriptTaskEventProcedure extends WfiEventProcedureAbstract
{
  @SuppressWarnings("deprecation")
  public WfiScriptTaskEventProcedure(
    WfiToken aToken,
    WfiOperationType anOperationType)
    throws OperationException
  {
    super(aToken, anOperationType, true);
  }

  @Override
  public WfiEventType getType()
  {
    // Every event saved by this procedure is typed as a script task event.
    return WfiEventType.SCRIPT_TASK;
  }

  /**
   * Script task events need no processing after execution.
   */
  @Override
  protected void afterExecute(ProcedureContext aContext) throws OperationException
  {
    // nothing to do
  }
}
