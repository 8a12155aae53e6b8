/*
 * Base for input converters that rewrite incoming strings with the Perl5 substitution expression
 * held in pattern before the parent conversion runs. Subclasses assign pattern and then call
 * validatePattern.
 */
package com.daldador.base.text;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.instance.RofContext;
import com.daldador.core.ui.InvalidStringConverterException;
import com.daldador.org.apache.oro.text.perl.MalformedPerl5PatternException;
import com.daldador.org.apache.oro.text.perl.Perl5Util;

public abstract class InputStringConverterAbstractPatterns extends InputStringConverter
{
  protected Perl5Util perl = new Perl5Util();
  /**
   * Substitution expression in Perl5Util form, such as s/-//g; it is null until a subclass assigns
   * it.
   */
  protected String pattern;

  protected void validatePattern()
  {
    try
    {
      // A missing pattern fails at once with InvalidStringConverterException.
      if (this.pattern == null)
      {
        throw new InvalidStringConverterException(literals[0], this);
      }
    }
    catch (MalformedPerl5PatternException e) {
      throw e;
    }

    try
    {
      // The result is ignored. Applying the pattern to a fixed sample string makes a malformed
      // expression fail here, wrapped in EbxRuntimeException, instead of during conversion.
      this.perl.substitute(
        this.pattern, 
        literals[1]);
    }
    catch (MalformedPerl5PatternException instance) {
      throw new EbxRuntimeException(instance);
    }
  }

  @Override
  public String convertString(RofContext context, String value)
  {
    // Null input skips substitution and reaches the parent unchanged. Otherwise, with the pattern
    // s/-//g, "12-34" becomes "1234" before the parent converts it.
    if (value != null)
      value = this.perl.substitute(this.pattern, value);
    return super.convertString(context, value);
  }

  public String getPatternString()
  {
    return this.pattern;
  }

  @Override
  public String toString()
  {
    return new OToString(this)
      .appendBasic(getPatternString())
      .finish();
  }

  private static String xorDecode(char[] xored) { 
    char[] notXored = xored;

    for (int i = 0; i < notXored.length; i++)
    {
      switch (i % 5) {
      case 0:
        notXored[i] = (char)((int)notXored[i] ^ 0x6A);
        break;
      case 1:
        notXored[i] = (char)((int)notXored[i] ^ 0x28);
        break;
      case 2:
        notXored[i] = (char)((int)notXored[i] ^ 0x25);
        break;
      case 3:
        notXored[i] = (char)((int)notXored[i] ^ 0x39);
        break;
      case 4:
        notXored[i] = (char)((int)notXored[i] ^ 0x52);
        break;
      default:
        notXored[i] = (char)((int)notXored[i] ^ 0x52);
      }

    }

    return new String(notXored).intern();
  }

  private static char[] toXorChars(String notXored) {
    char[] xored = notXored.toCharArray();
    if (xored.length < 2)
      xored[0] = (char)((int)xored[0] ^ 0x52);
    return xored;
  }

  private static final String[] literals = { xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
}
