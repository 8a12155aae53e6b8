/*
 * Records a wait task event in the history. After execution, and only when a waiting process
 * instance was given, its expected profile string is resolved through
 * getOrCreateProfileTableRefValue. The wait event row is then written with the instance's state
 * name, resume id, that profile reference and the forced-resuming flag. The instance's output
 * parameters follow, and both writes are keyed by the event's table reference.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWaitingProcessInstance;

final class WfiWaitTaskEventProcedure extends WfiEventProcedureAbstract
{
   private final WfiWaitingProcessInstance waitingTask;

   public WfiWaitTaskEventProcedure(WfiToken aToken, WfiOperationType anOperationType, WfiWaitingProcessInstance aWaitingTask) throws OperationException
   {
      super(aToken, anOperationType, true);
      this.waitingTask = aWaitingTask;
   }

   @Override
   public final WfiEventType getType()
   {
      return WfiEventType.WAIT_TASK;
   }

   @Override
   public final void afterExecute(ProcedureContext aContext) throws OperationException
   {
      if(this.waitingTask!=null)
      {
         String expectedProfileId = getOrCreateProfileTableRefValue(aContext, this.waitingTask.getExpectedProfileString());
         // Insert event
         insertWaitEvent(
            aContext,
            getEventTableRefValue(),
            this.waitingTask.getState().name(),
            this.waitingTask.getResumeId(),
            expectedProfileId,
            this.waitingTask.isForcedResuming());
         // Insert event parameters
         insertWaitEventParameters(aContext, getEventTableRefValue(), this.waitingTask.getOutputParameters());
      }
   }
}
