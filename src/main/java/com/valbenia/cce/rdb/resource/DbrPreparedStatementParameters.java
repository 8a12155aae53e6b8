/*
 * Records the string form of each positional parameter of one prepared statement, indexed from
 * zero, in an array whose size is fixed at construction.
 */
package com.valbenia.cce.rdb.resource;

import java.util.Arrays;

final class DbrPreparedStatementParameters
{
  private static final String UNSET = "\u00f8";

  private final String[] params;

  DbrPreparedStatementParameters(final int aParamCount)
  {
    // The slots hold null until reset fills every one with the UNSET marker.
    this.params = new String[aParamCount];
  }

  void reset()
  {
    for (int i = 0; i < this.params.length; i++)
    {
      this.params[i] = DbrPreparedStatementParameters.UNSET;
    }
  }

  String getParameter(final int i)
  {
    // Any index outside 0 to count minus one throws ArrayIndexOutOfBoundsException.
    return this.params[i];
  }

  void setParameter(final int anIndex, final String aValue)
  {
    this.params[anIndex] = aValue;
  }

  @Override
  public String toString()
  {
    return Arrays.toString(this.params);
  }
}
