package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.OToString;

/**
 * Base for objects declared in the XS Schema file.
 */
abstract class TsdObject
{
  /**
   * Template method called by {@link #toDisplayString()}.
   *
   */
  protected abstract void toDisplayString(StringBuilder aBuffer);


  /**
   * Return a user friendly {@link String} describing the declared object. Calls a template method: {@link #toDisplayString(StringBuilder)}.
   */
  public final String toDisplayString()
  {
    // Subclasses append into one shared buffer, and no separator is added between parts.
    final StringBuilder sb = new StringBuilder();
    this.toDisplayString(sb);
    return sb.toString();
  }


  /**
   * Use {@link #toDisplayString()}
   */
  @Override
  public final String toString()
  {
    // Final, so subclasses change the output only through toDisplayString; the hash code is added
    // to tell instances apart.
    final OToString oto = new OToString(this);
    // append our string specification
    oto.appendItem(this.toDisplayString());

    return oto.finishWithHashCode();
  }
}
