/*
 * Formats a set of internal values for display, showing at most three of them.
 */
package com.valbenia.cce.icc;

import java.util.Iterator;
import java.util.Set;

/**
 * Helper for internal ICC values.
 *
 */
public final class IccValueHelper
{
  
  /**
   * Elements appear in iteration order, joined by ", " and rendered with String.valueOf, so null
   * prints as "null". For {a, b, c, d} the result is "[a, b, c...]". Because the check runs right
   * after the third element, a set of exactly three elements also ends in "...". An empty set
   * gives "[]".
   */
  public static String toString(final Set<Object> internalIccValues)
  {
    final int nbMaxValuesToDisplay=3; // Note: only the first values are displayed, followed by "...".
    final StringBuilder buf=new StringBuilder();
    buf.append("[");
    final Iterator<Object> iterator=internalIccValues.iterator();
    int counter=0;
    while(iterator.hasNext())
    {
      if (counter>0)
      {
        buf.append(", ");
      }
      counter++;
      final Object element=iterator.next();
      buf.append(String.valueOf(element));
      if (counter>=nbMaxValuesToDisplay)
      {
        buf.append("...");
        break;
      }
    }
    buf.append("]");
    return buf.toString();
  }

}
