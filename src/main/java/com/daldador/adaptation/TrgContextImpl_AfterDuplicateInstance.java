/*
 * Gives an AfterDuplicateInstanceContext view of a UowCfCopy. The newly created dataset comes from
 * the unit's execution result, and the source dataset comes from the content the unit was asked to
 * copy.
 */
package com.daldador.adaptation;

import com.valbenia.schema.trigger.AfterDuplicateInstanceContext;

final class TrgContextImpl_AfterDuplicateInstance extends TrgContextImpl_Generic<UowCfCopy>
  implements AfterDuplicateInstanceContext
{
  TrgContextImpl_AfterDuplicateInstance(UowCfCopy uow)
  {
    super(uow);
  }

  @Override
  public Adaptation getDataset()
  {
    return getUnitOfWork().exec_getCreatedInstance();
  }

  @Override
  public Adaptation getDatasetToDuplicate() {
    return getUnitOfWork().getDatasetToCopy().getAdaptation();
  }
}
