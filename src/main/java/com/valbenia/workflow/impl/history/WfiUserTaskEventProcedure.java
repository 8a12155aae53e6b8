/*
 * Records a user task event in the history using only the token and operation type given to the
 * base procedure; afterExecute writes nothing further.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.impl.execution.WfiToken;

final class WfiUserTaskEventProcedure extends WfiEventProcedureAbstract
{
   public WfiUserTaskEventProcedure(WfiToken aToken, WfiOperationType anOperationType) throws OperationException
   {
      super(aToken, anOperationType, true);
   }

   @Override
   public final WfiEventType getType()
   {
      return WfiEventType.USER_TASK;
   }

   @Override
   public final void afterExecute(ProcedureContext aContext)
   {
   }
}
