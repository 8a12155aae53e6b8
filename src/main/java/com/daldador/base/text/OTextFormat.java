/*
 * Stateless format for free-text strings. It extends OStringFormat rather than the restriction
 * base, visits through visitOTextFormat, maps to TypeText and reads the policy's text format.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeText;

/**
 * Text format on string.
 */
public final class OTextFormat extends OStringFormat
{

  public OTextFormat()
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
    fw.visitOTextFormat(this);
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
    // Reached only if super.equals accepts; formats of other classes are then rejected.
    return x instanceof OTextFormat;
  }


  /*
   * @see com.daldador.base.text.OFormat#getAssociatedTypeClass()
   */
  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeText.class;
  }


  /*
   * @see com.daldador.base.text.OFormat#getFormatFromPolicy(FormattingPolicy)
   */
  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    // Depends only on the policy argument; this instance holds no state.
    return formattingPolicy.getTextFormat();
  }

}
