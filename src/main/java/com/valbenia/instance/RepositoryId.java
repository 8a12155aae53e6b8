package com.valbenia.instance;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;

/**
 * Representation of a repository Id.
 * <p>
 * This Id contains a 40 bits integer.
 * </p>
 */
@EBXPublicAPI
public final class RepositoryId
{

  /**
   * This is the length of an hexadecimal repository ID.
   */
  public static final int LENGTH = 12;

  /**
   * This is the pattern of a valid repository ID.
   */
  public static final String PATTERN = "00[A-F0-9]{10}";

  /**
   * Internal representation of the repository ID.
   */
  private final long id;

  /**
   * Internal representation of hexadecimal repository ID.
   */
  private final String idAsHexString;

  /**
   * The limit of the repository Id value.
   */
  private static final long MAX_ID = (0xFFFFFFFFFFL);

  /**
   * Creates random a Repository Id.
   * 
   * @return A random Repository Id between 0x000000000000 and 0xFFFFFFFFFF
   */
  public static RepositoryId createRandomly()
  {
    // Math.abs(Long.MIN_VALUE) is still negative. The mask below clears every bit above bit 39, so
    // the result always lies in 0..MAX_ID.
    long random = Math.abs(VM.randomGenerator.nextLong());
    random &= MAX_ID;
    return new RepositoryId(random);
  }

  /**
   * Parses a hexadecimal string to create a repository id.
   * 
   * @param aString
   *          A valid hexadecimal string that must have a length of 12 digits.
   * @return A new instance of {@code RepositoryId} associated to this string.
   * @exception NumberFormatException
   *              If the string is not a hexadecimal string.
   */
  public static RepositoryId parseHexString(final String aString) throws NumberFormatException
  {
    // Only the length is checked here, not PATTERN. Long.parseLong also takes lowercase digits or
    // a sign, and values above MAX_ID such as "FFFFFFFFFFFF" are accepted. checkValidity rejects
    // those. A null string throws NullPointerException.
    if (aString.length() != LENGTH)
      throw new NumberFormatException("The id [" + aString
        + "] is invalid, it should have 12 hex digits.");
    return new RepositoryId(Long.parseLong(aString, 16));
  }

  /** See doc of createRandomly. */
  private RepositoryId(long id)
  {
    super();
    this.id = id;
    // Computed once, because the id never changes. formatToHexString, hashCode and toString reuse
    // it.
    this.idAsHexString = StringUtils.toBase16String(this.id, LENGTH);
  }

  /*
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(final Object x)
  {
    if (x == this)
      return true;

    if (!(x instanceof RepositoryId))
      return false;

    final RepositoryId cx = (RepositoryId) x;
    // Equality uses the numeric id. hashCode stays consistent with it because the hex string is
    // derived from the id alone.
    return cx.id == this.id;
  }

  /**
   * Formats the Id to an hexadecimal string.
   * <p>
   * The string contains 12 hexadecimal characters.
   * </p>
   * 
   * @return A hexadecimal string.
   */
  public String formatToHexString()
  {
    return this.idAsHexString;
  }

  /**
   * Returns the hash code for this {@code RepositoryId} object.
   * 
   * @return The hash code of this {@code RepositoryId} object.
   */
  @Override
  public int hashCode()
  {
    return this.formatToHexString().hashCode();
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    return new OToString(this).appendItem(formatToHexString()).finishWithHashCode();
  }

  /**
   * Returns the ID as a Java Long.
   * 
   * @return ID as a long type.
   */
  public long getLong()
  {
    return id;
  }

  /**
   * Checks that the id is between 0 and the maximum repository id value.
   */
  public void checkValidity() throws RuntimeException
  {
    // createRandomly always passes this check. Only ids built by parseHexString can fail it.
    if (id > MAX_ID || id < 0)
    {
      throw new BootException("Invalid id: " + formatToHexString() + ". Should between  "
        + StringUtils.toBase16String(0L, LENGTH) + " and " + StringUtils.toBase16String(MAX_ID, LENGTH));
    }
  }

}
