package com.valbenia.dma.navigation;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/** Represents the root node of the <i>Domain Extensions</i> part of the data model. */
@EBXInternalAPI
public final class DntExtensions
  extends
    DntSection
{
  protected DntExtensions(DntNode aParent, UserMessage aLabel, String indexInTree)
  {
    // All behaviour comes from DntSection; the class only identifies the Domain Extensions root by
    // its type.
    super(aParent, aLabel, indexInTree);
  }
}
