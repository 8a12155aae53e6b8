/*
 * Time helpers: displayDuration splits a millisecond count into years, months, days, hours,
 * minutes and seconds through getDuration, then formats each non-zero part with addDurationInfo.
 * Other methods report milliseconds elapsed since a fixed reference date or seconds since the VM
 * started, and waits are delegated to ThreadUtils.
 */
package com.daldador.base.misc;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Time utility methods
 */
@EBXInternalAPI
public final class TimeUtils
{
  /**
   * Parsed once at class initialization with a pattern that has no zone, so the instant is
   * midnight in the JVM default time zone; a parse failure surfaces as an EbxRuntimeException
   * while the class initializes.
   */
  private static final Date ORCHESTRA_BIRTH = computeOrchestraBirth();

  private static Date computeOrchestraBirth()
  {
    try
    {
      return new SimpleDateFormat("yyyy/MM/dd").parse("2000/10/20");
    }
    catch (ParseException e)
    {
      throw new EbxRuntimeException("Cannot compute date", e);
    }
  }

  private static void
  addDurationInfo(
    Short value,
    String label, 
    StringBuilder sb)
  {
    final short valueS = value.shortValue();
    // A zero part is skipped entirely, so neither its label nor its trailing space appears.
    if (valueS == 0)
    {
      return;
    }
    if (valueS > 0)
    {
      sb.append(valueS);
      sb.append(" ");
      sb.append(label);
    }
    // The plural suffix is added only above one, and every written part ends with a space, so a
    // non-empty result always keeps a trailing space.
    if (valueS > 1)
    {
      sb.append("s");
    }
    sb.append(" ");
  }
  
  /**
   * This method displays a long duration information in a readable format.
   * @param timeDurationInMilliseconds something like etime.
   * @return string describing the duration
   *         Duration example : "2 years 3 months 4 days 8 hours 34 minutes 6 seconds "
   */
  public static String
  displayDuration(
    long timeDurationInMilliseconds)
  {
	  // Example: 90,061,000 ms splits into 1 day, 1 hour, 1 minute and 1 second and prints as "1
	  // day 1 hour 1 minute 1 second "; milliseconds below a whole second are dropped.
	  StringBuilder result = new StringBuilder("");
    List<Short> timeStamps = getDuration(timeDurationInMilliseconds);
    addDurationInfo(timeStamps.get(0), "year", result);
    addDurationInfo(timeStamps.get(1), "month", result);
    addDurationInfo(timeStamps.get(2), "day", result);
    addDurationInfo(timeStamps.get(3), "hour", result); 
    addDurationInfo(timeStamps.get(4), "minute", result); 
    addDurationInfo(timeStamps.get(5), "second", result);
    return result.toString();
  }

  /**
   * @return le délai depuis la naissance d'Orchestra.
   */
  public static long
  elapsedTimeSinceOrchestraBirth()
  {
    return (System.currentTimeMillis() - ORCHESTRA_BIRTH.getTime());
  }

  /**
   * Return the Time elapsed since the VM started
   *
   * @return the number of ms elapsed since the VM started
   * @see VM.StartedTime
   */
  private static long
  elapsedTimeSinceVMStart()
  {
    return System.currentTimeMillis() - VM.StartedTime.getTime();
  }

  /**
   * Return the Time elapsed since the VM started
   *
   * @return the number of seconds elapsed since the VM started
   * @see VM.StartedTime
   */
  public static int
  elapsedTimeInSecondsSinceVMStart()
  {
    // Integer division truncates, so 1,999 ms elapsed reports 1 second.
    return (int) (elapsedTimeSinceVMStart() / 1000);
  }

  /**
   * Wait 1 millisecond.
   */
  public static void
  waitOneMillisec()
  {
    TimeUtils.waitMillisec(1);
  }

  /**
   * Wait for milliSecs MilliSec.
   * <p>
   *
   * @param milliSecs : the number of MilliSec to wait
   */
  public static void
  waitMillisec(
    int milliSecs)
  {
    ThreadUtils.sleepCatchingInterrupt(milliSecs);
  }

  private static List<Short>
  getDuration(long
    timeDurationInMilliseconds)
  {
    // DEBUG is a local constant set to false, so every logging block below is skipped.
    final boolean
    DEBUG = false;

    // Constants
    final long
    refSecond = 1000;
    final long
    refMinute = 60 * refSecond;
    final long
    refHour = 60 * refMinute;
    final long
    refDay = 24 * refHour;
    // A month is taken as 30.42 days, about 2,628,288,000 ms after truncation to long, and a year
    // as twelve such months, about 365 days, so these units are averages rather than calendar
    // months and years.
    final long
    refMonth = (long) (30.42 * refDay);
    final long
    refYear = 12 * refMonth;
    // Members :
    short
    nbSeconds;
    short
    nbMinutes;
    short
    nbHours;
    short
    nbDays;
    short
    nbMonths;
    short
    nbYears;

    if (DEBUG)
    {
      VM.log.kernelDebug("In time duration Constructor");
      VM.log.kernelDebug("long : " + timeDurationInMilliseconds);
    }
    // The sign is dropped, so a negative duration is split like its absolute value.
    if (timeDurationInMilliseconds < 0)
    {
      timeDurationInMilliseconds = -timeDurationInMilliseconds;
    }

    // Each unit takes the whole quotient and passes the remainder to the next smaller unit; every
    // count below years is bounded by the larger unit, so its cast to short cannot overflow.
    nbYears = (short) (timeDurationInMilliseconds / refYear);
    timeDurationInMilliseconds %= refYear;
    if (DEBUG)
    {
      VM.log.kernelDebug("nb years:" + nbYears);
      VM.log.kernelDebug("New long : " + timeDurationInMilliseconds);
    }
    nbMonths = (short) (timeDurationInMilliseconds / refMonth);
    timeDurationInMilliseconds %= refMonth;
    if (DEBUG)
    {
      VM.log.kernelDebug("nb months:" + nbMonths);
      VM.log.kernelDebug("New long : " + timeDurationInMilliseconds);
      VM.log.kernelDebug("" + refDay);
    }
    nbDays = (short) (timeDurationInMilliseconds / refDay);
    timeDurationInMilliseconds %= refDay;
    if (DEBUG)
    {
      VM.log.kernelDebug("nb days:" + nbDays);
      VM.log.kernelDebug("New long : " + timeDurationInMilliseconds);
    }
    nbHours = (short) (timeDurationInMilliseconds / refHour);
    timeDurationInMilliseconds %= refHour;
    if (DEBUG)
    {
      VM.log.kernelDebug("nb hours:" + nbHours);
      VM.log.kernelDebug("New long : " + timeDurationInMilliseconds);
    }
    nbMinutes = (short) (timeDurationInMilliseconds / refMinute);
    timeDurationInMilliseconds %= refMinute;
    if (DEBUG)
    {
      VM.log.kernelDebug("nb minutes:" + nbMinutes);
      VM.log.kernelDebug("New long : " + timeDurationInMilliseconds);
    }
    nbSeconds = (short) (timeDurationInMilliseconds / refSecond);
    if (DEBUG)
    {
      VM.log.kernelDebug("nb seconds:" + nbSeconds);
    }
    // The order, years down to seconds, is what displayDuration relies on when it reads positions
    // 0 to 5.
    final List<Short> result = new ArrayList<>();
    result.add(nbYears);
    result.add(nbMonths);
    result.add(nbDays);
    result.add(nbHours);
    result.add(nbMinutes);
    result.add(nbSeconds);
    return result;
  }

}
