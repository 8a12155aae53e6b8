/*
 * Shared state and table operations for the extension builder contexts. Each context keeps a
 * functional node (the dataset root or one table), the extension group that receives new nodes,
 * and the functional dataset reference. Tables are created in and added to that group after null
 * checks.
 */
package com.valbenia.dataset.extensions;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.schema.modifier.DataModelGroup;
import com.valbenia.schema.modifier.DataModelTable;

abstract class DexBuilderContextAbstract
{
  private final SchemaNode rootNode;
  /**
   * Target of every create and add call; in the table context this is that table's group, in the
   * dataset context the extension root group.
   */
  private final DataModelGroup currentGroup;
  private final AdaptationReference functionalDataset;
  
  DexBuilderContextAbstract(
      AdaptationReference aFunctionalDstRef, TNode aRootNode, DataModelGroup rootGroup)
  {
    this.rootNode = aRootNode;
    this.currentGroup = rootGroup;
    this.functionalDataset = aFunctionalDstRef;
  }
  
  public final AdaptationReference getFunctionalDatasetReference()
  {
    return this.functionalDataset;
  }

  public final DataModelTable createTable(Step aTableName)
  {
    // Null names are rejected with IllegalArgumentException before the group is touched; addTable
    // does the same for null tables.
    if (aTableName == null)
    {
      throw new IllegalArgumentException("A table name must be specified.");
    }
    return this.currentGroup.createTable(aTableName);
  }

  public final void addTable(DataModelTable aTable)
  {
    if (aTable == null)
    {
      throw new IllegalArgumentException("A table must be specified.");
    }
    this.currentGroup.addChild(aTable);
  }
  
  protected final SchemaNode getRootNode()
  {
    return this.rootNode;
  }
  
  protected final DataModelGroup getCurrentGroup()
  {
    return this.currentGroup;
  }
}
