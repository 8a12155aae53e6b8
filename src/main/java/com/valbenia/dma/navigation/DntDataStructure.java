package com.valbenia.dma.navigation;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/** A structural node that represents the <i>Data Structure</i> area. */
@EBXInternalAPI
public final class DntDataStructure extends DntSection
{
  protected DntDataStructure(DntNode aParent, UserMessage aLabel, String indexInTree)
  {
    // All behaviour comes from DntSection; the class only identifies the Data Structure area by
    // its type.
    super(aParent, aLabel, indexInTree);
  }
}
