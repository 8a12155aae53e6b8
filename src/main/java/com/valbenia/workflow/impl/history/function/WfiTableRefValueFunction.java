/*
 * Supplies a computed string field equal to the current record's own primary key in formatted
 * form, with no further lookup.
 */
package com.valbenia.workflow.impl.history.function;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * Export the current record occurrence primary key.
 *
 */
@EBXReflection
@SuppressWarnings("serial")
public final class WfiTableRefValueFunction implements ValueFunction
{
  /**
   * No setup is needed, because the value comes only from the record.
   */
  @Override
  public void setup(ValueFunctionContext aContext)
  {
  }

  @Override
  public String getValue(Adaptation aRecord) {
    return aRecord.getOccurrencePrimaryKey().format();
  }
}
