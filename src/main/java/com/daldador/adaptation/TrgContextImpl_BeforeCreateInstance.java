/*
 * Gives a before-create hook an updatable view of the content of the dataset that a
 * UowCfCreateInstance is creating.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.valbenia.schema.trigger.BeforeCreateInstanceContext;
import com.valbenia.service.ValueContextForUpdate;

final class TrgContextImpl_BeforeCreateInstance extends TrgContextImpl_Generic<UowCfCreateInstance>
  implements BeforeCreateInstanceContext
{
  TrgContextImpl_BeforeCreateInstance(UowCfCreateInstance uow)
  {
    super(uow);
  }

  @Override
  public ValueContextForUpdate getInstanceContextForUpdate()
  {
    UowCfCreateInstance uow = getUnitOfWork();
    ICfContent contentToApply = uow.getContentToApply();
    // Content that is already updatable is returned as is. Otherwise it is wrapped and stored back
    // into the unit, so later calls return that same wrapper and edits made through it become the
    // unit's content to apply.
    if ((contentToApply instanceof ValueContextForUpdate)) {
      return (ValueContextForUpdate)contentToApply;
    }
    CfContentHolderForUpdate vu = new CfContentHolderForUpdate((CfContent)contentToApply, getSession());
    uow.setContentToApply(vu, false);
    return vu;
  }
}
