/*
 * Holds one parsed line of the performance log. The eight text columns that PerformanceLogger
 * writes are passed in, the start time and duration are parsed to numbers, and Info1 and Info2 are
 * merged into one operation label.
 */
package com.daldador.base.misc.perf;

/**
 * Performance measure from a performance log file entry.
 *
 */
public final class PerformanceLogMeasure
{
  /** Start time. */
  private final long startTime;

  /** Duration in ms. */
  private final int duration;

  /** Operation, suffixed by Info2 if it was set. */
  private final String operation;

  /**
   * Error column text, which the logger writes as "-" when the entry had no error message.
   */
  private final String error;

  /** Operation category (xmlimport, xmlexport, etc). */
  private final String category;

  /** Thread name. */
  private final String threadName;

  private final String date;

  public PerformanceLogMeasure(final String date, final String threadName,
      final String startTime, final String category, final String duration,
      final String info1, final String info2, final String error)
  {
    super();
    this.date = date;
    this.threadName = threadName;
    this.startTime = Long.parseLong(startTime);
    this.category = category;
    // Both parses throw NumberFormatException on non-numeric text, and the logger writes duration
    // as a long, so it must fit in an int here.
    this.duration = Integer.parseInt(duration);
    // Example: info1 "load" with info2 "-" gives "load", while info2 "p1" gives "load [p1]".
    this.operation =
      PerformanceLogger.EMPTY.equals(info2) ? info1 : info1 + " [" + info2 + "]";
    this.error = error;
  }

  public final long getStartTime()
  {
    return this.startTime;
  }

  public final int getDuration()
  {
    return this.duration;
  }

  public final String getDate()
  {
    return this.date;
  }

  public String getThreadName()
  {
    return this.threadName;
  }

  public String getCategory()
  {
    return this.category;
  }

  public final String getOperation()
  {
    return this.operation;
  }

  public String getError()
  {
    return this.error;
  }

}
