package com.daldador.base.text;

import com.daldador.base.schema.instance.RofContext;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.util.StringTokenizer;

/**
 * This class represents a converter of string user input.
 * It converts string user input to proper case (the first letter is
 * upper case and other letters are lower case).
 * <p>
 * For example, the string "jiM" is converted to "Jim"
 *
 * 
 */
@EBXInternalAPI
public final class InputStringConverterToProperCase extends InputStringConverter
{
  private InputStringConverterToProperCase()
  {
  }

  /**
   * Forward visitor pattern to the appropriate visit method on {@link FormatWriter}.
   * 
   * @param fw The writer that will write this object.
   */
  public void accept(FormatWriter fw)
  {
    fw.visitInputStringConverterToProperCase(this);
  }

  @Override
  public String convertString(final RofContext context, final String valueString)
  {

    // Null and blank input skip this step but are still passed along the chain.
    if (valueString == null)
    {
      return super.convertString(context, valueString);
    }
    if (valueString.trim().length() == 0)
    {
      return super.convertString(context, valueString);
    }

    String convertedString = valueString;
    try
    {
      convertedString = this.properNames(valueString);
    } catch (final Exception ex)
    {
      VM.log.kernelError("Unable to convert [" + valueString + "]", ex);
      return super.convertString(context, valueString);
    }
    return super.convertString(context, convertedString);
  }

  /**
   * Expects lower-case input from properNames. It upper-cases the first character and, after "mc",
   * the third, e.g. "mcdonald" becomes "McDonald".
   */
  private String convertProperName(final String theValue)
  {
    final char[] charArray = theValue.toCharArray();
    final StringBuilder out = new StringBuilder(theValue.length() + 1);

    int nextCapital;// next upper case character

    if (theValue.startsWith("mc"))
    {
      nextCapital = 2;
    }
    else
    {
      nextCapital = -1;
    }

    for (int c = 0; c < charArray.length; c++)
    {
      if ((c == 0) || (c == nextCapital))
      {
        out.append(Character.toUpperCase(charArray[c]));
      }
      else
      {
        out.append(charArray[c]);
      }
    }
    return out.toString();
  }

  /**
   * Lower-cases, splits on whitespace and rejoins with single spaces, e.g. "  jiM   SMITH "
   * becomes "Jim Smith". Dotted tokens are capitalised per part, e.g. "j.r.r." becomes "J.R.R".
   */
  private String properNames(final String theValue)
  {
    StringTokenizer names;
    try
    {
      names = new StringTokenizer(theValue.trim().toLowerCase());
    } catch (final NullPointerException exp)
    {
      return "";
    }
    String name;
    final StringBuilder out = new StringBuilder();
    boolean moreNames = false;

    while (names.hasMoreElements())
    {
      if (moreNames)
      {
        out.append(' ');
      }
      name = (String) names.nextElement();
      // The index must be greater than zero, so a token starting with a dot is treated as a single
      // name.
      if (name.indexOf(".") > 0)
      {
        final StringTokenizer initials = new StringTokenizer(name, ".");

        while (initials.hasMoreElements())
        {
          name = (String) initials.nextElement();
          out.append(this.convertProperName(name));
          if (initials.hasMoreElements())
          {
            out.append('.');
          }
        }
      }
      else
      {
        out.append(this.convertProperName(name));
      }
      moreNames = true;
    }

    return out.toString();
  }

  public static InputStringConverterToProperCase getNewInstance()
  {
    return new InputStringConverterToProperCase();
  }
}
