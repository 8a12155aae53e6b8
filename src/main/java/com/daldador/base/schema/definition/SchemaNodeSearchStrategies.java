package com.daldador.base.schema.definition;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.List;

/**
 * Provides the different search strategies for a schema node.
 *
 */
@EBXAddonAPI
public interface SchemaNodeSearchStrategies
{

  /**
   * Gets the default search strategy for the node.
   * 
   * @return the default <code>SchemaNodeSearchStrategy</code>
   */
  public SchemaNodeSearchStrategy getDefaultSearchStrategy();

  /**
   * Gets the search strategy for the specified search template key.
   * 
   * @param aSearchTemplateKey the search template key
   * 
   * @return the <code>SchemaNodeSearchStrategy</code> for the key
   */
  public SchemaNodeSearchStrategy getSearchStrategy(SearchTemplateKey aSearchTemplateKey);

  /**
   * Gets the search template keys for all defined search strategies.
   *
   * @return a <code>List&lt;SearchTemplateKey&gt;</code>
   */
  public List<SearchTemplateKey> getSearchTemplateKeys();

  /**
   * Gets the number of strategies.
   * 
   * <p>NB: For association nodes this number is 1.</p>
   * 
   * @return a number of strategies
   */
  public int size();



}
