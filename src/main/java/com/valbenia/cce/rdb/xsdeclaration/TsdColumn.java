/*
 * Holds one column of a declared table: the record path and schema type it maps, its id and name
 * in the database, a lifecycle state, and its facets kept in a TsdFacetMap. The database name
 * stays null until set. Until then getColumnNameInDB and getNameInDB throw, while
 * getColumnNameInDBOrNull lets callers test for it. newRenamedLivingCopy rebuilds the column on
 * another table by recreating each facet through TsdFacet.createTsdFacet and adding it, so the
 * copy owns new facets that point back to it rather than sharing the source's facets.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.schema.SchemaTypeName;

import java.util.Iterator;

/**
 * Column declared on a table: its path in the record, its schema type, its name in the database,
 * its id in the CXS table, its state and its facets. A column from the schema gets its database
 * name and id when it is written or matched with the one stored in the database.
 */
public final class TsdColumn extends TsdObject implements TsdObjectNamedInDb
{
  /**
   * Fixed at construction and used in the error message of getColumnNameInDB and in the display
   * string, so those fail if it is null.
   */
  private final TsdTable table;
  /**
   * Zero until setCxsId is called; newRenamedLivingCopy copies it as is.
   */
  private int cxsId;
  private String columnPath;
  /**
   * Null until the column is named in the database.
   */
  private String columnNameInDB;
  private SchemaTypeName type;
  /**
   * A new column starts LIVING; only setState changes it afterwards.
   */
  private TsdObjectState state = TsdObjectState.LIVING;
  /**
   * Keyed by facet name, in insertion order.
   */
  private final TsdFacetMap facets = new TsdFacetMap();


  public TsdColumn(final TsdTable aTable)
  {
    this.table = aTable;
  }


  /**
   * Returns a living copy of this column on the given table, under another name in the database.
   * Id, path, type and facets are kept; each facet is copied onto the new column.
   */
  public TsdColumn newRenamedLivingCopy(final TsdTable aTable, final String aColumnNameInDB)
  {
    final TsdColumn copy = new TsdColumn(aTable);
    copy.cxsId = this.cxsId;
    copy.columnPath = this.columnPath;
    copy.type = this.type;
    copy.columnNameInDB = aColumnNameInDB;
    copy.state = TsdObjectState.LIVING;
    final Iterator<TsdFacet> ite = this.facets.getFacetsIterator();
    while (ite.hasNext())
    {
      final TsdFacet facet = ite.next();
      // Each facet is recreated for the copy rather than reused, because a facet's column is
      // final; reusing it would leave getColumn on the facet pointing to the source column.
      final TsdFacet facetCopy = TsdFacet.createTsdFacet(copy, facet.getName());
      // The copy keeps the source facet's id, so it still stands for the same stored facet.
      facetCopy.setFacetId(facet.getFacetId());
      // The copy's kind follows from its name through createTsdFacet; any facet that is not an int
      // facet is treated as a table reference and its string value is copied.
      if (facetCopy instanceof TsdFacet_IntValue)
      {
        ((TsdFacet_IntValue) facetCopy).setValueInt(((TsdFacet_IntValue) facet).getValueInt());
      }
      else
      {
        ((TsdFacet_TableRef) facetCopy).setValueString(((TsdFacet_TableRef) facet).getStringValue());
      }
      // Added in iteration order, so the copy's facets keep the source's insertion order.
      copy.addFacet(facetCopy);
    }
    return copy;
  }


  public TsdTable getTable()
  {
    return table;
  }


  public int getCxsId()
  {
    return cxsId;
  }


  public void setCxsId(final int aCxsId)
  {
    this.cxsId = aCxsId;
  }


  public String getColumnPath()
  {
    return columnPath;
  }


  public void setColumnPath(final String aColumnPath)
  {
    this.columnPath = aColumnPath;
  }


  /**
   * @throws IllegalStateException if the column has no name in the database yet.
   */
  public String getColumnNameInDB()
  {
    // A null name means the column has not been named yet; the message gives the path and the
    // table so the unnamed column can be traced.
    if (columnNameInDB == null)
    {
      throw new IllegalStateException("Column " + columnPath + " has no name in database on " + table.toStringId());
    }
    return columnNameInDB;
  }


  public void setColumnNameInDB(final String aColumnNameInDB)
  {
    this.columnNameInDB = aColumnNameInDB;
  }


  /**
   * @see TsdObjectNamedInDb#getColumnNameInDBOrNull()
   */
  public String getColumnNameInDBOrNull()
  {
    return columnNameInDB;
  }


  /**
   * @see TsdObjectNamedInDb#getNameInDB()
   */
  public String getNameInDB()
  {
    return getColumnNameInDB();
  }


  public SchemaTypeName getType()
  {
    return type;
  }


  public void setType(final SchemaTypeName aType)
  {
    this.type = aType;
  }


  public TsdObjectState getState()
  {
    return state;
  }


  public void setState(final TsdObjectState aState)
  {
    this.state = aState;
  }


  /**
   * A facet with the name of a facet already on the column replaces it.
   */
  public void addFacet(final TsdFacet aFacet)
  {
    facets.addFacet(aFacet);
  }


  public Iterator<TsdFacet> getFacetsIterator()
  {
    return facets.getFacetsIterator();
  }


  public TsdFacetMap getFacetsMap()
  {
    return facets;
  }


  /**
   * @see TsdObject#toDisplayString(StringBuilder)
   */
  protected void toDisplayString(final StringBuilder aBuffer)
  {
    // Example output: "/root/name (string) in /root".
    aBuffer.append(columnPath);
    aBuffer.append(" (");
    // A missing type prints as the text null instead of failing.
    aBuffer.append(type == null ? null : type.getNameWithoutPrefix());
    aBuffer.append(") in ");
    // The display ends with the identifier of the owning table.
    aBuffer.append(table.toStringId());
  }
}
