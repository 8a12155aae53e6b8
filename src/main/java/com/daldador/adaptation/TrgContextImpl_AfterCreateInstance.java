/*
 * Exposes through AfterCreateInstanceContext the dataset created by the wrapped
 * UowCfCreateInstance, read from that unit on each call through exec_getCreatedContent.
 */
package com.daldador.adaptation;

import com.valbenia.schema.trigger.AfterCreateInstanceContext;

final class TrgContextImpl_AfterCreateInstance extends TrgContextImpl_Generic<UowCfCreateInstance>
  implements AfterCreateInstanceContext
{
  TrgContextImpl_AfterCreateInstance(UowCfCreateInstance uow)
  {
    super(uow);
  }

  @Override
  public Adaptation getAdaptationInstance()
  {
    return getUnitOfWork().exec_getCreatedContent();
  }
}
