/*
 * Named table that creates its column objects on demand and caches them by name.
 */
package com.valbenia.cce.rdb.rqe;

import com.daldador.base.misc.OToString;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class RqeTable
{
  private final String                                           name;
  /**
   * Insertion order is kept, so getColumnNames lists columns in the order they were first
   * requested.
   */
  private final Map<String, RqeColumn> columns = new LinkedHashMap<String, RqeColumn>();

  protected RqeTable(String aTableName)
  {
    super();
    this.name = aTableName;
  }

  public final String getName()
  {
    return this.name;
  }

  final Collection<String> getColumnNames()
  {
    return this.columns.keySet();
  }

  /**
   * The first request for a name creates a column bound to this table; later requests return that
   * same object.
   */
  public final RqeColumn getColumn(String aColumnName)
  {
    if(!this.columns.containsKey(aColumnName))
    {
      this.columns.put(aColumnName, new RqeColumn(aColumnName, this));
    }
    return this.columns.get(aColumnName);
  }

  @Override
  public final String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(this.name);
    return oto.finishWithHashCode();
  }

}
