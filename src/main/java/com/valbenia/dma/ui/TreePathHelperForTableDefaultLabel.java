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
 * Use to build the default label name of a table (based on a table field).
 */
public final class TreePathHelperForTableDefaultLabel
                  extends AbstractDMAWizard
{

  private TreePathHelperForTableDefaultLabel(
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
    return new TreePathHelperForTableDefaultLabel(anEntity);
  }

  /**
   * Build the path of a node.
   */
  public Path getNodePath(
    DntElement node)
  {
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
    // Unlike the other field helpers, the relative path starts with an explicit SELF step.
    return Path.SELF.add(Path.parse(path));
  }

  /**
   * Create a root node.
   */
  public DntNode getRootNodeForTree()
  {
    // The tree starts at the entity, so only its own content is offered.
    return entity;
  }

  /**
   * Show a node ?
   */
  public boolean displayNode(
    DntElement node)
  {

    // Display tables
    if (node.isTable())
      return true;

    // Never display CATALOG
    if (node.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
      return false;
    // Never display UDA
    if (node.isOfType(SchemaTypeName.OSD_UDA))
      return false;

    // Never ever display this leaf
    if (node.isSelectionNode())
      return false;

    // Never ever display this leaf
    if (node.isAssociationNode())
      return false;

    // All lists are hidden, with no exception for the entity itself.
    if (!node.isList())
      return true;

    return false;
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
