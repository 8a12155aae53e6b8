/*
 * Base of the column facets: it keeps the owning column, the facet name and a facet id that stays
 * UNDEFINED_FACET_ID until it is assigned. createTsdFacet is the factory that picks the subclass
 * from the name. equalToTsdFacet compares by name, and subclasses extend that comparison with
 * their value; hashCode likewise hashes only the name at this level.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;

/**
 * Facet of a column, as declared by the schema or as stored in the FCT table. A facet is known by
 * its name; the subclass holds its value: {@link TsdFacet_TableRef} for the table reference, and
 * {@link TsdFacet_IntValue} for every other facet.
 */
public abstract class TsdFacet extends TsdObject
{
  /**
   * Facet id of a facet not yet stored in the FCT table.
   */
  static final int UNDEFINED_FACET_ID = -1;

  /**
   * Final, so a facet cannot move to another column, which is why copying a column builds new
   * facets.
   */
  private final TsdColumn column;
  private final String name;
  /**
   * Starts at -1, which marks a facet whose id has not been set.
   */
  private int facetId = UNDEFINED_FACET_ID;


  protected TsdFacet(final TsdColumn aColumn, final String aName)
  {
    this.column = aColumn;
    this.name = aName;
  }


  /**
   * Creates an empty facet of the kind that the name stands for: a table reference for
   * "osd:tableRef", an int value for any other name. The facet is not added to the column.
   */
  protected static TsdFacet createTsdFacet(final TsdColumn aColumn, final String aName)
  {
    // The constant is the receiver, so a null name does not throw and yields an int facet.
    if (TsdFacet_TableRef.OSD_TABLE_REF_NAME.equals(aName))
    {
      return new TsdFacet_TableRef(aColumn, aName);
    }
    return new TsdFacet_IntValue(aColumn, aName);
  }


  public final TsdColumn getColumn()
  {
    return column;
  }


  public final String getName()
  {
    return name;
  }


  public final int getFacetId()
  {
    return facetId;
  }


  public final void setFacetId(final int aFacetId)
  {
    this.facetId = aFacetId;
  }


  /**
   * Based on the name only; subclasses add their value.
   */
  @Override
  public int hashCode()
  {
    // Example: name "length" gives 31 * 1 + "length".hashCode(); a null name gives 31.
    final int prime = 31;
    int result = 1;
    result = prime * result + (name == null ? 0 : name.hashCode());
    return result;
  }


  /**
   * Two facets are the same when they have the same name. Subclasses compare their value as well.
   */
  protected boolean equalToTsdFacet(final TsdFacet other, final SqsSchemaTableSynchronizer aSynchronizer, final SchemaCompiler aCompiler)
  {
    if (other == null)
    {
      return false;
    }
    // Null-safe comparison: two null names count as equal.
    return name == null ? other.name == null : name.equals(other.name);
  }


  /**
   * @see TsdObject#toDisplayString(StringBuilder)
   */
  protected void toDisplayString(final StringBuilder aBuffer)
  {
    // Example output: "maxLength on /root/name".
    aBuffer.append(name);
    aBuffer.append(" on ");
    // Reads the owning column's path, so the column must be set.
    aBuffer.append(column.getColumnPath());
  }
}
