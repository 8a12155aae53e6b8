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
 * Lets the user pick fields of the entity, with paths relative to it. Besides the usual filters,
 * password and resource fields are hidden.
 */
public final class TreePathHelperForPrimaryKey
                  extends AbstractDMAWizard
{

  private TreePathHelperForPrimaryKey(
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
    // A null entity gets a helper that shows nothing and gives no paths, so callers never receive
    // null.
    if (anEntity == null)
    {
      return new TreePathHelperForVoidContent();
    }
    return new TreePathHelperForPrimaryKey(anEntity);
  }

  /**
   * Build the path of a node.
   */
  public Path getNodePath(
    DntElement node)
  {
    if (node == null)
      return null;
    // Containers may be shown for navigation, but only simple nodes get a path and can be picked.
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
  public DntNode getRootNodeForTree()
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

    // Block secrets
    if (element.isOfType(SchemaTypeName.OSD_PASSWORD))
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

    // Lists are hidden, except a complex list that is the entity itself, which is also the tree
    // root.
    if (element.isList())
    {
      // Special case for enumeration node
      if (element.isComplex())
      {
        return element.isSameAs(entity);
      }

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
