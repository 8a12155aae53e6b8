/*
 * Type visitor that adds index fields for the target node of one foreign key accessor. For a
 * target without a static enumeration, it compiles a search strategy and registers it on the
 * builder as a foreign key. That strategy comes from the schema's search-extension override for
 * the target node when there is one, and otherwise from the default spec the visitor framework
 * passes in. For a statically enumerated target, it instead registers one foreign-key entry per
 * locale of the referencing table's schema.
 */
package com.valbenia.cce.lucene.model;

import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.search.extension.DmeSearchExtension;
import com.daldador.base.schema.search.extension.DmeSearchExtensionDeclaration;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptorBuilder;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyCompilerBridge;
import com.valbenia.search.strategy.SearchStrategySpec;

import java.util.List;
import java.util.Locale;

final class LdxFKFieldTypeVisitor extends LdxSimpleTypeVisitor
{
  private final XPpTableReferenceAccessor acc;

  private final TNode targetNode;

  LdxFKFieldTypeVisitor(TNode targetNode, XPpTableReferenceAccessor anAccessor, LxdIndexDescriptorBuilder aBuilder)
  {
    super(aBuilder);

    acc = anAccessor;
    this.targetNode = targetNode;
  }

  @Override
  public TNode getTNode()
  {
    return targetNode;
  }

  @Override
  public void processSpec(SearchStrategySpec<?> aDefaultTypeSpec)
  {
    if (!isStaticEnumeration(targetNode))
    {
      // Check for a specification on the target node
      Schema schema = targetNode.getSchema();
      DmeSearchExtension dataModelExtension = (DmeSearchExtension) schema.getDataModelExtension(DmeSearchExtensionDeclaration.SINGLETON.getExtensionKey());

      SearchStrategySpec<?> strategySpec = null;
      // Do we have an override ?
      if (dataModelExtension != null)
      {
        strategySpec = dataModelExtension.getStrategySpecOrNull(targetNode);
      }
      // nothing specified ? choose the targeted type strategy
      if (strategySpec == null)
      {
        strategySpec = aDefaultTypeSpec;
      }

      // The strategy is compiled against the referencing node from the accessor, not against the
      // target node whose spec was chosen.
      SearchStrategy<?> strategy = SearchStrategyCompilerBridge.compile(strategySpec, acc.getTableRefNode());
      getBuilder().addForeignKey(acc, strategy);
    }
    else
    {
      // Static enumeration Foreign key handling
      LxtCoreStrategySpec.STRING.compile(targetNode.isAncestorOrSelfMultiOccurrenced());
      // Locales come from the referencing node's schema; an empty list adds nothing.
      List<Locale> locales = acc.getTableRefNode().getSchemaLocales();
      for (Locale locale : locales)
      {
        // Adding on each locale for this reference/FK
        getBuilder().addStaticEnumForeignKey(acc, locale);
      }
    }

  }

  private boolean isStaticEnumeration(TNode aTNode)
  {
    SchemaFacetEnumeration enumFacet = aTNode.getFacetEnumeration();
    // A node with no enumeration facet counts as not static.
    return enumFacet != null ? enumFacet.isEnumerationStatic() : false;
  }

}
