/*
 * Stateless format for XML name strings. It visits through visitOXMLNameFormat, maps to
 * TypeXMLName and reads the policy's XML name format through getXmlNameFormat.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeXMLName;

/**
 * XML name format on string.
 */
public final class OXMLNameFormat extends OStringRestrictionFormat
{

  public OXMLNameFormat()
  {
  }


  /**
   * Implements the Visitor pattern.
   *
   * @see FormatWriter
   */
  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitOXMLNameFormat(this);
  }


  /*
   * @see com.daldador.base.text.OFormat#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!super.equals(x))
    {
      return false;
    }
    // Checked after super.equals, so a format of another class never equals this one.
    return x instanceof OXMLNameFormat;
  }


  /*
   * @see com.daldador.base.text.OFormat#getAssociatedTypeClass()
   */
  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeXMLName.class;
  }


  /*
   * @see com.daldador.base.text.OFormat#getFormatFromPolicy(FormattingPolicy)
   */
  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    // The policy, not this instance, decides the format returned.
    return formattingPolicy.getXmlNameFormat();
  }

}
