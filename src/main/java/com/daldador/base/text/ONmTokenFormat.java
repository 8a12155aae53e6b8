/*
 * Stateless format for single NMTOKEN strings, distinct from ONmTokensFormat. It visits through
 * visitONmTokenFormat, maps to TypeNmToken and reads the policy's NMTOKEN format.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeNmToken;

/**
 * NMTOKEN format on string.
 */
public final class ONmTokenFormat extends OStringRestrictionFormat
{

  public ONmTokenFormat()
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
    fw.visitONmTokenFormat(this);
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
    // An ONmTokensFormat fails this test, so the single-token and list forms never compare equal
    // here.
    return x instanceof ONmTokenFormat;
  }


  /*
   * @see com.daldador.base.text.OFormat#getAssociatedTypeClass()
   */
  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeNmToken.class;
  }


  /*
   * @see com.daldador.base.text.OFormat#getFormatFromPolicy(FormattingPolicy)
   */
  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    // Uses only the policy argument; this instance holds no state.
    return formattingPolicy.getNmTokenFormat();
  }

}
