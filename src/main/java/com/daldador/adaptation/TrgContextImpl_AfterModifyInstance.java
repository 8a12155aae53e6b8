/*
 * Answers AfterModifyInstanceContext queries for a modified dataset. The dataset given at
 * construction is returned as is, and its value context is built once in the constructor. The
 * change set is read from the UowCfUpdate on each call.
 */
package com.daldador.adaptation;

import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.AfterModifyInstanceContext;
import com.valbenia.schema.trigger.ValueChanges;

final class TrgContextImpl_AfterModifyInstance extends TrgContextImpl_Generic<UowCfUpdate>
  implements AfterModifyInstanceContext
{
  private final CfContent dataset;
  private final ValueContext targetContext;

  TrgContextImpl_AfterModifyInstance(CfContent aDataset, UowCfUpdate uow)
  {
    super(uow);
    this.dataset = aDataset;
    this.targetContext = new ValueContextOnCfContent(true, this.dataset);
  }

  @Override
  public ValueContext getDatasetContext() {
    return this.targetContext;
  }

  @Override
  public ValueChanges getChanges() {
    return getUnitOfWork().exec_getChangeSet();
  }

  @Override
  public Adaptation getDataset() {
    return this.dataset;
  }
}
