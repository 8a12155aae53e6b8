/*
 * Gives its subclasses absolute node paths and a tree rooted at the whole data model rather than
 * at the entity. The replication-table and UDA-catalog helpers inherit this root but narrow
 * getNodePath to their own node kinds.
 */
package com.valbenia.dma.ui;

import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.schema.Path;

abstract class TreePathHelperOnAbsolutePath
                extends AbstractDMAWizard
{

  /**
   * No public constructor.
   */
  protected TreePathHelperOnAbsolutePath(
    DntEntity anEntity)
  {
    super(anEntity);
  }

  /**
   * Build the path of a node.
   */
  public Path getNodePath(
    DntElement element)
  {
    if (element == null)
      return null;
    // The element's full position in the tree is parsed as is, with nothing made relative to the
    // entity.
    return Path.parse(DntHelper.getPathInTree(element));
  }

  /**
   * Create a root node.
   */
  public DntNode getRootNodeForTree()
  {
    return getDataModel().getDataModelTree();
  }

}
