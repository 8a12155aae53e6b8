package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * Only simple node are available.
 */
public final class TreePathHelperForUniqueField
                  extends AbstractDMAWizard
{

  private TreePathHelperForUniqueField(
    DntEntity anEntity)
  {
    super(anEntity);
  }

  /**
   * Get a TreePathHelperOnDMANode instance on a DntNode.
   */
  public static TreePathHelper createHelper(
    DntEntity anEntity)
  {
    if (anEntity == null)
    {
      return new TreePathHelperForVoidContent();
    }
    return new TreePathHelperForUniqueField(anEntity);
  }

  /**
   * Build the path of a node.
   */
  public final Path getNodePath(
    DntElement node)
  {
    // Only simple nodes get a path. Tables and containers are shown only for navigation.
    if (node == null)
      return null;
    if (!node.isSimple())
      return null; // Only simple node here
    /*
     * To get the path, we get the current node in the DMA and we substract current node path from it.
     */
    String path = DntHelper.getPathFromContainerNode(node, entity);
    // A node with no path relative to the entity gets no path either.
    if (StringUtils.isEmpty(path))
      return null;
    return Path.parse(path);
  }

  /**
   * Create a root node.
   */
  public final DntNode getRootNodeForTree()
  {
    return entity;
  }

  /**
   * Show a node ?
   */
  public boolean displayNode(
    DntElement element)
  {
    if (element == null)
      return false;

    // Display tables
    if (element.isTable())
      return true;

    // Never display CATALOG
    if (element.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
      return false;

    // Never display UDA
    if (element.isOfType(SchemaTypeName.OSD_UDA))
      return false;

    // Block resources
    if (element.isOfType(SchemaTypeName.OSD_RESOURCE))
      return false;

    // Never ever display this leaf
    if (element.isSelectionNode())
      return false;

    // Never ever display this leaf
    if (element.isAssociationNode())
      return false;

    // Only complex lists are hidden. Unlike the primary key and table field helpers, other lists
    // stay visible.
    if (element.isComplex() && element.isList())
    {
      return false;
    }

    return true;
  }

  /**
   * Only simple elements may appear without a visible parent.
   */
  public boolean displayOrphan(
    DntElement element)
  {
    if (element == null)
      return false;
    else
      return element.isSimple();
  }

}
