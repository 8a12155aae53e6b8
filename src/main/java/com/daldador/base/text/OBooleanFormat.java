package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.instance.RofContext;

final class OBooleanFormat extends OFormat
{
  private static final String TRUE = "true";
  private static final String FALSE = "false";
  private static final String ONE = "1";
  private static final String ZERO = "0";

  /**
   * The preferred strings default to "true" and "false". The setters trim and refuse null, so the
   * shown code never makes them null.
   */
  private String trueString = TRUE;
  private String falseString = FALSE;

  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitOBooleanFormat(this);
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
      return true;
    if (!super.equals(x))
      return false;
    if (!(x instanceof OBooleanFormat))
      return false;

    OBooleanFormat other = (OBooleanFormat) x;
    // Preferred strings are compared with case, although parsing ignores case.
    if ((this.trueString == null ? other.trueString != null : !this.trueString.equals(other.trueString))
        || (this.falseString == null ? other.falseString != null : !this.falseString.equals(other.falseString)))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + ((this.trueString == null) ? 0 : this.trueString.hashCode());
    result = prime * result + ((this.falseString == null) ? 0 : this.falseString.hashCode());
    return result;
  }

  @Override
  protected String formatNotNull(Object anObject, ValueContextAbstract context)
  {
    Boolean convertedObject = (Boolean) anObject;
    // Falls back to Boolean.toString when there is no preferred string.
    if (this.trueString == null)
    {
      return convertedObject.toString();
    }
    else if (convertedObject.equals(Boolean.TRUE))
    {
      return this.trueString;
    }
    return this.falseString;
  }

  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return Type_boolean.class;
  }

  @Override
  public Class<?> getAssociatedJavaClass()
  {
    return Boolean.class;
  }

  public String getFalseString()
  {
    return this.falseString;
  }

  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getBooleanFormat();
  }

  public String getTrueString()
  {
    return this.trueString;
  }

  @Override
  public Object parseConvertedNotNull(RofContext context, String aString)
  {
    // Matched without case in this order: "true", "false", "1", "0", then the preferred strings. A
    // preferred true string of "0" therefore formats true as "0", but parsing "0" still gives
    // false.
    if (aString.equalsIgnoreCase(TRUE))
    {
      return Boolean.TRUE;
    }
    else if (aString.equalsIgnoreCase(FALSE))
    {
      return Boolean.FALSE;
    }
    else if (aString.equalsIgnoreCase(ONE))
    {
      return Boolean.TRUE;
    }
    else if (aString.equalsIgnoreCase(ZERO))
    {
      return Boolean.FALSE;
    }
    else if (aString.equalsIgnoreCase(this.trueString))
    {
      return Boolean.TRUE;
    }
    else if (aString.equalsIgnoreCase(this.falseString))
    {
      return Boolean.FALSE;
    }
    throw new ConversionException(this, aString);
  }

  /**
   * Sets a specific string preferred to represent the <i>true</i> value.
   * <p>
   * The <i>true</i> value can be represented by the strings <code>"true"</code> or <code>"1"</code>
   * in any combination of cases and the specific string defined by this method.
   * @param aString
   *          the string preferred that represents the <i>true</i> value.
   * @throws EbxRuntimeException
   *           in case of a <b>null</b> string.
   * @postcondition aString is set an preferred string that represents the <i>true</i> value.
   */
  public void setTrueStringPreferred(String aString)
  {
    if (aString == null)
      throw new EbxRuntimeException("Specific string must not be null.");
    // Stored trimmed, so " Yes " formats as "Yes" and parses from "yes" or "YES". Parsed input is
    // not trimmed, so " yes" is rejected.
    this.trueString = aString.trim();
  }

  /**
   * Sets a specific string preferred to represent the <i>false</i> value.
   * <p>
   * The <i>false</i> value can be represented by the strings <code>"false"</code> or <code>"0"</code>
   * in any combination of cases and the specific string defined by this method.
   * @param aString
   *          the string preferred that represents the <i>false</i> value.
   * @throws EbxRuntimeException
   *           in case of a <b>null</b> string.
   * @postcondition aString is set an preferred string that represents the <i>false</i> value.
   */
  public void setFalseStringPreferred(String aString)
  {
    if (aString == null)
      throw new EbxRuntimeException("Specific string must not be null.");
    // Trimmed the same way as the true string. The built-in "false" and "0" keep parsing to false.
    this.falseString = aString.trim();
  }

}
