/*
 * Supplies a computed string field of a history event record that holds its migration message,
 * fetched from WfiHistoryManager by the record's repository and formatted primary key.
 */
package com.valbenia.workflow.impl.history.function;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

@EBXReflection
@SuppressWarnings("serial")
public final class WfiEventMigrationMessageFunction implements ValueFunction
{
  @Override
  public void setup(ValueFunctionContext aContext)
  {
  }

  @Override
  public String getValue(Adaptation aRecord) {
    // Each call queries the manager again, and nothing is kept between records.
    return WfiHistoryManager.getEventMigrationMessage(aRecord.getHome().getRepository(), aRecord.getOccurrencePrimaryKey().format());
  }
}
