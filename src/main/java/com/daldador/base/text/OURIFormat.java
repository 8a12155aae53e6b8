/*
 * Converts URI values to and from text for the anyURI schema type: output is the URI's toString,
 * and input has its spaces encoded before java.net.URI parses it.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Patterns;
import com.daldador.base.schema.definition.TypeAnyURI;
import com.daldador.base.schema.instance.RofContext;

import java.net.URI;
import java.net.URISyntaxException;

public final class OURIFormat extends OFormat
{
  public OURIFormat()
  {
  }

  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitOURIFormat(this);
  }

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
    if (!(x instanceof OURIFormat))
    {
      return false;
    }
    return true;
  }

  @Override
  protected String formatNotNull(Object anObject, ValueContextAbstract context)
  {
    return anObject.toString();
  }

  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeAnyURI.class;
  }

  @Override
  public Class<?> getAssociatedJavaClass()
  {
    return URI.class;
  }

  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getURIFormat();
  }

  @Override
  protected Object parseConvertedNotNull(RofContext context, String aString)
  {
    try
    {
      // Each match of Patterns.SINGLE_SPACE becomes "%20", so text with spaces can still pass the
      // URI syntax check that rejects a raw space.
      String s = Patterns.SINGLE_SPACE.matcher(aString).replaceAll("%20");
      return new URI(s);
    }
    catch (URISyntaxException ex)
    {
      // A syntax error becomes a ConversionException naming this format and the original input
      // rather than the encoded one.
      throw new ConversionException(this, aString);
    }
  }
}
