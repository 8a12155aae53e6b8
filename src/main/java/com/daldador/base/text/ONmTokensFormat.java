/*
 * Stateless format for NMTOKENS strings, the XML Schema list of space-separated tokens. It visits
 * through visitONmTokensFormat, maps to TypeNmTokens and reads the policy's NMTOKENS format.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeNmTokens;

/**
 * NMTOKENS format on string.
 */
public final class ONmTokensFormat extends OStringRestrictionFormat
{

  public ONmTokensFormat()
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
    fw.visitONmTokensFormat(this);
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
    // An ONmTokenFormat fails this test, so the list form never equals the single-token form.
    return x instanceof ONmTokensFormat;
  }


  /*
   * @see com.daldador.base.text.OFormat#getAssociatedTypeClass()
   */
  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeNmTokens.class;
  }


  /*
   * @see com.daldador.base.text.OFormat#getFormatFromPolicy(FormattingPolicy)
   */
  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    // Only the policy argument decides the result.
    return formattingPolicy.getNmTokensFormat();
  }

}
