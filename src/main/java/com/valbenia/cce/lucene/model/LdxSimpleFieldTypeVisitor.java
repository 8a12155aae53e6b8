/*
 * Type visitor that indexes one simple field node. When the visitor framework hands it the default
 * strategy spec for the node's type, it uses the node's override from the schema's search
 * extension if one exists. It compiles that spec and adds the field with the resulting strategy to
 * the builder.
 */
package com.valbenia.cce.lucene.model;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.search.extension.DmeSearchExtension;
import com.daldador.base.schema.search.extension.DmeSearchExtensionDeclaration;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptorBuilder;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyCompilerBridge;
import com.valbenia.search.strategy.SearchStrategySpec;

final class LdxSimpleFieldTypeVisitor extends LdxSimpleTypeVisitor
{

  private final TNode fieldTNode;
  private final DmeSearchExtension dataModelExtension;

  LdxSimpleFieldTypeVisitor(TNode aSimpleFieldNode, LxdIndexDescriptorBuilder aBuilder)
  {
    super(aBuilder);
    fieldTNode = aSimpleFieldNode;
    // The extension is read once, at construction, and may be null when the schema declares none;
    // in that case the default spec is always used.
    dataModelExtension = (DmeSearchExtension) aSimpleFieldNode.getSchema().getDataModelExtension(DmeSearchExtensionDeclaration.SINGLETON.getExtensionKey());
  }

  @Override
  public TNode getTNode()
  {
    return fieldTNode;
  }

  @Override
  public void processSpec(SearchStrategySpec<?> aDefaultTypeSpec)
  {
    SearchStrategy<?> strategy = compileStrategy(aDefaultTypeSpec);
    getBuilder().addField(fieldTNode, strategy);
  }

  private SearchStrategy<?> compileStrategy(SearchStrategySpec<?> aDefaultTypeSpec)
  {
    SearchStrategySpec<?> strategySpec = null;
    // Do we have an override ?
    if (dataModelExtension != null)
    {
      strategySpec = dataModelExtension.getStrategySpecOrNull(fieldTNode);
    }
    // nothing specified ? choose the targeted type strategy
    if (strategySpec == null)
    {
      strategySpec = aDefaultTypeSpec;
    }

    SearchStrategy<?> strategy = SearchStrategyCompilerBridge.compile(strategySpec, fieldTNode);

    // When the schema compiler has recorded any errors, null is returned and passed to the builder
    // as the strategy.
    if (fieldTNode.getSchema().getSchemaCompiler().hasErrors())
      return null;

    return strategy;
  }

}
