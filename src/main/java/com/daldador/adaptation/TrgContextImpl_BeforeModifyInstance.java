/*
 * Serves BeforeModifyInstanceContext for a dataset about to be modified by a UowCfUpdate. The
 * change set and source content are read from the unit, and the dataset from the content given at
 * construction. getDatasetContextForUpdate wraps non-updatable source content in a holder and
 * stores it as the unit's source content, so getDatasetContext returns that holder afterwards and
 * repeated calls share it. The isAllPrivileges flag starts false, and only setAllPrivileges sets
 * it.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.valbenia.schema.trigger.BeforeModifyInstanceContext;
import com.valbenia.schema.trigger.ValueChanges;
import com.valbenia.service.ValueContextForUpdate;

final class TrgContextImpl_BeforeModifyInstance extends TrgContextImpl_Generic<UowCfUpdate>
  implements BeforeModifyInstanceContext
{
  private final CfContent dataset;
  private boolean isAllPrivileges;

  TrgContextImpl_BeforeModifyInstance(CfContent aDataset, UowCfUpdate uow)
  {
    super(uow);
    this.dataset = aDataset;
  }

  @Override
  public ValueChanges getChanges() {
    return getUnitOfWork().exec_getChangeSet();
  }

  @Override
  public Adaptation getDataset() {
    return this.dataset.getAdaptationInstance();
  }

  @Override
  public ICfContent getDatasetContext()
  {
    return getUnitOfWork().getSourceContent();
  }

  @Override
  public ValueContextForUpdate getDatasetContextForUpdate()
  {
    ICfContent contentToApply = getDatasetContext();
    if ((contentToApply instanceof ValueContextForUpdate)) {
      return (ValueContextForUpdate)contentToApply;
    }
    CfContentHolderForUpdate vu = new CfContentHolderForUpdate((CfContent)contentToApply, getSession());
    getUnitOfWork().setSourceContent(vu);
    return vu;
  }

  @Override
  public void setAllPrivileges()
  {
    this.isAllPrivileges = true;
  }

  @Override
  public boolean isAllPrivileges() {
    return this.isAllPrivileges;
  }
}
