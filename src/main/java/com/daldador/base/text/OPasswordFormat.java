/*
 * Stateless format for password strings. Unlike the restriction formats, it extends OStringFormat
 * directly. It visits through visitOPasswordFormat, maps to TypePassword and reads the policy's
 * password format.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypePassword;

/**
 * Password format on string.
 */
public final class OPasswordFormat extends OStringFormat
{

  public OPasswordFormat()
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
    fw.visitOPasswordFormat(this);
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
    // Runs only after super.equals accepts, and rejects any other format class.
    return x instanceof OPasswordFormat;
  }


  /*
   * @see com.daldador.base.text.OFormat#getAssociatedTypeClass()
   */
  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypePassword.class;
  }


  /*
   * @see com.daldador.base.text.OFormat#getFormatFromPolicy(FormattingPolicy)
   */
  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    // The policy supplies the format; this instance holds no state.
    return formattingPolicy.getPasswordFormat();
  }

}
