/*
 * Serves as the empty tree helper that every createHelper factory shown returns for a null entity:
 * no node or orphan is shown, and no root or path is given.
 */
package com.valbenia.dma.ui;

import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.schema.Path;

/**
 * No visible content.
 */
public final class TreePathHelperForVoidContent
                  implements TreePathHelperOnDMANode
{

  public TreePathHelperForVoidContent()
  {
  }

  public boolean displayNode(
    DntElement node)
  {
    return false;
  }

  public boolean displayOrphan(
    DntElement node)
  {
    return false;
  }

  public Path getNodePath(
    DntElement node)
  {
    return null;
  }

  public DntNode getRootNodeForTree()
  {
    return null;
  }

  public boolean displayNodeChildren(
    DntElement node)
  {
    // Children are allowed here, but displayNode already rejects every node.
    return true;
  }
}
