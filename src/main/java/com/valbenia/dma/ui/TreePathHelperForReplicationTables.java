package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * Lets only tables be picked, using absolute paths in the data model tree. The root is the whole
 * data model, from the parent class.
 */
public final class TreePathHelperForReplicationTables
                  extends TreePathHelperOnAbsolutePath
{

  private TreePathHelperForReplicationTables(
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
    return new TreePathHelperForReplicationTables(anEntity);
  }

  /**
   * Show a node ?
   */
  public boolean displayNode(
    DntElement element)
  {
    // Tables are accepted before any other test. Simple and list fields are blocked, so only
    // tables and the containers leading to them remain.
    if (element == null)
      return false;

    // Display tables
    if (element.isTable())
      return true;

    // Block "simple fields"
    if (element.isSimple())
      return false;

    // Block "list fields"
    if (element.isList())
      return false;

    // Never ever display this leaf
    if (element.isSelectionNode())
      return false;

    // Never ever display this leaf
    if (element.isAssociationNode())
      return false;

    // Never display CATALOG
    if (element.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
      return false;
    // Never display UDA
    if (element.isOfType(SchemaTypeName.OSD_UDA))
      return false;

    // else, display elements (containers, leaf, etc.)
    return true;
  }

  /**
   * Only a table may appear without a visible parent.
   */
  public boolean displayOrphan(
    DntElement element)
  {
    if (element == null)
      return false;
    else
      return element.isTable();
  }

  /**
   * Build the path of a node.
   */
  @Override
  public final Path getNodePath(
    DntElement element)
  {
    if (element == null)
      return null;

    // The parent gives a path to every element; here non-table elements get null and cannot be
    // picked.
    if (!element.isTable())
      return null; // Only tables here

    return Path.parse(DntHelper.getPathInTree(element));
  }

}
