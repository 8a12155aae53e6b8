/*
 * Casts an internal list value to List<Object> without checking it; a non-List value throws
 * ClassCastException.
 */
package com.valbenia.cce.icc;

import java.util.List;

public final class IccListHelper
{
  @SuppressWarnings("unchecked")
  public static List<Object> castToExpectedType(Object internalIccValue)
  { return (List<Object>)internalIccValue; }

  
}
