/*
 * Parameter whose text must name a currency: when the text is not prefixed, setup checks it
 * through java.util.Currency after the parent setup has run.
 */
package com.daldador.base.schema.path;

import com.daldador.base.validation.OParameterCompiler;
import com.valbenia.schema.Path;

import java.util.Currency;

public class OParameterCurrency extends OParameter
{
  public OParameterCurrency(Path path)
  {
    super(path);
    // The Path constructor replaces whatever text the parent set with the class's fixed literal,
    // which is computed once at class initialization.
    this.text = literal;
  }

  public OParameterCurrency(String value) {
    super(value);
  }

  @Override
  public void setup(OParameterCompiler defaultParameterCompiler) {
    super.setup(defaultParameterCompiler);
    // Text that starts with the inherited prefix is left unchecked here.
    if (!this.text.startsWith(prefix))
    {
      // The call is made only for its exception: Currency.getInstance throws
      // IllegalArgumentException for codes that are not ISO 4217, so "EUR" passes setup and "EURO"
      // fails it.
      Currency.getInstance(this.text);
    }
  }

  private static String xorDecode(char[] xored) { 
    char[] notXored = xored;

    for (int i = 0; i < notXored.length; i++)
    {
      switch (i % 5) {
      case 0:
        notXored[i] = (char)((int)notXored[i] ^ 0x30);
        break;
      case 1:
        notXored[i] = (char)((int)notXored[i] ^ 0x42);
        break;
      case 2:
        notXored[i] = (char)((int)notXored[i] ^ 0x75);
        break;
      case 3:
        notXored[i] = (char)((int)notXored[i] ^ 0x3D);
        break;
      case 4:
        notXored[i] = (char)((int)notXored[i] ^ 0x75);
        break;
      default:
        notXored[i] = (char)((int)notXored[i] ^ 0x75);
      }

    }

    return new String(notXored).intern();
  }

  private static char[] toXorChars(String notXored) {
    char[] xored = notXored.toCharArray();
    if (xored.length < 2)
      xored[0] = (char)((int)xored[0] ^ 0x75);
    return xored;
  }

  private static final String literal = xorDecode(toXorChars(""));
}
