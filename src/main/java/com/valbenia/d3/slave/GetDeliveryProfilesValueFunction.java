package com.valbenia.d3.slave;

import com.daldador.adaptation.Adaptation;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * Value function used to display the list of delivery profiles configured on this <b>consumer node</b>.
 * 
 *
 */
@EBXReflection
public final class GetDeliveryProfilesValueFunction implements ValueFunction
  {
  @Override
  public Object getValue(Adaptation anAdaptation)
    {
    // The list comes from the node's D3 properties, not from the record, so the adaptation
    // argument is not used.
    return VM.properties.getD3Properties().getDeliveryProfilesSubcribed();
    }

  @Override
  public void setup(ValueFunctionContext aContext)
    {
    // Do nothing
    }
  }
