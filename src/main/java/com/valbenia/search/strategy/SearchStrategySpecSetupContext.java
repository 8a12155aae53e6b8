package com.valbenia.search.strategy;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNodeContext;

/**
 * Context during setup phase of a search strategy specification.
 * Provides access to the spec's target.
 */
@EBXAddonAPI
public interface SearchStrategySpecSetupContext extends SchemaNodeContext {

  /**
   * Each call creates a new context bound to the given node and compiler.
   */
  static SearchStrategySpecSetupContext createSetupContext(TNode aNode, SchemaCompiler aCompiler){
    return new SearchStrategySpecSetupContextImpl(aNode, aCompiler);
  }
}
