/*
 * Hands a before-delete hook the dataset about to be deleted, which is the target passed at
 * construction; the UowCfDelete goes only to the superclass.
 */
package com.daldador.adaptation;

import com.valbenia.schema.trigger.BeforeDeleteInstanceContext;

final class TrgContextImpl_BeforeDeleteInstance extends TrgContextImpl_Generic<UowCfDelete>
  implements BeforeDeleteInstanceContext
{
  private final CfContent target;

  TrgContextImpl_BeforeDeleteInstance(CfContent target, UowCfDelete uow)
  {
    super(uow);
    this.target = target;
  }

  @Override
  public Adaptation getAdaptationInstance()
  {
    return this.target;
  }
}
