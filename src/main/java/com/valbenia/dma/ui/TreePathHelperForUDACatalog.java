package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * Use to display UDA catalog in the data model
 */
public final class TreePathHelperForUDACatalog
                  extends TreePathHelperOnAbsolutePath
{

  /**
   * Only the constructor of the base class is used; the root is the whole data model.
   */
  private TreePathHelperForUDACatalog(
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
    return new TreePathHelperForUDACatalog(anEntity);
  }

  /**
   * Show a node ?
   */
  public boolean displayNode(
    DntElement element)
  {
    // Tables are hidden first, so nothing inside a table is ever reached. Complex nodes and the
    // root stay visible so the way down to a catalog can be shown.
    if (element == null)
      return false;

    // Block tables
    if (element.isTable())
      return false;

    // Never ever display this leaf
    if (element.isSelectionNode())
      return false;

    // Never ever display this leaf
    if (element.isAssociationNode())
      return false;

    // Always display complex
    if (element.isComplex())
      return true;

    // Always display the root node
    if (element.isRoot())
      return true;

    // Otherwise, only display CATALOG
    return element.isOfType(SchemaTypeName.OSD_UDA_CATALOG);
  }

  /**
   * Only catalogs may appear without a visible parent.
   */
  public boolean displayOrphan(
    DntElement element)
  {
    if (element == null)
      return false;
    else
      return element.isOfType(SchemaTypeName.OSD_UDA_CATALOG);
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

    // Only catalogs get a path. Every other visible node is there only for navigation.
    if (!element.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
      return null; // Only catalog here

    return Path.parse(DntHelper.getPathInTree(element));
  }

}
