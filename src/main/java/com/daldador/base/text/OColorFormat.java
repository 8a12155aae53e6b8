/*
 * Stateless format for color strings. It sends a FormatWriter to visitOColorFormat, reports
 * TypeColor as its type and defers to the policy's color format.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeColor;

/**
 * Color format on string.
 */
public final class OColorFormat extends OStringRestrictionFormat
{

  public OColorFormat()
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
    fw.visitOColorFormat(this);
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
    // super.equals runs first; this instanceof test then rejects formats of any other class even
    // when the superclass accepts them.
    return x instanceof OColorFormat;
  }


  /*
   * @see com.daldador.base.text.OFormat#getAssociatedTypeClass()
   */
  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeColor.class;
  }


  /*
   * @see com.daldador.base.text.OFormat#getFormatFromPolicy(FormattingPolicy)
   */
  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    // The result comes from the policy alone.
    return formattingPolicy.getColorFormat();
  }

}
