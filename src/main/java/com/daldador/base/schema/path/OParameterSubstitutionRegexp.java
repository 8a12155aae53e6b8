/*
 * Parameter holding a Perl5 substitution expression that setup checks: unprefixed text must be
 * non-empty and must compile when applied through Apache ORO's Perl5Util.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.validation.OParameterCompiler;
import com.daldador.org.apache.oro.text.perl.Perl5Util;

public class OParameterSubstitutionRegexp extends OParameter
{
  public OParameterSubstitutionRegexp(String value)
  {
    super(value);
  }

  @Override
  public void setup(OParameterCompiler defaultParameterCompiler)
  {
    super.setup(defaultParameterCompiler);
    // Prefixed text returns before any check, so only unprefixed text is validated here.
    if (this.text.startsWith(prefix))
      return;
    try
    {
      // Empty text is rejected with InvalidModelException before Perl5Util sees it.
      if (this.text.length() == 0)
        throw new InvalidModelException(literals[1]);
    }
    catch (InvalidModelException e) {
      throw e;
    }
    String reg = OParameterSubstitutionRegexp.literals[0];
    // The substitution result is discarded. The call runs only so that a malformed expression
    // throws MalformedPerl5PatternException during setup; it is applied to a fixed sample input.
    this.perl.substitute(
      this.text, 
      reg);
  }

  private static String xorDecode(char[] xored) { 
    char[] notXored = xored;

    for (int i = 0; i < notXored.length; i++)
    {
      switch (i % 5) {
      case 0:
        notXored[i] = (char)((int)notXored[i] ^ 0x24);
        break;
      case 1:
        notXored[i] = (char)((int)notXored[i] ^ 0x56);
        break;
      case 2:
        notXored[i] = (char)((int)notXored[i] ^ 0x6B);
        break;
      case 3:
        notXored[i] = (char)((int)notXored[i] ^ 0x49);
        break;
      case 4:
        notXored[i] = (char)((int)notXored[i] ^ 0x60);
        break;
      default:
        notXored[i] = (char)((int)notXored[i] ^ 0x60);
      }

    }

    return new String(notXored).intern();
  }

  private static char[] toXorChars(String notXored) {
    char[] xored = notXored.toCharArray();
    if (xored.length < 2)
      xored[0] = (char)((int)xored[0] ^ 0x60);
    return xored;
  }

  /**
   * Each instance has its own Perl5Util, which every setup call reuses.
   */
  protected Perl5Util perl = new Perl5Util();
  private static final String[] literals = { xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
}
