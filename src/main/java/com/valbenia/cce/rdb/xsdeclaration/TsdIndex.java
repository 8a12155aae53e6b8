/*
 * Describes one index, primary key or not, declared on a TsdTable, with its id, its declared name,
 * its name in the database and an ordered list of columns. Columns are added directly or by path,
 * and a path is resolved through the owning table's findColumn. Two indexes count as structurally
 * the same when they have as many columns and each pair at the same position has the same type and
 * column path.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TsdIndex extends TsdObject
{
  private final TsdTable table;
  private final boolean isPrimaryKey;
  private int idxId;
  private String indexName;
  private String indexNameInDB;
  /**
   * Insertion order is kept and matters: both the comparison and the display walk the columns in
   * the order they were added.
   */
  private final List<TsdColumn> columns = new ArrayList<TsdColumn>();

  /**
   * Marker value -1 for an index id that is not assigned.
   */
  static final int UNDEFINED_INDEX_ID = -1;


  protected TsdIndex(final boolean isPrimaryKey, final TsdTable table)
  {
    this.table = table;
    this.isPrimaryKey = isPrimaryKey;
  }


  public int getIdxId()
  {
    return idxId;
  }


  void setIdxId(final int idxId)
  {
    this.idxId = idxId;
  }


  public String getIndexNameInDB()
  {
    return indexNameInDB;
  }


  public void setIndexNameInDB(final String idxName)
  {
    indexNameInDB = idxName;
  }


  public String getIndexName()
  {
    return indexName;
  }


  public void setIndexName(final String indexName)
  {
    this.indexName = indexName;
  }


  public boolean isPrimaryKey()
  {
    return isPrimaryKey;
  }


  public boolean addColumn(final String aColumnPath)
  {
    // Resolves the path against the owning table with findColumn(false, ...) and adds whatever
    // that returns.
    final TsdColumn column = table.findColumn(false, aColumnPath);

    return addColumn(column);
  }


  /**
   * Add the given column to this index.
   *
   */
  protected boolean addColumn(final TsdColumn aColumn)
  {
    // Duplicates are not filtered, so adding the same column twice lists it twice. ArrayList.add
    // always returns true.
    return columns.add(aColumn);
  }


  /**
   * Return the index's columns iterator.
   *
   */
  public Iterator<TsdColumn> getColumnsIterator()
  {
    return columns.iterator();
  }


  /**
   * Return the number of columns.
   *
   */
  private int getColumnsSize()
  {
    return columns.size();
  }


  protected boolean isSameColumnsPathsAndSameColumnTypes(final TsdIndex otherIndex)
  {
    // Number of columns
    if (otherIndex.getColumnsSize() != this.getColumnsSize())
      return false;

    // Compare columns
    final Iterator<TsdColumn> iteThis = this.getColumnsIterator();
    final Iterator<TsdColumn> iteOther = otherIndex.getColumnsIterator();
    while (iteThis.hasNext())
    {
      final TsdColumn thisColumn = iteThis.next();
      final TsdColumn otherColumn = iteOther.next();

      // Column type
      if (thisColumn.getType() != otherColumn.getType())
        return false;

      // String path
      if (!thisColumn.getColumnPath().equals(otherColumn.getColumnPath()))
        return false;

    }

    return true;
  }


  /**
   * Gets the table.
   *
   * @return the table
   */
  public TsdTable getTable()
  {
    return table;
  }


  /**
   * @see TsdObject#toDisplayString(StringBuilder)
   */
  protected void toDisplayString(final StringBuilder aBuffer)
  {
    // Produces for example "idx1 on <table> columns: [a b]", with the paths separated by single
    // spaces and none after the last.
    aBuffer.append(indexName);
    aBuffer.append(" on ");
    table.toDisplayString(aBuffer);
    aBuffer.append(" columns: [");
    final Iterator<TsdColumn> ite = columns.iterator();
    while (ite.hasNext())
    {
      final TsdColumn col = ite.next();
      aBuffer.append(col.getColumnPath());
      if (ite.hasNext())
        aBuffer.append(" ");
    }
    aBuffer.append("]");
  }
}
