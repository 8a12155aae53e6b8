/*
 * Converts OResource values to and from text for the resource schema type by delegating to the
 * resource's own formatResource and parseResource methods, so the text form is whatever OResource
 * defines.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.repository.OResource;
import com.daldador.base.schema.definition.TypeOResource;
import com.daldador.base.schema.instance.RofContext;

public final class OResourceFormat extends OFormat
{
  public OResourceFormat()
  {
  }

  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitOResourceFormat(this);
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    // With no state of its own, any instance with equal superclass state is equal.
    if (!super.equals(x))
    {
      return false;
    }
    if (!(x instanceof OResourceFormat))
    {
      return false;
    }
    return true;
  }

  @Override
  protected String formatNotNull(Object anObject, ValueContextAbstract context)
  {
    OResource resource = (OResource)anObject;

    return resource.formatResource();
  }

  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeOResource.class;
  }

  @Override
  public Class<?> getAssociatedJavaClass()
  {
    return OResource.class;
  }

  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getResourceFormat();
  }

  @Override
  protected Object parseConvertedNotNull(RofContext context, String aString)
  {
    // Any exception from the static parse is not caught here and reaches the caller unchanged.
    return OResource.parseResource(aString);
  }
}
