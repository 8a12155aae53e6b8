/*
 * Three fixed instances stand for true, false and unknown, and the private constructor allows no
 * others, so the is* checks and toBoolean compare by identity rather than by name.
 */
package com.daldador.base.misc;

/**
 * True/False/Unknown values
 */
public final class
TernaryBoolean
{
  public static final TernaryBoolean
  TRUE = new TernaryBoolean("true");

  public static final TernaryBoolean
  FALSE = new TernaryBoolean("false");

  public static final TernaryBoolean
  UNKNOWN = new TernaryBoolean("unknown");

  /**
   * Maps a plain boolean onto TRUE or FALSE; it never yields UNKNOWN.
   */
  public static TernaryBoolean
  forBoolean(
    boolean aBoolean)
  {
      if (aBoolean)
      {
        return TRUE;
      }

      return FALSE;
  }

  private final String
  name;

  private
  TernaryBoolean(
    final String aName)
  {
    this.name = aName;
  }

  /** @return <code>true</code> if it is true, <code>false</code> otherwise. */
  public boolean
  isTrue()
  {
    return (this == TernaryBoolean.TRUE);
  }

  /** @return <code>true</code> if it is false, <code>false</code> otherwise. */
  public boolean
  isFalse()
  {
    return this == TernaryBoolean.FALSE;
  }

  /** @return <code>true</code> if it is unknown, <code>false</code> otherwise. */
  public boolean
  isUnknown()
  {
    return this == TernaryBoolean.UNKNOWN;
  }


  public String
  getName()
  {
    return this.name;
  }


  /**
   * Collapses to a plain boolean: UNKNOWN converts to false just like FALSE, so the third state is
   * lost.
   */
  public boolean
  toBoolean()
  {
    if (this == TernaryBoolean.TRUE)
    {
      return true;
    }

    return false;
  }

  @Override
  public String
  toString()
  {
    final OToString oToString = new OToString(this);
    oToString.appendBasic(this.name);
    return oToString.finish();
  }

}
