/*
 * Output converter that rewrites a string value with a Perl5 substitution, then passes the result
 * to the parent converter. The expression comes from an OParameter that is resolved against the
 * ValueContext on each conversion. equals and hashCode combine the pattern parameter with the
 * parent's state, and FormatWriter visits the converter through accept.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.path.OParameter;
import com.daldador.org.apache.oro.text.perl.Perl5Util;
import com.valbenia.instance.ValueContext;

import java.util.ArrayList;
import java.util.List;

public class OutputStringConverterPatternSubstitution extends OutputStringConverter
{
  public OutputStringConverterPatternSubstitution(String pattern)
  {
    // The pattern is wrapped as an OParameter so that setupParameters can later prepare it through
    // the compiler.
    this.patternParameter = new OParameter(pattern);
  }

  @Override
  public void accept(FormatWriter writer)
  {
    writer.visitOutputStringConverterPatternSubstitution(this);
  }

  @Override
  public Object convert(ValueContext vc, Object value)
  {
    // Null skips substitution but still goes through the parent. A non-null value must be a
    // String, or the cast throws ClassCastException.
    if (value == null)
      value = super.convert(vc, null);
    else
      value = super.convert(
        vc, 
        this.perl.substitute(
        this.patternParameter.getString(vc), 
        (String)value));
    return value;
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!super.equals(o))
      return false;
    if (!(o instanceof OutputStringConverterPatternSubstitution))
    {
      return false;
    }
    OutputStringConverterPatternSubstitution out = (OutputStringConverterPatternSubstitution)o;
    // Null-safe comparison: two null parameters are equal, while one null and one set parameter
    // are not.
    if (this.patternParameter == null ? out.patternParameter != null : !this.patternParameter.equals(out.patternParameter))
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    int hashCode = super.hashCode();
    // Uses the 31-multiplier combination, so hashCode stays consistent with equals, which also
    // compares the parent state and the pattern parameter.
    hashCode *= 31;
    hashCode += (this.patternParameter == null ? 0 : this.patternParameter.hashCode());
    return hashCode;
  }

  @Override
  public String getConverterName()
  {
    return FormatParser.n;
  }

  @Override
  public List<String> getParameterNamesList()
  {
    // Returns the static list built in the static block, one shared instance holding a single
    // name.
    return parameterNames;
  }

  public OParameter getPatternParameter() {
    return this.patternParameter;
  }

  @Override
  public void setupParameters(FormatCompiler compiler) {
    setupParameter(compiler, this.patternParameter);
  }

  @Override
  public String toString()
  {
    return new OToString(this)
    .appendKeyValue(literals[1], 
    this.patternParameter)
    .appendKeyValue(literals[0], 
    this.name)
    .finish();
  }

  private static String xorDecode(char[] xored) { 
    char[] notXored = xored;

    for (int i = 0; i < notXored.length; i++)
    {
      switch (i % 5) {
      case 0:
        notXored[i] = (char)((int)notXored[i] ^ 0x49);
        break;
      case 1:
        notXored[i] = (char)((int)notXored[i] ^ 0x15);
        break;
      case 2:
        notXored[i] = (char)((int)notXored[i] ^ 0x48);
        break;
      case 3:
        notXored[i] = (char)((int)notXored[i] ^ 0x3);
        break;
      case 4:
        notXored[i] = (char)((int)notXored[i] ^ 0x22);
        break;
      default:
        notXored[i] = (char)((int)notXored[i] ^ 0x22);
      }

    }

    return new String(notXored).intern();
  }

  private static char[] toXorChars(String notXored) {
    char[] xored = notXored.toCharArray();
    if (xored.length < 2)
      xored[0] = (char)((int)xored[0] ^ 0x22);
    return xored;
  }

  protected OParameter patternParameter;
  protected Perl5Util perl = new Perl5Util();
  protected static List<String> parameterNames;
  private static final String[] literals = { xorDecode(toXorChars("")), xorDecode(toXorChars("")) };

  /**
   * Runs after the literals array is initialized, because static initializers execute in textual
   * order.
   */
  static
  {
    parameterNames = new ArrayList<String>();
    parameterNames.add(xorDecode(toXorChars("")));
  }
}
