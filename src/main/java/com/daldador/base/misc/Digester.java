/*
 * Feeds a chain of typed values into one MD5 state and turns that state into a UUID tag. Callers
 * chain `digest` calls. `digest(Object)` looks at the runtime type and either passes the value to
 * a typed overload or writes it itself, while `Digestible` objects and search strategies call back
 * into this same digester to feed their own parts. Every value goes through the private update
 * helpers, which write a kind byte, then big-endian ints and longs and length-prefixed byte
 * arrays. The only state is the `MessageDigest`, which keeps growing with each call.
 * `getVersionTag` reads a clone of it, so a tag can be taken at any point without ending the
 * chain.
 */
package com.daldador.base.misc;

import com.valbenia.search.strategy.SearchStrategy;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

/**
 * Computes a version tag from a sequence of significant values.
 * <p>
 * Values are fed in order through the <code>digest</code> methods, which return this digester so
 * that calls can be chained. {@link #getVersionTag()} then gives a name-based UUID (type 3) built
 * from an MD5 hash of everything digested so far: the same values in the same order always give
 * the same tag, in any VM.
 * </p>
 * <p>
 * Each value is written with a marker of its kind and, for strings and arrays, its length, so that
 * for example digesting "ab" then "c" does not give the same tag as "a" then "bc".
 * </p>
 */
public final class Digester
{
  /**
   * An object that knows which of its settings are significant for a digest.
   */
  public interface Digestible
  {
    /**
     * Feeds the significant settings of this object into the specified digester.
     */
    void updateDigest(Digester aDigester);
  }

  /**
   * Its 16-byte hash fills exactly the 128 bits of one UUID.
   */
  private static final String ALGORITHM = "MD5";

  /**
   * One of these bytes comes before every value, so equal raw bytes of different kinds still hash
   * apart: int 1 gives I,0,0,0,1, boolean true gives Z,1 and null gives the single byte N.
   */
  private static final byte KIND_NULL = 'N';
  private static final byte KIND_STRING = 'S';
  private static final byte KIND_INT = 'I';
  private static final byte KIND_LONG = 'L';
  private static final byte KIND_BOOLEAN = 'Z';
  private static final byte KIND_UUID = 'U';
  private static final byte KIND_DATE = 'D';
  private static final byte KIND_ENUM = 'E';
  private static final byte KIND_BYTES = 'B';
  private static final byte KIND_CHARS = 'C';
  private static final byte KIND_COLLECTION = 'T';
  private static final byte KIND_OBJECT = 'O';

  /**
   * The only state, owned by this instance; each digest call appends to it, and nothing in this
   * class resets it.
   */
  private final MessageDigest messageDigest;

  public Digester()
  {
    try
    {
      this.messageDigest = MessageDigest.getInstance(ALGORITHM);
    }
    catch (NoSuchAlgorithmException ex)
    {
      // Every Java platform is required to provide MD5.
      throw new IllegalStateException("Message digest " + ALGORITHM + " is not available", ex);
    }
  }

  public Digester digest(String aString)
  {
    if (aString == null)
    {
      return digestNull();
    }
    this.messageDigest.update(KIND_STRING);
    // A fixed UTF-8 encoding keeps the tag independent of the platform default charset.
    updateWithBytes(aString.getBytes(StandardCharsets.UTF_8));
    return this;
  }

  public Digester digest(int anInt)
  {
    this.messageDigest.update(KIND_INT);
    updateWithInt(anInt);
    return this;
  }

  public Digester digest(long aLong)
  {
    this.messageDigest.update(KIND_LONG);
    updateWithLong(aLong);
    return this;
  }

  public Digester digest(boolean aBoolean)
  {
    this.messageDigest.update(KIND_BOOLEAN);
    this.messageDigest.update(aBoolean ? (byte) 1 : (byte) 0);
    return this;
  }

  /**
   * Lets the specified object feed its own significant settings.
   */
  public Digester digest(Digestible aDigestible)
  {
    if (aDigestible == null)
    {
      return digestNull();
    }
    // The object writes through this same digester and no marker is added for it, so its tag is
    // exactly what its `updateDigest` feeds.
    aDigestible.updateDigest(this);
    return this;
  }

