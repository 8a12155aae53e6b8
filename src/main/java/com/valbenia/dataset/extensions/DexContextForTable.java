/*
 * Per-table context for advanced features. Table-relative paths are resolved against the
 * functional table node, and default search strategies and entity names are forwarded to the
 * shared advanced-features context.
 */
package com.valbenia.dataset.extensions;

import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.strategy.SearchStrategySpec;

final class DexContextForTable implements DatasetExtensionContextForTable
{
  private final TNode tableNode;
  private final SchemaBuilderAdvancedFeaturesContext context;
  
  DexContextForTable(TNode aTable, SchemaBuilderAdvancedFeaturesContext aContext)
  {
    super();
    this.tableNode = aTable;
    this.context = aContext;
  }
  
  @Override
  public SchemaNode getTableNode()
  {
    return this.tableNode;
  }
  
  @Override
  public void setDefaultStrategy(Path aNodePath, SearchStrategySpec<?> aSearchStrategy)
  {
    if (aNodePath == null)
    {
      throw new IllegalArgumentException("A node path must be specified.");
    }
    if (aSearchStrategy == null)
    {
      throw new IllegalArgumentException("A search strategy must be specified.");
    }
    // The path is relative to the table and must refer to an existing node
    SchemaNode node = this.tableNode.getNode(aNodePath);
    // A path that resolves to no node fails here; the message shows both the given path and the
    // table's schema path.
    if (node == null)
    {
      throw new IllegalArgumentException(
        "Path [" 
        + aNodePath.format()
        + "] is invalid. It does not refer to an existing node in table ["
        + this.tableNode.getPathInSchema().format()
        + "]");
    }
    // The strategy is registered under the node's full schema path, not the table-relative path
    // the caller gave.
    this.context.setDefaultStrategy(node.getPathInSchema(), aSearchStrategy);
  }
  
  @Override
  public void setEntityName(String anEntityName)
  {
    // The entity name is passed on without checks, null included, and tied to this table node.
    this.context.setEntityName(this.tableNode, anEntityName);
  }
}
