/*
 * Describes one aggregated list of a master table: the auxiliary table that holds its items, its
 * path, and its mutable history column name and state. getNameInDB and getColumnNameInDBOrNull
 * both return hvColumnName, so setColumnName changes what both report. A new list starts in the
 * LIVING state.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.schema.Path;

/**
 * Aggregated list of a master table. Its items are stored in an auxiliary table, and in history
 * mode the master table holds one column for the list, named by hvColumnName (its "op" column is
 * that name prefixed with "O").
 */
public final class TsdAggregatedList extends TsdObject implements TsdObjectNamedInDb
{
  private final TsdTable masterTable;
  private final TsdTable auxTable;
  /**
   * Path of the list in the master table.
   */
  private final Path listPath;
  /**
   * Null until the list is named in the database.
   */
  private String hvColumnName;
  private TsdObjectState state = TsdObjectState.LIVING;


  public TsdAggregatedList(final TsdTable aMasterTable, final TsdTable anAuxTable, final Path aListPath, final String aHvColumnName)
  {
    this.masterTable = aMasterTable;
    this.auxTable = anAuxTable;
    this.listPath = aListPath;
    this.hvColumnName = aHvColumnName;
  }


  public TsdTable getMasterTable()
  {
    return masterTable;
  }


  public TsdTable getAuxTable()
  {
    return auxTable;
  }


  public Path getListPath()
  {
    return listPath;
  }


  public String getHvColumnName()
  {
    return hvColumnName;
  }


  /**
   * Renames the list in the database view: both getNameInDB and getColumnNameInDBOrNull return the
   * new value from then on.
   */
  public void setColumnName(final String aColumnName)
  {
    this.hvColumnName = aColumnName;
  }


  /**
   * @see TsdObjectNamedInDb#getNameInDB()
   */
  public String getNameInDB()
  {
    return hvColumnName;
  }


  /**
   * @see TsdObjectNamedInDb#getColumnNameInDBOrNull()
   */
  public String getColumnNameInDBOrNull()
  {
    return hvColumnName;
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
   * @see TsdObject#toDisplayString(StringBuilder)
   */
  protected void toDisplayString(final StringBuilder aBuffer)
  {
    // Example output: "/items in /root".
    aBuffer.append(listPath.format());
    aBuffer.append(" in ");
    // The master table is identified by its own toStringId, which ends the "/items in ..." text.
    aBuffer.append(masterTable.toStringId());
  }
}
