/*
 * Turns the facets declared on a schema node into TsdFacet objects on a column. addTsdFacets
 * handles the four numeric facets, each added only when the node declares it. addTsdFacetTableRef
 * handles the table reference, which it reads from the node's type through TypeBridge. Both end in
 * TsdColumn.addFacet, so running them twice on a column replaces facets of the same name instead
 * of duplicating them.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeBridge;
import com.valbenia.schema.info.SchemaFacetFractionDigits;
import com.valbenia.schema.info.SchemaFacetOnLength;
import com.valbenia.schema.info.SchemaFacetTotalDigits;

/**
 * Reads on a schema node the facets that the mapping of its column depends on, and adds them to
 * the column. They are the ones the database type is computed from: length and maxLength for
 * strings, totalDigits and fractionDigits for decimals, and the table reference of a foreign key.
 */
public final class TsdFacetVisitor
{
  /**
   * Static helpers only.
   */
  private TsdFacetVisitor()
  {
  }


  /**
   * Adds to the column an int facet for each of length, maxLength, totalDigits and fractionDigits
   * that the node declares. A length facet without a value is added with -1.
   */
  public static void addTsdFacets(final TsdColumn aColumn, final TNode aNode)
  {
    // Length facets go through addTsdFacetOnLength, which maps a missing value to -1; the digit
    // facets below are added with their int value as is.
    addTsdFacetOnLength(aColumn, TsdColumnHelper.FACET_LENGTH, aNode.getFacetXsLength());
    addTsdFacetOnLength(aColumn, TsdColumnHelper.FACET_MAX_LENGTH, aNode.getFacetXsMaxLength());

    // A digit facet is skipped when the node returns null for it, so the column then has no facet
    // of that name.
    final SchemaFacetTotalDigits totalDigits = aNode.getFacetTotalDigits();
    if (totalDigits != null)
    {
      addTsdFacetIntValue(aColumn, TsdColumnHelper.FACET_TOTAL_DIGITS, totalDigits.getTotalDigits());
    }
    final SchemaFacetFractionDigits fractionDigits = aNode.getFacetFractionDigits();
    if (fractionDigits != null)
    {
      addTsdFacetIntValue(aColumn, TsdColumnHelper.FACET_FRACTION_DIGITS, fractionDigits.getFractionDigits());
    }
  }


  /**
   * Adds to the column the table reference declared on the node, as the XML string of its
   * osd:tableRef specification. Nothing is added if the node declares no table reference.
   */
  public static void addTsdFacetTableRef(final TsdColumn aColumn, final TNode aTableRefNode)
  {
    // The table reference comes from the node's type, not from the node itself.
    final FacetOnTableReference facetOnTableReference = TypeBridge.getFacetOnTableReference(aTableRefNode.getType());
    if (facetOnTableReference == null)
    {
      return;
    }
    // Built directly, under the name for which createTsdFacet would produce this same kind.
    final TsdFacet_TableRef facet = new TsdFacet_TableRef(aColumn, TsdFacet_TableRef.OSD_TABLE_REF_NAME);
    facet.setValueString(facetOnTableReference.getXMLStringTableRefRepresentation());
    aColumn.addFacet(facet);
  }


  private static void addTsdFacetOnLength(final TsdColumn aColumn, final String aFacetName, final SchemaFacetOnLength aFacet)
  {
    if (aFacet == null)
    {
      return;
    }
    // Example: a facet with value 10 stores 10; a facet with a null value stores -1, the same as a
    // TsdFacet_IntValue left unset.
    final Integer value = aFacet.getValue();
    addTsdFacetIntValue(aColumn, aFacetName, value == null ? -1 : value.intValue());
  }


  private static void addTsdFacetIntValue(final TsdColumn aColumn, final String aFacetName, final int aValue)
  {
    // The facet id stays undefined; only the value is set here.
    final TsdFacet_IntValue facet = new TsdFacet_IntValue(aColumn, aFacetName);
    facet.setValueInt(aValue);
    aColumn.addFacet(facet);
  }
}
