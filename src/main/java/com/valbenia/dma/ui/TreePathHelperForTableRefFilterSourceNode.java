package com.valbenia.dma.ui;

import com.daldador.base.repository.PathUtils;
import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * Like the selection source helper, but the entity's own data model entity is always hidden and
 * paths are always relative.
 */
public final class TreePathHelperForTableRefFilterSourceNode
                  extends TreePathHelperForDMATableContent
{

  private TreePathHelperForTableRefFilterSourceNode(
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
    return new TreePathHelperForTableRefFilterSourceNode(anEntity);
  }

  /**
   * Build the path of a node.
   */
  @Override
  public Path getNodePath(
    DntElement element)
  {
    // The path is relative to the entity and may climb out of it through parent steps.
    if (element == null)
      return null;
    // Path of the current DntElement
    Path elementPath = Path.parse(DntHelper.getPathInTree(element));
    // Path of the current node
    Path currentPath = Path.parse(DntHelper.getPathInTree(entity));

    // Choose relative or absolute path first
    return PathUtils.getRelativePathBetweenPathInSchema(currentPath, elementPath);
  }

  /**
   * Show a node ?
   */
  @Override
  public boolean displayNode(
    DntElement element)
  {
    // Never display CATALOG
    if (element.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
      return false;
    // Never display UDA
    if (element.isOfType(SchemaTypeName.OSD_UDA))
      return false;

    // Never ever display this leaf
    if (element.isSelectionNode())
      return false;
    // Never ever display this leaf
    if (element.isAssociationNode())
      return false;
    // Don't display where we come from (loop on TreePath Helper)
    if (entity.getDataModelEntity().isSameAs(element.getDataModelEntity()))
    {
      // Hiding the entity's own data model entity stops the tree from looping back to where it
      // started.
      return false;
    }
    // Apply specific filter on lists
    if (!element.isList())
    {
      // If this is a simple or table or complex, it means we reached a basic available field
      return true;
    }

    // Every list, simple or complex, ends here and is hidden.
    return false;
  }

}
