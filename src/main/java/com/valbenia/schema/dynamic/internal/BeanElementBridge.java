/*
 * Gives callers that hold only the public BeanElement and BeanFacetTableRef interfaces access to
 * building, type lookup and table-reference facets on their implementations. Each method checks
 * its arguments, then casts the interface to its Impl class and delegates, so only instances of
 * those Impl classes are accepted.
 */
package com.valbenia.schema.dynamic.internal;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.TypeFacade;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.schema.dynamic.BeanFacetTableRef;

public final class BeanElementBridge
{
  /**
   * Creates a standalone element with no class to instantiate, not registered under any path of a
   * BeanDefinitionImpl.
   */
  public static BeanElementImpl createElement(final SchemaTypeName aTypeName)
  {
    return new BeanElementImpl(aTypeName, null);
  }

  public static void buildElement(final BeanElement anElement, final TypeFacade aTypeFacade)
  {
    if (anElement == null)
    {
      throw new IllegalArgumentException("An element must be specified.");
    }
    if (aTypeFacade == null)
    {
      throw new IllegalArgumentException("A type must be specified.");
    }
    // The cast fails with ClassCastException for any BeanElement that is not a BeanElementImpl.
    final BeanElementImpl element = (BeanElementImpl)anElement;
    element.build(aTypeFacade);
  }

  public static SchemaTypeName getTypeName(final BeanElement anElement)
  {
    if (anElement == null)
    {
      throw new IllegalArgumentException("An element must be specified.");
    }
    final BeanElementImpl element = (BeanElementImpl)anElement;
    return element.getTypeName();
  }

  /**
   * The new facet is attached to the element and also returned so the caller can configure it;
   * dataset and dataspace may be null.
   */
  public static BeanFacetTableRef addFacetTableRef(
      final BeanElement anElement,
      final Path aTablePath,
      final AdaptationReference aDatasetOrNull,
      final BranchKey aDataspaceOrNull)
  {
    if (anElement == null)
    {
      throw new IllegalArgumentException("An element must be specified.");
    }
    final BeanFacetTableRefImpl tableRef =
        new BeanFacetTableRefImpl(
            aTablePath,
            aDatasetOrNull,
            aDataspaceOrNull);
    final BeanElementImpl element = (BeanElementImpl)anElement;
    element.addFacet(tableRef);
    return tableRef;
  }

  public static BeanFacetTableRef createFacetTableRef(
      final Path aTablePath,
      final AdaptationReference aDatasetOrNull,
      final BranchKey aDataspaceOrNull)
  {
    // Unlike addFacetTableRef, the facet is not attached; pass it later to
    // addFacetTableRef(TypeFacade, BeanFacetTableRef) to apply it to a type.
    return new BeanFacetTableRefImpl(aTablePath, aDatasetOrNull, aDataspaceOrNull);
  }

  public static void addFacetTableRef(final TypeFacade aType, final BeanFacetTableRef aTableRef)
  {
    if (aType == null)
    {
      throw new IllegalArgumentException("A type must be specified.");
    }
    if (aTableRef == null)
    {
      throw new IllegalArgumentException("A table reference must be specified.");
    }
    final BeanFacetTableRefImpl tableRef = (BeanFacetTableRefImpl)aTableRef;
    tableRef.addTo(aType);
  }
}
