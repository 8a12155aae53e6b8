/*
 * Records a sub-workflow task event in the history. The base procedure is built from the token and
 * the operation type. After execution, when sub-workflow keys were supplied, each key is converted
 * to its workflow table primary key string and inserted together with the event's own table
 * reference.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.impl.execution.WfiToken;

import java.util.ArrayList;
import java.util.List;

final class WfiSubWorkflowTaskEventProcedure extends WfiEventProcedureAbstract
{
   private final List<ProcessInstanceKey> subWorkflows;
   
   public WfiSubWorkflowTaskEventProcedure(WfiToken aToken, WfiOperationType  anOperationType, List<ProcessInstanceKey> subWorkflows) throws OperationException
   {
      super(aToken, anOperationType, true);
      this.subWorkflows = subWorkflows;
   }

   @Override
   public final WfiEventType getType()
   {
      return WfiEventType.SUB_WORKFLOW_TASK;
   }

   @Override
   public final void afterExecute(ProcedureContext aContext) throws OperationException
   {
      // A null list skips the insert entirely. An empty list still calls the insert, passing no
      // references.
      if(this.subWorkflows!=null)
      {
         insertSubWorkflowsEvent(aContext, getEventTableRefValue(), getSubWorkflowsTableRefValues());
      }
   }
  
   private List<String> getSubWorkflowsTableRefValues()
   {
      List<String> subWorkflowsTableRefValues = new ArrayList<>(this.subWorkflows.size());
      for(ProcessInstanceKey subWorkflow: this.subWorkflows)
      {
         subWorkflowsTableRefValues.add(ProcessInstanceKeyUtils.getWorkflowTablePrimaryKey(subWorkflow));
      }
      return subWorkflowsTableRefValues;
   }
}
