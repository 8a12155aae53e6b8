/*
 * Holds eight optional placeholder strings for year, month, day, 24-hour and 12-hour hour, minute,
 * second and AM/PM. Each part has a raw getter that returns null while unset, an OrDefault getter
 * that substitutes a fixed default, and a setter that accepts null to clear it. Equality, hashing
 * and cloning all cover the eight fields, so copies and comparisons agree with what the getters
 * report.
 */
package com.daldador.base.text;

public final class ODateTimePlaceholderContainer implements Cloneable {
  private static final String DEFAULT_YEAR = "YYYY";
  /**
   * Month and minute both default to "MM", so an OrDefault value alone does not tell which part it
   * came from.
   */
  private static final String DEFAULT_MONTH = "MM";
  private static final String DEFAULT_DAY = "DD";
  private static final String DEFAULT_HOUR24 = "H24";
  private static final String DEFAULT_HOUR12 = "H12";
  private static final String DEFAULT_MINUTE = "MM";
  private static final String DEFAULT_SECOND = "SS";
  private static final String DEFAULT_AM_PM = "AM";
  // fields
  private String year;
  /**
   * Like year, this and each field below is null while unset and changes only through its setter
   * or clone.
   */
  private String month;
  private String day;
  private String hour24;
  private String hour12;
  private String minute;
  private String second;
  private String amPm;

  @Override
  public boolean equals( Object aO ) {
    if ( this == aO ) {
      return true;
    }
    if ( aO == null || getClass() != aO.getClass() ) {
      return false;
    }

    ODateTimePlaceholderContainer that = (ODateTimePlaceholderContainer) aO;

    // Each field is compared null-safely: two nulls match, a null and a value do not, and values
    // match by String.equals.
    if ( year != null ? !year.equals( that.year ) : that.year != null ) {
      return false;
    }
    if ( month != null ? !month.equals( that.month ) : that.month != null ) {
      return false;
    }
    if ( day != null ? !day.equals( that.day ) : that.day != null ) {
      return false;
    }
    if ( hour24 != null ? !hour24.equals( that.hour24 ) : that.hour24 != null ) {
      return false;
    }
    if ( hour12 != null ? !hour12.equals( that.hour12 ) : that.hour12 != null ) {
      return false;
    }
    if ( minute != null ? !minute.equals( that.minute ) : that.minute != null ) {
      return false;
    }
    if ( second != null ? !second.equals( that.second ) : that.second != null ) {
      return false;
    }
    return amPm != null ? amPm.equals( that.amPm ) : that.amPm == null;
  }

  @Override
  public int hashCode() {
    // Combines the fields in declaration order with the factor 31, counting a null field as 0, so
    // an all-null container hashes to 0 and equal containers hash alike.
    int result = year != null ? year.hashCode() : 0;
    result = 31 * result + ( month != null ? month.hashCode() : 0 );
    result = 31 * result + ( day != null ? day.hashCode() : 0 );
    result = 31 * result + ( hour24 != null ? hour24.hashCode() : 0 );
    result = 31 * result + ( hour12 != null ? hour12.hashCode() : 0 );
    result = 31 * result + ( minute != null ? minute.hashCode() : 0 );
    result = 31 * result + ( second != null ? second.hashCode() : 0 );
    result = 31 * result + ( amPm != null ? amPm.hashCode() : 0 );
    return result;
  }

  @Override
  protected Object clone() {
    // super.clone already copies every field and the assignments below set the same values again;
    // sharing the strings is harmless because String is immutable.
    try {
      ODateTimePlaceholderContainer clone = (ODateTimePlaceholderContainer) super.clone();
      clone.year = year;
      clone.month = month;
      clone.day = day;
      clone.hour24 = hour24;
      clone.hour12 = hour12;
      clone.minute = minute;
      clone.second = second;
      clone.amPm = amPm;

      return clone;
    } catch ( CloneNotSupportedException e ) {
      // The class implements Cloneable, so Object.clone does not throw here; the catch only
      // satisfies the checked exception.
      throw new InternalError( e );
    }
  }

  public String getYear() {
    return year;
  }

  /**
   * Returns "YYYY" while no year is set; an empty string counts as set and is returned as is.
   */
  public String getYearOrDefault() {
    if ( year != null ) {
      return year;
    } else {
      return DEFAULT_YEAR;
    }
  }

  public void setYear( String aYear ) {
    year = aYear;
  }

  public String getMonth() {
    return month;
  }

  public String getMonthOrDefault() {
    if ( month != null ) {
      return month;
    } else {
      return DEFAULT_MONTH;
    }
  }

  public void setMonth( String aMonth ) {
    month = aMonth;
  }

  public String getDay() {
    return day;
  }

  public String getDayOrDefault() {
    if ( day != null ) {
      return day;
    } else {
      return DEFAULT_DAY;
    }
  }

  public void setDay( String aDay ) {
    day = aDay;
  }

  public String getHour24() {
    return hour24;
  }

  public String getHour24OrDefault() {
    if ( hour24 != null ) {
      return hour24;
    } else {
      return DEFAULT_HOUR24;
    }
  }

  public void setHour24( String aHour24 ) {
    hour24 = aHour24;
  }

  public String getHour12() {
    return hour12;
  }

  public String getHour12OrDefault() {
    if ( hour12 != null ) {
      return hour12;
    } else {
      return DEFAULT_HOUR12;
    }
  }

  public void setHour12( String aHour12 ) {
    hour12 = aHour12;
  }

  public String getMinute() {
    return minute;
  }

  public String getMinuteOrDefault() {
    if ( minute != null ) {
      return minute;
    } else {
      return DEFAULT_MINUTE;
    }
  }

  public void setMinute( String aMinute ) {
    minute = aMinute;
  }

  public String getSecond() {
    return second;
  }

  public String getSecondOrDefault() {
    if ( second != null ) {
      return second;
    } else {
      return DEFAULT_SECOND;
    }
  }

  public void setSecond( String aSecond ) {
    second = aSecond;
  }

  public String getAmPm() {
    return amPm;
  }

  public String getAmPmOrDefault() {
    // Returns "AM" while unset, whether or not a 12-hour placeholder is set.
    if ( amPm != null ) {
      return amPm;
    } else {
      return DEFAULT_AM_PM;
    }
  }

  public void setAmPm( String aAmPm ) {
    amPm = aAmPm;
  }
}
