/*
 * Supplies a computed field giving the workflow table primary key for a history record.
 * WfiHistoryManager first resolves the record's process instance key, and ProcessInstanceKeyUtils
 * then turns that key into the table key.
 */
package com.valbenia.workflow.impl.history.function;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

/**
 * A code to compute the workflow table primary key of the record's {@link ProcessInstanceKey}.
 *
 */
@EBXReflection
@SuppressWarnings("serial")
public final class WfiWorkflowExecutionProcessFunction implements ValueFunction
{

  @Override
  public void setup(ValueFunctionContext aContext) {
  }

  @Override
  public String getValue(Adaptation aRecord) {
    ProcessInstanceKey processInstanceKey = WfiHistoryManager.getProcessInstanceKey(aRecord);
    // When no process instance key can be resolved, the field is null and the key conversion is
    // never called with null.
    if (processInstanceKey == null) return null;
    return ProcessInstanceKeyUtils.getWorkflowTablePrimaryKey(processInstanceKey);
  }
}
