/*
 * Decides which index fields a single table occurrence node gets and registers them on a
 * descriptor builder. A shared singleton runs a chain of early returns. Computed nodes without
 * local dependencies get nothing, and so do non-computed nodes that are neither terminal-value
 * stored nor terminal-value descendants. Complex nodes get at most a presence field, and nodes
 * whose basic search mode is not optimized get nothing. The remaining simple nodes may get facet
 * helper fields. After that, a reference node gets fields for itself and for each foreign-key
 * target, while any other node gets label fields plus its own field, chosen through a type
 * visitor.
 */
package com.valbenia.cce.lucene.model;

import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessorFactory;
import com.daldador.base.schema.definition.SchemaNodeSearchMode;
import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.SimpleTypeVisitor;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptorBuilder;
import com.valbenia.cce.lucene.strategies.LxtComplex;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * @hidden
 */
public final class LdxTNodeMapper
{

  private static final LdxTNodeMapper INSTANCE = new LdxTNodeMapper();

  /**
   * Determines the fields to be created for a provided TNode
   *
   * @param aTNode
   *          a table occurrence node of the Schema
   */
  public static void createIndexedFields(TNode aTNode, LxdIndexDescriptorBuilder aBuilder)
  {
    INSTANCE.createIndexedFieldsForNode(aTNode, aBuilder);
  }

  //
  // Specify how each Node should be mapped to Lucene Index fields
  //

  private LdxTNodeMapper()
  {
    // only one instance.
  }

  private void createIndexedFieldsForNode(TNode aTNode, LxdIndexDescriptorBuilder aBuilder)
  {
    // Callers must pass a table occurrence node; anything else fails with an exception that
    // carries no message.
    if (!aTNode.isTableOccurrenceNode())
    {
      throw new IllegalArgumentException();
    }

    // A computed node is kept only when its computation has local dependencies; the stored-value
    // check below applies only to non-computed nodes.
    if (aTNode.isValueComputed())
    {
      if (!aTNode.isValueComputedWithLocalDependencies())
      {
        // skip computed fields without local dependencies
        return;
      }
    }
    else if (!aTNode.isTerminalValueStored() && !aTNode.isTerminalValueDescendant())
    {
      return;
    }

    if (aTNode.isComplex())
    {
      // add a field to store if the group is set in the record
      if (!aTNode.isAncestorOrSelfMultiOccurrenced() && aTNode.isTerminalValue())
      {
        aBuilder.addField(aTNode, LxtComplex.COMPLEX);
      }
      return;
    }

    SchemaNodeSearchMode mode = SchemaNodeSearchMode.getBasicSearchMode(aTNode);

    if (!mode.isOptimized())
    {
      return;
    }

    // Length and digit facet fields are added only when neither the node nor any ancestor is
    // multi-occurrenced.
    if (!aTNode.isAncestorOrSelfMultiOccurrenced())
    {
      createIndexedFieldsForNodeFacets(aTNode, aBuilder);
    }

    SchemaFacetTableRef refFacet = aTNode.getFacetOnTableReference();
    if (refFacet != null)
    {
      // The reference node gets its own field first, then one visitor per accessor adds fields for
      // that target; the return skips the enumeration and label handling below.
      createIndexedFieldForSimpleTypeNode(aTNode, new LdxSimpleFieldTypeVisitor(aTNode, aBuilder));
      // Create a field for each referenced target node
      List<XPpTableReferenceAccessor> accessors = XPpTableReferenceAccessorFactory.getTableReferenceAccessors(aTNode);
      for (XPpTableReferenceAccessor acc : accessors)
      {
        TNode targetNode = acc.getTargetNode();
        createIndexedFieldForSimpleTypeNode(targetNode, new LdxFKFieldTypeVisitor(targetNode, acc, aBuilder));
      }
      return;
    }

    if (isStaticEnumeration(aTNode))
    {
      createIndexedFieldsForEnumLocales(aTNode, aBuilder);
    }
    else
    {
      // Boolean and locale values get a label field per schema locale, and resource values get a
      // single resource label field; other types get only the plain field added after.
      if (aTNode.isJavaTypeBoolean() || aTNode.isJavaTypeLocale())
      {
        createIndexedFieldsLabel(aTNode, aBuilder);
      }
      else if (aTNode.isJavaTypeOResource())
      {
        createIndexedFieldsResourceLabel(aTNode, aBuilder);
      }
    }

    createIndexedFieldForSimpleTypeNode(aTNode, new LdxSimpleFieldTypeVisitor(aTNode, aBuilder));
  }

  private void createIndexedFieldsForNodeFacets(TNode aTNode, LxdIndexDescriptorBuilder aBuilder)
  {
    boolean needsLength = false;
    boolean needsFraction = false;
    boolean needsTotal = false;

    Iterator<SchemaFacet> facets = aTNode.getFacets();
    while (facets.hasNext())
    {
      SchemaFacet facet = facets.next();

      // Flags accumulate across all facets, so each helper field is added at most once whatever
      // the number of matching facets.
      needsLength = needsLength || facet.isFacetLength() || facet.isFacetMaxLength() || facet.isFacetMinLength();
      needsFraction = needsFraction || facet.isFacetFractionDigits();
      needsTotal = needsTotal || facet.isFacetTotalDigits();
    }

    if (needsFraction)
    {
      aBuilder.addFractionDigitField(aTNode);
    }
    if (needsTotal)
    {
      aBuilder.addTotalDigitField(aTNode);
    }
    if (needsLength)
    {
      aBuilder.addLengthField(aTNode);
    }
  }

  private void createIndexedFieldsLabel(TNode aTNode, LxdIndexDescriptorBuilder aBuilder)
  {
    // add a label field for each locale
    List<Locale> locales = aTNode.getSchemaLocales();

    for (Locale locale : locales)
    {
      aBuilder.addLabelField(aTNode, locale);
    }
  }

  private boolean isStaticEnumeration(TNode aTNode)
  {
    SchemaFacetEnumeration enumFacet = aTNode.getFacetEnumeration();
    return enumFacet != null ? enumFacet.isEnumerationStatic() : false;
  }

  private void createIndexedFieldsForEnumLocales(TNode aTNode, LxdIndexDescriptorBuilder aBuilder)
  {
    // add a label field for each locale
    List<Locale> locales = aTNode.getSchemaLocales();

    for (Locale locale : locales)
    {
      aBuilder.addStaticEnumLabelField(aTNode, locale);
    }
  }

  private void createIndexedFieldsResourceLabel(TNode aTNode, LxdIndexDescriptorBuilder aBuilder)
  {
    aBuilder.addResourceLabelField(aTNode);

  }

  private void createIndexedFieldForSimpleTypeNode(TNode aTNode, SimpleTypeVisitor aTypeVisitor)
  {
    Type type = aTNode.getType();
    // Both kinds of visitor require a simple type; any other type raises IllegalStateException.
    if (!(type instanceof SimpleType))
    {
      throw new IllegalStateException("Specified node " + aTNode + "must be of a simple type.");
    }

    SimpleType simpleType = (SimpleType) type;

    simpleType.accept(aTypeVisitor);
  }

}
