package com.valbenia.dataset.extensions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.strategy.SearchStrategySpec;

/**
 * Defines the table context
 * 
 */
@EBXAddonAPI
public interface DatasetExtensionContextForTable
{
  /**
   * Returns the table node against which setDefaultStrategy resolves its relative path. A path
   * that names no node under it is rejected with IllegalArgumentException.
   */
  public SchemaNode getTableNode();
  
  /**
   * <br>Sets the search strategy to be used as the default search strategy for the specified node.
   * 
   * @param fromRelativePathInDiagram the path of the node relative to its table.
   * @param strategy an instance of full-text, by-criteria or by-predicate search strategy.
   */
  public void setDefaultStrategy(Path fromRelativePathInDiagram, SearchStrategySpec<?> strategy);
  
  /**
   * <br>Sets the name of the entity representing the table records.
   * 
   * @param entityName a <code>String</code>, which is the entity name to use as singular
   *          for the table.
   */
  public void setEntityName(String entityName);

}
