package com.valbenia.search.strategy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.strategies.LxtSearchStrategyRegistryImpl;

import java.util.Collection;

/**
 * Static read-only getters on the registered strategies, analysis components and mappings.
 * <p>
 * Items present in the internal registry include core items as well as items installed at module level.
 * </p>
 */
@EBXAddonAPI
public interface SearchStrategyRegistry {
  /**
   * Always returns the same INSTANCE. Only SearchStrategyDeclaration.forKey reads this registry.
   * forType, forNode and getAllDeclarations read the type index in SearchStrategyImpl, which holds
   * only declarations passed to addCompatibleTypes. A strategy present here may therefore be
   * absent from type lookups, and the reverse also holds. The stop-word and synonym lookups ending
   * in OrNull return null when the key is unmatched.
   */
  static SearchStrategyRegistry getManager(){
    return LxtSearchStrategyRegistryImpl.INSTANCE;
  }

  // ******************************************************************************************************************************************************************
  // LXT Strategies
  // ******************************************************************************************************************************************************************

  /**
   * Gets the registered strategy declaration for a key.
   * @param aKey the strategy key to obtain.
   * @return obtained object - may be null if unmatched.
   */
  SearchStrategyDeclaration getStrategyOrNull(SearchStrategyKey aKey);

  /**
   * Gets the built-in Lucene strategies.
   *
   * @return a collection of obtained items.
   */
  Collection<SearchStrategyDeclaration> getBuiltInStrategies();

  /**
   * Gets all the Lucene strategies of a given module.
   *
   * @param aModule the current module.
   * @return the Module-level strategy declarations.
   */
  Collection<SearchStrategyDeclaration> getModuleStrategies(com.daldador.base.repository.Module aModule);

  // ******************************************************************************************************************************************************************
  // LXT STOP WORDS
  // ******************************************************************************************************************************************************************

  StopWordsDeclaration getStopWordsOrNull(StopWordsKey aKey);

  /**
   * Gets all registered stop words.
   *
   * @return the registered stop words declarations.
   */
  Collection<StopWordsDeclaration> getStopWords();

  /**
   * Gets the stop words of a given module.
   *
   * @param aModule the current module.
   * @return the Module-level stop words declarations.
   */
  Collection<StopWordsDeclaration> getModuleStopWords(com.daldador.base.repository.Module aModule);

  // ******************************************************************************************************************************************************************
  // LXT SYNONYMS
  // ******************************************************************************************************************************************************************

  SynonymDeclaration getSynonymsOrNull(SynonymsKey aSynonymsKey);

  /**
   * Gets all registered synonyms.
   *
   * @return the registered synonym declarations.
   */
  Collection<SynonymDeclaration> getSynonyms();

  /**
   * Gets the synonyms of a given module.
   *
   * @param aModule the current module.
   * @return the Module-level synonym declarations.
   */
  Collection<SynonymDeclaration> getModuleSynonyms(com.daldador.base.repository.Module aModule);
}
