/*
 * After a process-instance record is deleted, removes its comments within the same procedure
 * context. The key is recomputed from the deleted occurrence's value context.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

@EBXReflection
public final class WfiProcessInstanceTrigger extends TableTrigger {

  @Override
  public void setup(TriggerSetupContext aContext) {
    // nothing to do
  }

  @Override
  public void handleAfterDelete(AfterDeleteOccurrenceContext aContext) throws OperationException {
    ValueContext valueContext = aContext.getOccurrenceContext();
    WfiProcessComment.deleteProcessInstanceComments(
        aContext.getProcedureContext(),
        valueContext.getAdaptationTable().computePrimaryKey(valueContext));
  }
}
