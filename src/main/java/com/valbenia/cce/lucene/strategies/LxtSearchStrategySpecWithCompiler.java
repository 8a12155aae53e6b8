package com.valbenia.cce.lucene.strategies;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.search.strategy.SearchStrategy;

/**
 * Search strategies that require a compiler while creating a {@link SearchStrategy} can implement this.
 *
 * @param <T> java type of the underlying value.
 */
@EBXInternalAPI
public interface LxtSearchStrategySpecWithCompiler<T> {

  /**
   * Compiles a spec into a search strategy by using a {@link SchemaCompiler} to resolve EBX
   * references involved in the search strategy definition.
   *
   * @param isMultivalued Whether this strategy applies to a multivalued context or not.
   * @param aCompiler Compiler instance to resolve EBX references with EBX dictionary.
   * @return The compiled search strategy.
   */
  SearchStrategy<T> compile(boolean isMultivalued, SchemaCompiler aCompiler);

}
