/*
 * Passes string values through with little conversion: output is the value's toString, and input
 * is cleaned by XmlUtils.cleanXMLString without being collapsed first. Both conversion methods are
 * final, so subclasses can change only the default for a null input and whether input is collapsed
 * before parsing.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.instance.RofContext;
import com.daldador.core.xml.XmlUtils;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public class OStringFormat extends OFormat
{
  public OStringFormat()
  {
  }

  @Override
  public void accept(FormatWriter aFw)
  {
    aFw.visitOStringFormat(this);
  }

  @Override
  public boolean equals(Object aX)
  {
    if (aX == this)
    {
      return true;
    }
    if (!super.equals(aX))
    {
      return false;
    }
    return aX instanceof OStringFormat;
  }

  @Override
  protected final String formatNotNull(Object anObject, ValueContextAbstract aContext)
  {
    return anObject.toString();
  }

  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeString.class;
  }

  @Override
  public Class<?> getAssociatedJavaClass()
  {
    return String.class;
  }

  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy aFormattingPolicy)
  {
    return aFormattingPolicy.getStringFormat();
  }

  @Override
  public boolean isStringFormat()
  {
    return true;
  }

  @Override
  public boolean isCollapseBeforeParse()
  {
    return false;
  }

  /**
   * An empty string is the default for a null input in this class, while the restriction subclass
   * uses null instead.
   */
  protected Object getDefaultValueIfInputStringNull()
  {
    return "";
  }

  @Override
  protected final Object parseConvertedNotNull(RofContext aContext, String aString)
  {
    return XmlUtils.cleanXMLString(aString);
  }
}
