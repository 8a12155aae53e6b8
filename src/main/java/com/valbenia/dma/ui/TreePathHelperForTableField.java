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
 * Use to know table primary key and types.
 */
public final class TreePathHelperForTableField
                  extends AbstractDMAWizard
{

  private TreePathHelperForTableField(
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
    // A null entity gets a helper that shows nothing, so callers never receive null.
    if (anEntity == null)
    {
      return new TreePathHelperForVoidContent();
    }
    return new TreePathHelperForTableField(anEntity);
  }

  /**
   * Build the path of a node.
   */
  public Path getNodePath(
    DntElement node)
  {
    if (node == null)
      return null;
    // Only simple nodes get a path. Containers are shown only for navigation.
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
    // Tables are accepted before the type filters, so no table is ever hidden by them.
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
