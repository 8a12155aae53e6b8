/*
 * Holds the literal text between date fields, grown one character at a time while a pattern is
 * parsed. Consecutive separator characters are merged into a single separator, and two separators
 * are equal when their text is equal.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;

public final class OGenericDatePatternSeparator extends OGenericDatePattern
{
  protected String descriptionString = null;


  public OGenericDatePatternSeparator(char firstChar)
  {
    this.descriptionString = String.valueOf(firstChar);
  }


  /**
   * Appends one character, so a run such as ", " forms a single piece; concat builds a new string
   * on every call.
   */
  public final void addTo(char extraChar)
  {
    this.descriptionString = this.descriptionString.concat(String.valueOf(extraChar));
  }


  public final String getPatternSeparator()
  {
    return this.descriptionString;
  }


  @Override
  public boolean isSeparator()
  {
    return true;
  }


  @Override
  public final boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof OGenericDatePatternSeparator))
    {
      return false;
    }
    final OGenericDatePatternSeparator other = (OGenericDatePatternSeparator) x;
    // Equality depends only on the text, matching hashCode, which hashes the same text.
    if (this.descriptionString == null ? other.descriptionString != null : !this.descriptionString.equals(other.descriptionString))
    {
      return false;
    }
    return true;
  }


  @Override
  public final int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + (this.descriptionString == null ? 0 : this.descriptionString.hashCode());
    return result;
  }


  @Override
  public final String toString()
  {
    return new OToString("DatePatternSeparator").appendItem(this.descriptionString).finish();
  }

}
