/*
 * Looks up a column's length, maxLength, totalDigits and fractionDigits facets by fixed name in
 * its facet map. TsdFacetVisitor stores these facets under the same constants, so the two classes
 * must stay in step.
 */
package com.valbenia.cce.rdb.xsdeclaration;

/**
 * Access to the facets of a column that its mapping in the database depends on. Each method
 * returns null when the column has no such facet.
 */
public final class TsdColumnHelper
{
  /**
   * These names are map keys; changing one breaks lookups of facets stored under the old name.
   */
  public static final String FACET_LENGTH = "length";
  public static final String FACET_MAX_LENGTH = "maxLength";
  public static final String FACET_TOTAL_DIGITS = "totalDigits";
  public static final String FACET_FRACTION_DIGITS = "fractionDigits";


  /**
   * Not instantiable; all members are static.
   */
  private TsdColumnHelper()
  {
  }


  public static TsdFacet getLengthFacet(final TsdColumn aColumn)
  {
    return aColumn.getFacetsMap().getFacetByName(FACET_LENGTH);
  }


  public static TsdFacet getMaxLengthFacet(final TsdColumn aColumn)
  {
    return aColumn.getFacetsMap().getFacetByName(FACET_MAX_LENGTH);
  }


  public static TsdFacet getTotalDigitsFacet(final TsdColumn aColumn)
  {
    return aColumn.getFacetsMap().getFacetByName(FACET_TOTAL_DIGITS);
  }


  public static TsdFacet getFractionDigitsFacet(final TsdColumn aColumn)
  {
    return aColumn.getFacetsMap().getFacetByName(FACET_FRACTION_DIGITS);
  }
}