  /**
   * Digests any value: digestible objects and search strategies feed their own settings, common
   * value types are written by value, the elements of a collection are digested in iteration
   * order, and any other object is digested by its class name and its string representation.
   */
  public Digester digest(Object anObject)
  {
    if (anObject == null)
    {
      return digestNull();
    }
    if (anObject instanceof String)
    {
      return digest((String) anObject);
    }
    // The order of the checks decides overlaps: `String` comes first, and an object that is both
    // `Digestible` and a `SearchStrategy` is fed only through `updateDigest`.
    if (anObject instanceof Digestible)
    {
      return digest((Digestible) anObject);
    }
    if (anObject instanceof SearchStrategy)
    {
      ((SearchStrategy<?>) anObject).digest(this);
      // The strategy feeds its own values into this digester; nothing is written for it here.
      return this;
    }
    // Boxed `Integer`, `Long` and `Boolean` reuse the primitive overloads, so `Integer` 5 and int
    // 5 give the same bytes, while `Integer` 5 and `Long` 5 differ by their markers. Other boxed
    // types, such as `Short`, reach the generic case at the end.
    if (anObject instanceof Integer)
    {
      return digest(((Integer) anObject).intValue());
    }
    if (anObject instanceof Long)
    {
      return digest(((Long) anObject).longValue());
    }
    if (anObject instanceof Boolean)
    {
      return digest(((Boolean) anObject).booleanValue());
    }
    if (anObject instanceof UUID)
    {
      final UUID uuid = (UUID) anObject;
      this.messageDigest.update(KIND_UUID);
      updateWithLong(uuid.getMostSignificantBits());
      updateWithLong(uuid.getLeastSignificantBits());
      return this;
    }
    if (anObject instanceof Date)
    {
      // The instant is digested, not its text, which depends on the default time zone.
      this.messageDigest.update(KIND_DATE);
      // Milliseconds since the epoch, as a big-endian long after the D marker.
      updateWithLong(((Date) anObject).getTime());
      return this;
    }
    if (anObject instanceof Enum)
    {
      final Enum<?> anEnum = (Enum<?>) anObject;
      this.messageDigest.update(KIND_ENUM);
      // The declaring class is used rather than `getClass()`, because a constant with its own body
      // is an anonymous subclass; this way every constant of one enum type is written with the
      // same type name.
      updateWithBytes(anEnum.getDeclaringClass().getName().getBytes(StandardCharsets.UTF_8));
      updateWithBytes(anEnum.name().getBytes(StandardCharsets.UTF_8));
      return this;
    }
    if (anObject instanceof byte[])
    {
      this.messageDigest.update(KIND_BYTES);
      updateWithBytes((byte[]) anObject);
      return this;
    }
    if (anObject instanceof char[])
    {
      this.messageDigest.update(KIND_CHARS);
      // The chars are written as UTF-8 text, but the C marker keeps them apart from the same text
      // passed as a `String`.
      updateWithBytes(new String((char[]) anObject).getBytes(StandardCharsets.UTF_8));
      return this;
    }
    if (anObject instanceof Collection)
    {
      final Collection<?> collection = (Collection<?>) anObject;
      this.messageDigest.update(KIND_COLLECTION);
      // The size comes first, then each element goes back through this method, so nulls and nested
      // collections inside are marked too. Iteration order matters: the same elements in another
      // order give another tag.
      updateWithInt(collection.size());
      for (final Object element : collection)
      {
        digest(element);
      }
      return this;
    }
    // Generic case: the tag is only as stable across runs as the class name and the value's
    // `toString` are.
    this.messageDigest.update(KIND_OBJECT);
    updateWithBytes(anObject.getClass().getName().getBytes(StandardCharsets.UTF_8));
    updateWithBytes(String.valueOf(anObject).getBytes(StandardCharsets.UTF_8));
    return this;
  }

  /**
   * Returns the version tag of the values digested so far. This digester is left as it is, so more
   * values may still be digested afterwards.
   */
  public UUID getVersionTag()
  {
    final byte[] hash;
    try
    {
      // `digest()` resets the `MessageDigest` it is called on, so it runs on a clone and the
      // accumulated state stays usable for further values. The cloning itself can throw for
      // providers that do not support it.
      hash = ((MessageDigest) this.messageDigest.clone()).digest();
    }
    catch (CloneNotSupportedException ex)
    {
      throw new IllegalStateException("Message digest " + ALGORITHM + " cannot be cloned", ex);
    }
    // Same layout as a name-based UUID: version 3 and the IETF variant.
    hash[6] &= 0x0f;
    // Byte 6 keeps its low nibble and gets 3 in its high nibble, for example 0xA7 gives 0x07 and
    // then 0x37. Byte 8 keeps its low six bits and gets top bits 10, for example 0xFF gives 0x3F
    // and then 0xBF.
    hash[6] |= 0x30;
    hash[8] &= 0x3f;
    hash[8] |= (byte) 0x80;
    long mostSigBits = 0;
    long leastSigBits = 0;
    // Bytes 0 to 7 become the high long, big-endian. The `& 0xff` stops a negative byte such as
    // 0x80 from sign-extending and setting all the upper bits.
    for (int i = 0; i < 8; i++)
    {
      mostSigBits = (mostSigBits << 8) | (hash[i] & 0xff);
    }
    for (int i = 8; i < 16; i++)
    {
      leastSigBits = (leastSigBits << 8) | (hash[i] & 0xff);
    }
    return new UUID(mostSigBits, leastSigBits);
  }

  private Digester digestNull()
  {
    this.messageDigest.update(KIND_NULL);
    return this;
  }

  private void updateWithBytes(byte[] someBytes)
  {
    // Length first, as a 4-byte int, so "ab" becomes 0,0,0,2,'a','b'; an empty array writes only
    // four zero bytes.
    updateWithInt(someBytes.length);
    this.messageDigest.update(someBytes);
  }

  private void updateWithInt(int anInt)
  {
    // Big-endian, high byte first: 258 is written as 0,0,1,2.
    this.messageDigest.update((byte) (anInt >>> 24));
    this.messageDigest.update((byte) (anInt >>> 16));
    this.messageDigest.update((byte) (anInt >>> 8));
    this.messageDigest.update((byte) anInt);
  }

  private void updateWithLong(long aLong)
  {
    // High 32 bits first, then low 32 bits, each as a big-endian int; `>>>` shifts without
    // carrying the sign, and the int cast keeps the low half.
    updateWithInt((int) (aLong >>> 32));
    updateWithInt((int) aLong);
  }
}
