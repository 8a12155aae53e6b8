/*
 * Supplies a computed field of a history event record that holds its work item details as a
 * WfiEventWorkItemBean, fetched from WfiHistoryManager by the record's repository and formatted
 * primary key.
 */
package com.valbenia.workflow.impl.history.function;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.history.WfiHistoryManager;
import com.valbenia.workflow.impl.history.bean.WfiEventWorkItemBean;

/**
 * A code to compute a
 * {@link com.valbenia.workflow.impl.history.bean.WfiEventWorkItemBean}.
 *
 */
@EBXReflection
@SuppressWarnings("serial")
public final class WfiEventWorkItemFunction implements ValueFunction
{
  @Override
  public void setup(ValueFunctionContext aContext)
  {
  }

  @Override
  public WfiEventWorkItemBean getValue(Adaptation aRecord) {
    // Each call queries the manager again, so no bean is kept between records.
    return WfiHistoryManager.getEventWorkItemDetails(aRecord.getHome().getRepository(), aRecord.getOccurrencePrimaryKey().format());
  }
}
