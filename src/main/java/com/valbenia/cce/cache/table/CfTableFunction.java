package com.valbenia.cce.cache.table;

import com.valbenia.schema.ValueFunction;

public final class CfTableFunction implements ValueFunction
{
  @Override
  public void setup(com.valbenia.schema.ValueFunctionContext aContext)
  {
  }

  @Override
  public Object getValue(com.daldador.adaptation.Adaptation anAdaptation)
  {
    return null;
  }
}
