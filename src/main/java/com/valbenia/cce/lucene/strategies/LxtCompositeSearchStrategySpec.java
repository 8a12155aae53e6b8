/*
 * Builds a composite search strategy from a holder of per-template specs. Only compile(SchemaNode)
 * produces a strategy; the two boolean overloads throw. It compiles the node's default spec first,
 * then each non-aliased spec paired by index with its template key. Aliases are registered
 * afterwards, so an aliased key reuses another key's strategy and field.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.search.extension.DmeSearchStrategySpecHolder;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyCompilerBridge;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SearchStrategySpecSetupContext;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A {@link SearchStrategySpec} that supports the composite search strategies,
 * one strategy per search template key.
 */
public final class LxtCompositeSearchStrategySpec<T> extends SearchStrategySpecImpl<T> implements LxtSearchStrategySpecWithCompiler<T>
{
    
  /**
   * Supplies the parallel lists of specs and template keys plus the alias map. Equality of this
   * spec rests on it.
   */
  private final DmeSearchStrategySpecHolder<T> specHolder;

  public LxtCompositeSearchStrategySpec( DmeSearchStrategySpecHolder<T> strategySpecHolder)
  {
    super();
    this.specHolder = strategySpecHolder;
  }

  @Override
  public SearchStrategy<T> compile(boolean isMultivalued)
  {
    throw new IllegalStateException("Must not be called");
  }
  
  @Override
  public SearchStrategy<T> compile(boolean isMultivalued, SchemaCompiler aSchemaCompiler)
  {
    throw new IllegalStateException("Must not be called");
  }

  public SearchStrategy<T> compile( final SchemaNode aNode)
  {
    final SearchStrategySpec<T> defaultSpec = (SearchStrategySpec<T>) SearchStrategySpec.defaultSpecFrom(aNode);
    final SearchStrategy<T> defaultStrategy = SearchStrategyCompilerBridge.compile(defaultSpec, aNode);
    // The node must be a TNode. The schema compiler may be null, in which case the error checks
    // are skipped.
    final SchemaCompiler schemaCompiler = ((TNode)aNode).getSchema().getSchemaCompiler();
    // Returns null as soon as compiling has recorded an error, so callers must handle a null
    // strategy.
    if(schemaCompiler != null && schemaCompiler.hasErrors())
    {
      return null;
    }
    final LxtCompositeSearchStrategy.Builder<T> builder = new LxtCompositeSearchStrategy.Builder<>(defaultStrategy, schemaCompiler);
    List<SearchStrategySpec<T>> specs = specHolder.getSpecs();
    List<SearchTemplateKey> searchTemplateKeys = specHolder.getSearchTemplateKeys();
    Map<SearchTemplateKey, SearchTemplateKey> aliases = specHolder.getAliases();
    // Index i of specs pairs with index i of searchTemplateKeys, so the key list must be at least
    // as long as the spec list. A key that has an alias gets no compiled strategy of its own.
    for (int i = 0; i < specs.size(); i++)
    {
      SearchStrategySpec<T> spec = specs.get(i);
      SearchTemplateKey templateKey = searchTemplateKeys.get(i);
      SearchTemplateKey aliasTemplateKey = aliases.get(templateKey);
      if(aliasTemplateKey == null)
      {
        SearchStrategy<T> strategy = SearchStrategyCompilerBridge.compile(spec, aNode);
        // Checked after each compile, so the first failing spec stops the loop.
        if(schemaCompiler != null && schemaCompiler.hasErrors())
        {
          return null;
        }
        builder.addStrategy(strategy, templateKey);
      }
    }
    // Added after the loop, so aliases apply to the finished set of strategies.
    builder.addAliases(aliases);
    return builder.build();
  }

  @Override
  public void setup(SearchStrategySpecSetupContext aContext)
  {
    // nothing to do
  }

  @Override
  public boolean equals(Object aO)
  {
    if (this == aO)
    {
      return true;
    }
    if (aO == null || getClass() != aO.getClass())
    {
      return false;
    }
    if (!super.equals(aO))
    {
      return false;
    }
    final LxtCompositeSearchStrategySpec<?> that = (LxtCompositeSearchStrategySpec<?>)aO;
    // Two specs with equal parent state are equal exactly when their spec holders are equal.
    return this.specHolder.equals(that.specHolder);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(super.hashCode(), this.specHolder.hashCode());
  }

}
