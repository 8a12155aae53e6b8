/*
 * Gives, for a data model element record, the element's path within the model, read through the
 * element view built for reading.
 */
package com.valbenia.dma.function;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

@EBXReflection
public final class NodePath
implements ValueFunction
{

  /**
   * No context is kept, so getValue holds no state between calls and wraps each record afresh.
   */
  @Override
  public void setup(ValueFunctionContext aContext)
  {
    // nothing
  }

  @Override
  public Object getValue(Adaptation anAdaptation)
  {
    DmpElement newElementForRead = DmpFactory.newElementForRead(anAdaptation);
    return newElementForRead.getPathInModel();
  }

}
