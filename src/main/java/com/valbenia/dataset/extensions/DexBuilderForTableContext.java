/*
 * Builder context for one functional table: that table's node serves as root, and tables created
 * here go into the table's extension group.
 */
package com.valbenia.dataset.extensions;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.modifier.DataModelGroup;

public final class DexBuilderForTableContext 
  extends DexBuilderContextAbstract 
  implements DatasetExtensionBuilderForTableContext
{
  public DexBuilderForTableContext(
      AdaptationReference aFunctionalDstRef, TNode aTableNode, DataModelGroup tableGroup)
  {
    super(aFunctionalDstRef, aTableNode, tableGroup);
  }

  /**
   * Returns the functional table node.
   */
  @Override
  public SchemaNode getTableNode()
  {
    // The root node passed in is the table node.
    return getRootNode();
  }
}
