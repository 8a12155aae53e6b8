package com.daldador.base.misc;

/**
 * A set of basic utilities for Long
 */
public final class LongUtils
{

  private LongUtils()
  {
  }

  /**
   * Parse a String into a Long
   * 
   * @param aString
   *          The string to parse
   * @return Conversion in a Long
   */
  public static Long parse(String aString)
  {
    if (aString == null)
    {
      return null;
    }
    try
    {
      // Long.valueOf rejects surrounding whitespace and values outside the long range. Both end as
      // null, just like null input.
      return Long.valueOf(aString);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /**
   * Convert a Long into a long
   * 
   * @param l
   *          the Long to convert
   * @param valueIfNull
   *          the value to return if the input is null
   * @return
   *         The long value of this Long object
   */
  public static long toPrimitive(Long l, long valueIfNull)
  {
    if (l == null)
    {
      return valueIfNull;
    }
    return l.longValue();
  }

  /**
   * @param l
   *          the Long to convert
   * @return
   *         The long value of this Long object if not null else returns 0
   */
  public static long toPrimitive(Long l)
  {
    // Null maps to 0, which cannot be told apart from a real zero.
    return toPrimitive(l, 0);
  }

}
