/*
 * Makes CteQueryResult.getFieldNames reachable from other packages through a public static method
 * that passes the tuple straight through.
 */
package com.valbenia.cce.calcite;

import com.valbenia.query.Tuple;

import java.util.List;

/**
 * Link to the package members of the query results, for the classes of other packages.
 */
public final class TupleBridge
{
  private TupleBridge()
  {
  }

  /**
   * @param aTuple a row of a {@link CteQueryResult}
   * @return the names of the fields of the row, in their order
   */
  public static List<String> getFieldNames(final Tuple aTuple)
  {
    return CteQueryResult.getFieldNames(aTuple);
  }
}
