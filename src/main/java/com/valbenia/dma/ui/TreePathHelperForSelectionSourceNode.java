package com.valbenia.dma.ui;

import com.daldador.base.repository.PathUtils;
import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * Paths are relative to the entity, so a picked node may sit outside it, reached through parent
 * steps.
 */
public final class TreePathHelperForSelectionSourceNode
                  extends TreePathHelperForDMATableContent
{

  /**
   * When false, the entity's own data model entity is hidden. Picking the entity itself then gives
   * Path.SELF.
   */
  private boolean displayCurrentNode = false;

  private TreePathHelperForSelectionSourceNode(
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
    // By default the current node is hidden.
    return createHelper(anEntity, false);
  }

  /**
   * Get a TreePathHelperOnDMANode instance on a DntNode.
   */
  public static TreePathHelper createHelper(
    DntEntity anEntity,
    boolean displayCurrentNode)
  {
    if (anEntity == null)
    {
      return new TreePathHelperForVoidContent();
    }
    TreePathHelperForSelectionSourceNode helper = new TreePathHelperForSelectionSourceNode(anEntity);
    // Set after construction because the private constructor only takes the entity.
    helper.displayCurrentNode = displayCurrentNode;
    return helper;
  }

  /**
   * Build the path of a node.
   */
  @Override
  public Path getNodePath(
    DntElement element)
  {
    if (element == null)
      return null;

    // Path of the current DntElement
    Path elementPath = Path.parse(DntHelper.getPathInTree(element));
    // Path of the current node
    Path currentPath = Path.parse(DntHelper.getPathInTree(entity));

    // Choose relative or absolute path first
    Path relativePath = PathUtils.getRelativePathBetweenPathInSchema(currentPath,
      elementPath);
    // For the entity itself the relative path is SELF. With displayCurrentNode it becomes a parent
    // step followed by the entity name, so the entity can be picked by name.
    if (relativePath.equals(Path.SELF) && this.displayCurrentNode)
    {
      relativePath = Path.PARENT.add(Path.parse(entity.getName()));
    }
    return relativePath;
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
    if (!this.displayCurrentNode)
    {
      // Hiding every element that shares the entity's data model entity stops the tree from
      // looping back to where it started.
      if (entity.getDataModelEntity().isSameAs(element.getDataModelEntity()))
      {
        return false;
      }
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
