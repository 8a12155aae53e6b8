/*
 * Supplies a computed field of a history event record that lists the sub workflows the event
 * affects, as returned by WfiHistoryManager for the record's repository and formatted primary key.
 */
package com.valbenia.workflow.impl.history.function;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

import java.util.List;

/**
 * A code to compute the list of sub workflows impacted by this event.
 *
 */
@EBXReflection
@SuppressWarnings("serial")
public final class WfiEventSubWorkflowFunction implements ValueFunction
{
  @Override
  public void setup(ValueFunctionContext aContext)
  {
  }

  @Override
  public List<String> getValue(Adaptation aRecord) {
    // Each call queries the manager again, and no list is kept between records.
    return WfiHistoryManager.getEventSubWorkflows(aRecord.getHome().getRepository(), aRecord.getOccurrencePrimaryKey().format());
  }
}
