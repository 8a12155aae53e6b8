/*
 * Stateless format for email strings. Visiting routes to visitOEmailFormat, its associated type is
 * TypeEmail, and getFormatFromPolicy hands back the policy's email format.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeEmail;

/**
 * Email format on string.
 */
public final class OEmailFormat extends OStringRestrictionFormat
{

  public OEmailFormat()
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
    fw.visitOEmailFormat(this);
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
    // Two formats are equal only if super.equals agrees and the other object is also an
    // OEmailFormat.
    return x instanceof OEmailFormat;
  }


  /*
   * @see com.daldador.base.text.OFormat#getAssociatedTypeClass()
   */
  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeEmail.class;
  }


  /*
   * @see com.daldador.base.text.OFormat#getFormatFromPolicy(FormattingPolicy)
   */
  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    // The result depends only on the policy argument.
    return formattingPolicy.getEmailFormat();
  }

}
