package com.valbenia.search.strategy;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.lucene.strategies.LxtCompositeSearchStrategySpec;
import com.valbenia.cce.lucene.strategies.LxtSearchStrategySpecWithCompiler;
import com.valbenia.schema.SchemaNode;

public final class SearchStrategyCompilerBridge {
  /**
   * Compiles a search strategy spec into a search strategy.
   *
   * @param aSpec a non-null search strategy spec
   * @param aNode the schema node corresponding to the compiled field.
   * @param <T> the type of the resulting search strategy.
   * @return a new search strategy.
   */
  public static <T> SearchStrategy<T> compile(SearchStrategySpec<T> aSpec, SchemaNode aNode) {
    // Composite specs are checked first and compile from the node itself, skipping the multivalued
    // flag and compiler lookup below.
    if (aSpec instanceof LxtCompositeSearchStrategySpec) {
      return ((LxtCompositeSearchStrategySpec) aSpec).compile(aNode);
    }

    // Not a composite strategy. Regular flow.
    boolean isMultivalued = aNode.isAncestorOrSelfMultiOccurrenced();
    // The cast requires a TNode; any other SchemaNode implementation throws ClassCastException
    // here.
    SchemaCompiler schemaCompiler = ((TNode) aNode).getSchema().getSchemaCompiler();

    // A spec matching more than one branch takes the first; plain compile(boolean) is only the
    // fallback.
    if (aSpec instanceof LxtSearchStrategySpecWithCompiler) {
      return ((LxtSearchStrategySpecWithCompiler) aSpec).compile(isMultivalued, schemaCompiler);
    }
    if (aSpec instanceof AnalyzedStrategySpec) {
      return ((AnalyzedStrategySpec) aSpec).compile(isMultivalued, schemaCompiler);
    }
    return aSpec.compile(isMultivalued);
  }

  private SearchStrategyCompilerBridge() {}
}
