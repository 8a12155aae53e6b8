/*
 * String format for HTML-typed values. It ties the format to TypeHTML, to the visitor's HTML case
 * and to the policy's HTML format.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeHTML;

/**
 * HTML format on string
 */
public final class OHTMLFormat extends OStringFormat
{

  OHTMLFormat()
  {
  }


  /**
   * A null input string yields null rather than any default value.
   */
  @Override
  protected Object getDefaultValueIfInputStringNull()
  {
    return null;
  }


  /**
   * Implements the Visitor pattern.
   *
   * @see FormatWriter
   */
  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitOHTMLFormat(this);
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
    // The class adds no state of its own, so beyond super.equals it only checks that the other
    // object is an OStringFormat.
    if (!(x instanceof OStringFormat))
    {
      return false;
    }

    return true;

  }


  /*
   * @see com.daldador.base.text.OFormat#getAssociatedTypeClass()
   */
  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeHTML.class;
  }


  /*
   * @see com.daldador.base.text.OFormat#getFormatFromPolicy(FormattingPolicy)
   */
  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getHtmlFormat();
  }

}
