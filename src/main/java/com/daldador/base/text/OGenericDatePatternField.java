/*
 * Describes one run of a date pattern letter: the letter, the run's length, a Calendar field, a
 * suffix naming its category, and a hidden flag. The constructor derives the calendar field, the
 * suffix and the initial hidden state from the letter alone. computeVisibleFields later hides
 * fields whose suffix has already appeared. Era, am/pm, time zone and unrecognised letters start
 * hidden.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

import java.util.Calendar;

@EBXInternalAPI
public final class OGenericDatePatternField extends OGenericDatePattern
{
  protected char ch = 0;
  protected int len = 0;
  protected int beginIndex = 0;
  /**
   * Set by the constructor for some letters, and later by setHidden. It is read to decide which
   * fields stay visible.
   */
  protected boolean hidden = false;
  /**
   * After construction this is always one of the constants below, which lets suffixes be compared
   * by reference.
   */
  protected String suffix = null;
  protected int calendarField = 0;

  /**
   * These constants group letters by category, and several letters share one.
   */
  public static final String SuffixMilliSecond = "millisecond";
  public static final String SuffixSecond = "second";
  public static final String SuffixMinute = "minute";
  public static final String SuffixAmPm = "ampm";
  public static final String SuffixHour = "hour";
  public static final String SuffixDay = "day";
  public static final String SuffixWeek = "week";
  public static final String SuffixMonth = "month";
  public static final String SuffixYear = "year";
  public static final String SuffixEra = "era";
  public static final String SuffixTimeZone = "timezone";
  public static final String SuffixUnknown = "unknown";


  public OGenericDatePatternField(char character, int length, int beginIdx)
  {
    this.ch = character;
    this.len = length;
    this.beginIndex = beginIdx;

    switch (this.ch)
    {
      case 'G':
        this.suffix = SuffixEra;
        this.calendarField = Calendar.ERA;
        this.hidden = true;
        break;
      case 'y':
        this.suffix = SuffixYear;
        this.calendarField = Calendar.YEAR;
        break;
      case 'M':
        this.suffix = SuffixMonth;
        this.calendarField = Calendar.MONTH;
        break;
      case 'd':
        this.calendarField = Calendar.DAY_OF_MONTH;
        this.suffix = SuffixDay;
        break;
      // Day of year, day of week in month and day of week all share the day suffix with d, so only
      // the first of them in a pattern stays visible.
      case 'D':
        this.calendarField = Calendar.DAY_OF_YEAR;
        this.suffix = SuffixDay;
        break;
      case 'F':
        this.calendarField = Calendar.DAY_OF_WEEK_IN_MONTH;
        this.suffix = SuffixDay;
        break;
      case 'E':
        this.calendarField = Calendar.DAY_OF_WEEK;
        this.suffix = SuffixDay;
        break;
      // W and w share the week suffix, so only the first of the two in a pattern stays visible.
      case 'W':
        this.calendarField = Calendar.WEEK_OF_MONTH;
        this.suffix = SuffixWeek;
        break;
      case 'w':
        this.calendarField = Calendar.WEEK_OF_YEAR;
        this.suffix = SuffixWeek;
        break;
      case 'a':
        this.calendarField = Calendar.AM_PM;
        this.suffix = SuffixAmPm;
        this.hidden = true;
        break;
      // All hour letters map to the same field
      case 'h':
      case 'K':
      case 'H':
      case 'k':
        this.calendarField = Calendar.HOUR_OF_DAY;
        this.suffix = SuffixHour;
        break;
      case 'm':
        this.calendarField = Calendar.MINUTE;
        this.suffix = SuffixMinute;
        break;
      case 's':
        this.calendarField = Calendar.SECOND;
        this.suffix = SuffixSecond;
        break;
      case 'S':
        this.calendarField = Calendar.MILLISECOND;
        this.suffix = SuffixMilliSecond;
        break;
      case 'z':
        this.calendarField = Calendar.ZONE_OFFSET;
        this.suffix = SuffixTimeZone;
        this.hidden = true;
        break;
      // Unknown letters keep calendarField at 0, the same value as Calendar.ERA, so only the
      // suffix tells them apart from G.
      default:
        this.suffix = SuffixUnknown;
        this.hidden = true;
        break;
    }
  }


  /**
   * Compares every property, including the mutable hidden flag, so a field compares differently
   * after setHidden.
   */
  @Override
  public final boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof OGenericDatePatternField))
    {
      return false;
    }
    final OGenericDatePatternField other = (OGenericDatePatternField) x;
    if (this.beginIndex == other.beginIndex && this.calendarField == other.calendarField && this.ch == other.ch && this.hidden == other.hidden
        && this.len == other.len && (this.suffix == null ? other.suffix == null : this.suffix.equals(other.suffix)))
    {
      return true;
    }
    return false;
  }


  /**
   * Mixes the same properties as equals, using 1231 and 1237 for the flag as Boolean.hashCode
   * does. Because hidden is included, the hash changes after setHidden, so a field must not be
   * changed while it is held in a hash-based collection.
   */
  @Override
  public final int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + this.beginIndex;
    result = prime * result + this.calendarField;
    result = prime * result + this.ch;
    result = prime * result + (this.hidden ? 1231 : 1237);
    result = prime * result + this.len;
    result = prime * result + (this.suffix == null ? 0 : this.suffix.hashCode());
    return result;
  }


  public final int getCalendarField()
  {
    return this.calendarField;
  }


  public final int getLen()
  {
    return this.len;
  }


  public final String getSuffix()
  {
    return this.suffix;
  }


  @Override
  public boolean isField()
  {
    return true;
  }


  public final boolean isHidden()
  {
    return this.hidden;
  }


  /**
   * computeVisibleFields calls this to hide later fields that share a suffix.
   */
  public final void setHidden(boolean newHidden)
  {
    this.hidden = newHidden;
  }


  /**
   * Prints only the suffix, so fields with different letters but the same suffix print alike.
   */
  @Override
  public final String toString()
  {
    return new OToString("DatePatternField").appendItem(this.suffix).finish();
  }
}
