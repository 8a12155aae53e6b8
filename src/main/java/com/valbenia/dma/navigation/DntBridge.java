package com.valbenia.dma.navigation;

import com.valbenia.dma.persistence.DmpType;

/**
 * Gives access to the creation of {@link DntNamedTypeInternal} nodes.
 */
public final class DntBridge
{
  public static DntEntity createNodeType(DmpType aType)
  {
    // Builds a standalone, editable node with no parent, keyed by the type's UUID.
    return new DntNamedTypeInternal(aType, null, true, aType.getUUID());
  }
}
