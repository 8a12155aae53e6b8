package com.valbenia.dma.navigation;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/** A structural node that represents the <i>Configuration</i> area. */
@EBXInternalAPI
public final class DntConfiguration extends DntSection
{
  protected DntConfiguration(DntNode aParent, UserMessage aLabel, String indexInTree)
  {
    // All behaviour comes from DntSection; the class only identifies the Configuration area by its
    // type.
    super(aParent, aLabel, indexInTree);
  }
}
