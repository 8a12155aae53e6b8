/*
 * Converts java.util.Locale values to and from text for the locale schema type. Output is
 * Locale.toString, such as "fr_FR" for French in France, and input goes to
 * LocaleUtils.parseLocale. The accept method routes this format to the writer's locale visit.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.instance.RofContext;

import java.util.Locale;

public final class OLocaleFormat extends OFormat
{
  public OLocaleFormat()
  {
  }

  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitOLocaleFormat(this);
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    // With no fields of its own, any instance with equal superclass state is equal.
    if (!super.equals(x))
    {
      return false;
    }
    if (!(x instanceof OLocaleFormat))
    {
      return false;
    }
    return true;
  }

  @Override
  protected String formatNotNull(Object anObject, ValueContextAbstract context)
  {
    Locale c = (Locale)anObject;
    return c.toString();
  }

  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeLocale.class;
  }

  @Override
  public Class<?> getAssociatedJavaClass()
  {
    return Locale.class;
  }

  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getLocaleFormat();
  }

  @Override
  protected Object parseConvertedNotNull(RofContext aContext, String aString)
  {
    return LocaleUtils.parseLocale(aString);
  }
}
