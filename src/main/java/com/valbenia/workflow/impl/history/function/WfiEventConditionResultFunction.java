/*
 * Supplies a computed boolean field of a workflow history event record by asking WfiHistoryManager
 * for the condition result of the event named by the record's primary key.
 */
package com.valbenia.workflow.impl.history.function;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

/**
 * A code to compute the boolean result of a condition event.
 *
 */
@EBXReflection
@SuppressWarnings("serial")
public final class WfiEventConditionResultFunction implements ValueFunction
{
  @Override
  public void setup(ValueFunctionContext aContext)
  {
  }

  @Override
  public Boolean getValue(Adaptation aRecord) {
    // The lookup needs the repository that holds the record and the record's key in formatted
    // string form.
    return WfiHistoryManager.getEventConditionResult(aRecord.getHome().getRepository(), aRecord.getOccurrencePrimaryKey().format());
  }
}
