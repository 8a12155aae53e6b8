/*
 * Records a work item event in the history. The constructor takes the token from the work item
 * and, unless the item is in the offered state, sets the allocated user on the base procedure.
 * After execution it writes the work item event row and an optional localized specific label. It
 * then writes one parameter row for each input and each output parameter of the work item's
 * component invocation, all keyed by the event's table reference.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.valbenia.interactions.Interaction;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.definition.WfbComponentInvocation;
import com.valbenia.workflow.impl.definition.WfbVariableValue;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.List;

final class WfiWorkItemEventProcedure extends WfiEventProcedureAbstract
{
   private final WfiWorkItem workItem;

   public WfiWorkItemEventProcedure(WfiWorkItem aWorkItem, WfiOperationType anOperationType) throws OperationException
   {
      super(aWorkItem.getToken(), anOperationType, true);
      this.workItem = aWorkItem;
      // The user is taken from the allocation only when the item is not offered; offered items
      // keep the user set by the base constructor.
      if(!this.workItem.getState().isOffered())
      {
         this.setUser(this.workItem.getAllocatedTo());
      }
   }

   @Override
   public final WfiEventType getType()
   {
      return WfiEventType.WORK_ITEM;
   }

   @Override
   public final void afterExecute(ProcedureContext aContext) throws OperationException
   {
      WfbComponentInvocation componentInvocation = this.workItem.getInteraction();
      // Insert event
      insertWorkItemEvent(
         aContext,
         getEventTableRefValue(),
         this.workItem.getItemIndex(),
         this.workItem.getStateString(),
         componentInvocation.getInteractionKey(),
         this.getMdmComponentDecision(),
         this.workItem.getOfferedToStrings(),
         this.workItem.getAllocatedToString());
      // Insert specific label
      Label specificLabel = this.getSpecificLabel(aContext);
      if(specificLabel!=null)
      {
         insertWorkItemEventSpecificLabel(aContext, getEventTableRefValue(), specificLabel);
      }
      // Insert work item parameters
      insertParameters(aContext, Boolean.TRUE, componentInvocation.getInput().getParameters());
      // The Boolean flag separates input rows (TRUE) from output rows (FALSE), and inputs are
      // inserted first.
      insertParameters(aContext, Boolean.FALSE, componentInvocation.getOutput().getParameters());
   }

   private void insertParameters(ProcedureContext aContext, Boolean isInput, List<WfbVariableValue> parameters) throws OperationException
   {
      for(WfbVariableValue parameter: parameters)
      {
         insertWorkItemEventParameter(
            aContext,
            getEventTableRefValue(),
            isInput,
            parameter.getName(),
            parameter.getValue());
      }
   }
   
   /**
    * Returns the formatted state of the work item's interaction, or null when there is no
    * interaction or it has no state.
    */
   private String getMdmComponentDecision()
   {
      Interaction interaction = this.workItem.getWorkItemInteraction();
      if(interaction==null)
      {
         return null;
      }
      Interaction.State state = interaction.getState();
      if(state==null)
      {
         return null;
      }
      return state.format();
   }

   private Label getSpecificLabel(ProcedureContext aContext)
   {
      // The instance is obtained for the session's display policy before the static call below
      // reads the label; the returned value is not kept.
      WorkflowDisplayPolicy.getInstance(DisplayPolicyFactory.getPolicyForSession(aContext.getSession()));
      UserMessage userMessage = WorkflowDisplayPolicy.getSpecificLabelAsUserMessage(this.workItem, getProcessInstance());
      if(userMessage==null)
      {
         return null;
      }
      // A null message means no label row is written; otherwise the message is copied into a
      // Label's localized documentations.
      Label specificLabel = new Label();
      specificLabel.setLocalizedDocumentationsForEBXLocales(userMessage);
      return specificLabel;
   }
}
