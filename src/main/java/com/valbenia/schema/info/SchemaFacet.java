/*
 * Common base of the facet descriptions in this package. It gives the owning schema node,
 * documentation for a locale and value context, a validation policy and a validation message. The
 * isFacet and isEnumeration flags let a caller learn a facet's kind before casting it to a subtype
 * such as SchemaFacetEnumeration.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;

@EBXPublicAPI
public abstract interface SchemaFacet
{
  public abstract SchemaNode getSchemaNode();
  
  public abstract String getDocumentation(Locale paramLocale, ValueContext paramValueContext);
  
  public abstract boolean isFacetOnMandatoryField();
  
  public abstract boolean isFacetLength();
  
  public abstract boolean isFacetMinLength();
  
  public abstract boolean isFacetMaxLength();
  
  public abstract boolean isFacetPattern();
  
  public abstract boolean isFacetOResource();
  
  /**
   * Four enumeration flags follow: list, nomenclature, plain enumeration and table reference.
   */
  public abstract boolean isEnumerationList();
  
  public abstract boolean isEnumerationNomenclature();
  
  public abstract boolean isFacetEnumeration();
  
  public abstract boolean isEnumerationTableRef();
  
  /**
   * Four boundary flags follow, one for each SchemaFacetBoundary sub-interface.
   */
  public abstract boolean isFacetBoundaryMaxInclusive();
  
  public abstract boolean isFacetBoundaryMaxExclusive();
  
  public abstract boolean isFacetBoundaryMinExclusive();
  
  public abstract boolean isFacetBoundaryMinInclusive();
  
  public abstract boolean isFacetTotalDigits();
  
  public abstract boolean isFacetFractionDigits();
  
  public abstract boolean isFacetExcludeValue();
  
  public abstract boolean isFacetExcludeSegment();
  
  public abstract SchemaFacetValidationPolicy getValidationPolicy();
  
  public abstract SchemaFacetValidationMessage getFacetValidationMessage();
}
