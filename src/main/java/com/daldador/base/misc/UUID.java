package com.daldador.base.misc;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.RepositoryId;

import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/**
 * <b>Please note that <code>UUID</code> is released as an <i>EBX Internal API</i>.</b>
 * <p>
 * <code>UUID</code> is a UUID type 1.
 * </p>
 */

@EBXInternalAPI
public final class UUID
{
  /**
   * Selects one 4-bit nibble once it has been shifted down; used as an index into HEX_DIGITS.
   */
  private static final long      HEX_CHAR_MASK                               = 0xF;

  private static final char[]    HEX_DIGITS                                  =
  { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  /**
   * Milliseconds from 1582-10-15 to 1970-01-01, the start of the UUID time counter. For example,
   * Java time 0 becomes (0 + 12219292800000) * 10000 = 122192928000000000 ticks of 100 ns.
   */
  private static final long      TIME_OFFSET                                 = 12219292800000L;

  /**
   * Last timestamp handed out by createFromCurrentTimeStamp in this VM. It starts at 0 and only
   * ever increases.
   */
  private static final AtomicLong LAST_TIME_USED                             = new AtomicLong();
  /**
   * Masked to 14 bits (0..16383), so that after the shift by 48 it stays below the two variant
   * bits at 62-63. It is picked once per class load, so every UUID from this VM shares it.
   */
  private static final int       CLOCK_SEQUENCE         = VM.randomGenerator.nextInt(Integer.MAX_VALUE) & 16383;

  public static final int        MAX_UUID_LENGTH                             = 36;

  private final long             mostSigBits;
  private final long             leastSigBits;

  private static final SecureRandom NUMBER_GENERATOR = new SecureRandom();

  private UUID(final byte[] data)
  {
    long msb = 0;
    long lsb = 0;
    assert data.length == 16;
    for (int i = 0; i < 8; i++)
    {
      // The & 0xff stops a negative byte from sign-extending over bits already accumulated.
      msb = msb << 8 | data[i] & 0xff;
    }
    for (int i = 8; i < 16; i++)
    {
      lsb = lsb << 8 | data[i] & 0xff;
    }
    this.mostSigBits = msb;
    this.leastSigBits = lsb;
  }

  /**
   * @param msb
   *          The most significant bits of this UUID
   * @param lsb
   *          The least significant bits of this UUID
   */
  public UUID(final long msb, final long lsb)
  {
    this.mostSigBits = msb;
    this.leastSigBits = lsb;
  }

  /**
   * Generates a new random {@code UUID}.
   * 
   * @return A randomly generated {@code UUID}.
   */
  public static UUID randomUUID()
  {
    final byte[] randomBytes = new byte[16];
    NUMBER_GENERATOR.nextBytes(randomBytes);
    randomBytes[6] &= 0x0f; /* clear version */
    randomBytes[6] |= 0x40; /* set to version 4 */
    randomBytes[8] &= 0x3f; /* clear variant */
    randomBytes[8] |= 0x80; /* set to IETF variant */
    return new UUID(randomBytes);
  }

  /**
   * This method is used to create a UUID with a specified date, and a repository ID. The UUID
   * created by this method is not unique in time.
   * 
   * @param aDate
   *          the specified date used to create the UUID
   * @param repositoryId
   *          the repository ID used to create the UUID
   * 
   * @return a UUID created with the given parameters
   */
  public static UUID createFromDate(final Date aDate, final RepositoryId repositoryId)
  {
    final long time = convertTimeStamp(aDate.getTime());
    return generateUuid(repositoryId, time);
  }

  /**
   * Creates a UUID using random {@link RepositoryId}.
   * 
   * @return a UUID created with the given parameters
   */
  public static UUID createWithRandomRepositoryId()
  {
    return createFromCurrentTimeStamp(RepositoryId.createRandomly());
  }
  /**
   * This method is used to create a UUID with the current date. The UUID created by this method is
   * unique in time.
   * 
   * @return a UUID created with the given parameters
   */
  public static UUID createFromCurrentTimeStamp(final RepositoryId aRepositoryId)
  {
    long currentTime = convertTimeStamp(System.currentTimeMillis());
    final long lastTime = LAST_TIME_USED.get();
    // The clock may not have moved, or another thread may have won the race. Either way, take the
    // next tick after the last one used, so timestamps stay strictly increasing per VM. Each
    // millisecond spans 10000 ticks, so a burst can run ahead of the real clock.
    if (currentTime <= lastTime || !LAST_TIME_USED.compareAndSet(lastTime, currentTime))
    {
      currentTime = LAST_TIME_USED.incrementAndGet();
    }
    return generateUuid(aRepositoryId, currentTime);
  }

  private static long convertTimeStamp(final long aTime)
  {
    // Based on the algorithm specified in RFC 4122 :
    // - Convert the timestamp to 100-nanoseconds counter
    // - Add an offset because the UUID timestamp counter starts on
    // October 15, 1582 and not on January 1, 1970
    return (aTime + TIME_OFFSET) * 10000L;
  }
  

  private static UUID generateUuid(final RepositoryId aRepositoryId, final long aTimeStamp)
  {
    // Add the repositoryId last 6 bytes (lowest)
    long lsb = aRepositoryId.getLong() & 0xFFFFFFFFFFFFL;

    // Add the clockSequence in the most significant bits of lsb, and activate
    // the most significant bit (must be set to 1 according to the RFC 4122)
    lsb = lsb | ((long) (getClockSequence()) << 48);
    // Sets bit 63. The clock sequence never reaches bit 62, so the variant reads as binary 10.
    lsb = lsb | (0x8L << 60);

    // The timestamp is split into three parts. Bits 0-31 go to msb bits 32-63, bits 32-47 go to
    // msb bits 16-31, and bits 48-59 go to msb bits 0-11. The top 4 bits of the timestamp are
    // dropped, and bits 12-15 are left for the version.
    long msb = aTimeStamp << 32;
    msb |= (aTimeStamp & 0xFFFF00000000L) >>> 16;
    msb |= (aTimeStamp >>> 48) & 0x0FFF;
    // set version to 1
    msb |= 0x1000;

    return new UUID(msb, lsb);
  }


  /**
   * Parses an EBX UUID string to make a new UUID object.
   * 
   */
  public static UUID parseString(final String aUuidString)
  {
    // Expects the 36-character hyphenated form. Indices 0-17 hold 16 hex digits for msb and 19-35
    // hold 16 for lsb. Hyphens are skipped wherever they appear, and a string shorter than 36
    // characters fails in charAt.
    return new UUID(parseLong(aUuidString, 0, 18), parseLong(aUuidString, 19, MAX_UUID_LENGTH));
  }

  private static long parseLong(final CharSequence s, final int offSet, final int limit)
  {
    long out = 0;
    for (int i = offSet; i < limit; i++)
    {
      final char c = s.charAt(i);
      if ('-' == c)
      {
        continue;
      }
      out <<= 4;
      // Accepts 0-9, A-F and a-f. Any other non-hyphen character throws.
      if (c < ('0' + 10) && c > '0' - 1)
      {
        out |= c - '0';
      }
      else if (c < ('A' + 6) && c > ('A' - 1))
      {
        out |= c - 'A' + 10;
      }
      else if (c < ('a' + 6) && c > ('a' - 1))
      {
        out |= c - 'a' + 10;
      }
      else
      {
        throw new IllegalArgumentException("Invalid UUID string: " + s);
      }
    }
    return out;
  }

  /**
   * Returns the <tt>version type</tt> of this UUID.
   * 
   * @return The version type of this <tt>UUID</tt>.
   */
  int version()
  {
    // The version sits in msb bits 12-15. The mask removes any sign bits brought in by the
    // arithmetic shift.
    return (int) (mostSigBits >> 12 & 0x0F);
  }

  private long timestamp()
  {
    if (version() != 1)
    {
      throw new UnsupportedOperationException("Not a time-based UUID: " + formatNoError());
    }
    // Reverses the layout built in generateUuid to recover the 60-bit tick count.
    long result = (mostSigBits & 0x0000000000000FFFL) << 48;
    result |= (mostSigBits >> 16 & 0x000000000000FFFFL) << 32;
    result |= mostSigBits >>> 32;
    return result;
  }

  public Date getDate()
  {
    return new Date(getJavaTimeStamp());
  }

  long getJavaTimeStamp()
  {
    long t = timestamp();
    // Integer division drops the sub-millisecond ticks. UUIDs bumped within the same millisecond
    // therefore map back to the same Date.
    t /= 10000L;
    t -= TIME_OFFSET;
    return t;
  }

  public String format()
  {
    return format(true);
  }

  public String format32Characters()
  {
    return format(false);
  }

  private String format(final boolean includeSeparator)
  {
    // 32 hex digits, plus 4 hyphens when separators are included, gives 36.
    final StringBuilder sb = new StringBuilder(includeSeparator ? MAX_UUID_LENGTH : 32);

    int i = 60;
    do
    {
      final int c = (int) (mostSigBits >>> i & HEX_CHAR_MASK);
      sb.append(HEX_DIGITS[c]);
      // Hyphens after the nibbles at shifts 32 and 16 give the 8-4-4 grouping. In lsb, the one
      // after shift 48 gives 4-12.
      if (includeSeparator && (32 == i || 16 == i))
      {
        sb.append('-');
      }
    }
    while ((i -= 4) >= 0);
    if (includeSeparator)
    {
      sb.append('-');
    }
    i = 60;
    do
    {
      final int c = (int) (leastSigBits >>> i & HEX_CHAR_MASK);
      sb.append(HEX_DIGITS[c]);
      if (includeSeparator && 48 == i)
      {
        sb.append('-');
      }
    }
    while ((i -= 4) >= 0);
    return sb.toString();
  }

  private String formatNoError()
  {
    try
    {
      return format();
    }
    catch (final RuntimeException ex)
    {
      // Error case that should never happen
      return Long.toHexString(mostSigBits) + ':' + Long.toHexString(leastSigBits);
    }
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(formatNoError()).finishWithHashCode();
  }

  @Override
  public int hashCode()
  {
    // Folds both halves into 32 bits. It uses the same two fields as equals, so equal UUIDs hash
    // alike.
    return (int) (mostSigBits >> 32 ^ mostSigBits ^ leastSigBits >> 32 ^ leastSigBits);
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (!(obj instanceof UUID))
    {
      return false;
    }

    final UUID id = (UUID) obj;

    return mostSigBits == id.mostSigBits && leastSigBits == id.leastSigBits;
  }


  private static int getClockSequence()
  {
    return CLOCK_SEQUENCE;
  }

  /**
   * Please note that methods below are EBX Internal API. Please do not use them.
   */
  public Long getMsb()
  {
    return Long.valueOf(mostSigBits);
  }

  public Long getLsb()
  {
    return Long.valueOf(leastSigBits);
  }
}
