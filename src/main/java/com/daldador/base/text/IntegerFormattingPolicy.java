package com.daldador.base.text;

import com.valbenia.build.EBXAddonAPI;

/**
 * Integer formatting policy for the front-end.
 * 
 *
 */
@EBXAddonAPI
public final class IntegerFormattingPolicy
{
  /**
   * An immutable snapshot of an integer format's grouping settings. The package-private
   * constructor keeps creation inside this package, as in FrontEndFormattingPolicy.
   */
  private final char    groupingSeparator;
  private final boolean groupingUsed;
  private final int     groupingSize;
  private final int     minimumIntegerDigits;

  /**
   * The values are stored as given, with no range check on groupingSize or minimumIntegerDigits.
   */
  IntegerFormattingPolicy(final char groupingSeparator,
          final boolean groupingUsed,
          final int groupingSize,
          final int minimumIntegerDigits)
  {
    this.groupingSeparator = groupingSeparator;
    this.groupingUsed = groupingUsed;
    this.groupingSize = groupingSize;
    this.minimumIntegerDigits = minimumIntegerDigits;
  }
  

  /**
   * @return the grouping separator
   */
  public char getGroupingSeparator()
  {
    return this.groupingSeparator;
  }
  /**
   * @return true if grouping is used
   */
  public boolean isGroupingUsed()
  {
    return this.groupingUsed;
  }
  /**
   * @return the grouping size
   */
  public int getGroupingSize()
  {
    return this.groupingSize;
  }
  /**
   * @return minimum integer digits
   */
  public int getMinimumIntegerDigits()
  {
    return this.minimumIntegerDigits;
  }


}
