/*
 * Gives each Clock its own counter of ids. nextId takes the larger of the previous id plus one and
 * the current time scaled by the resolution. timestampToId and idToTimeStamp convert between the
 * two scales by shifting.
 */
package com.daldador.base.misc;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Source of unique, strictly increasing ids derived from the current time.
 * <p>
 * An id is a timestamp in milliseconds shifted left by the resolution of the clock, the number of
 * low bits left free for the ids given within the same millisecond. With the default resolution of
 * 12 bits, 4096 ids can be given per millisecond before the ids run ahead of the time; they catch
 * up as soon as fewer ids are asked for. Any id converts back to the time it was given at with
 * {@link #idToTimeStamp(long)}.
 * </p>
 * <p>
 * Ids stay below 2<sup>61</sup> for any time until the year 2999, so they fit in the 61 bits kept
 * for transaction ids in stored records.
 * </p>
 */
public final class Clock
{
  private static final int DEFAULT_RESOLUTION_BITS = 12;

  /**
   * The same shift width is used by nextId and by both conversions, so they always agree.
   */
  private final int resolutionBits;

  /**
   * The last id given; 0 before the first one.
   */
  private final AtomicLong lastId = new AtomicLong();

  private Clock(int aResolutionBits)
  {
    this.resolutionBits = aResolutionBits;
  }

  /**
   * Each call creates an independent clock: ids are unique only among the ids of the same clock.
   */
  public static Clock newClockWithDefaultResolution()
  {
    return new Clock(DEFAULT_RESOLUTION_BITS);
  }

  /**
   * Returns a new id, greater than any id given before by this clock and at least the id of the
   * current time. Thread-safe.
   */
  public long nextId()
  {
    // The time is read once, before the loop, so retries reuse it.
    final long timeId = timestampToId(System.currentTimeMillis());
    while (true)
    {
      final long last = this.lastId.get();
      // Example with 12 bits: at 1000 ms the time id is 4096000. If last is 4096005, the result is
      // 4096006; once the time moves past, the time id wins.
      final long next = Math.max(last + 1, timeId);
      // Fails when another thread stored an id since the get; the loop retries with the new last,
      // so no two threads return the same id.
      if (this.lastId.compareAndSet(last, next))
      {
        return next;
      }
    }
  }

  /**
   * Returns the smallest id of the specified time in milliseconds.
   */
  public long timestampToId(long aTimestamp)
  {
    // Example: 1000 ms shifted by 12 gives 4096000.
    return aTimestamp << this.resolutionBits;
  }

  /**
   * Returns the time in milliseconds at which the specified id was given.
   */
  public long idToTimeStamp(long anId)
  {
    // The arithmetic shift drops the low bits: 4096005 >> 12 = 1000.
    return anId >> this.resolutionBits;
  }
}
