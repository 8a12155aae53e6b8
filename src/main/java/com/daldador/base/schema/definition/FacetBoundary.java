/*
 * Base for boundary facets that keep the bound as raw text, with a path set through
 * setBoundaryPath. Equality adds the raw bound to the inherited checks. A bound on a string type
 * makes the facet an OSD extension and not XML Schema compatible.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.valbenia.schema.Path;

public abstract class FacetBoundary extends FacetDynamic
{

  private String rawBound;

  @Override
  public final boolean equals(Object x)
  {
    if (x==this)
    {
      return true;
    }
    // super.equals already rejects null and any other class, so the cast below cannot fail.
    if (!super.equals(x))
    {
      return false;
    }
    FacetBoundary other=(FacetBoundary)x;
    // Two null bounds count as equal; a null bound and a non-null bound do not.
    if (rawBound==null ? other.rawBound!=null : !rawBound.equals(other.rawBound))
    {
      return false;
    }
    return true;
  }

  /**
   * Retrieves the raw boundary value.
   *
   * @return the raw boundary value.
   */
  public final String getRawBound()
  {
    return rawBound;
  }

  protected final void setRawBoundaryValue(String aRawBound)
  {
    rawBound=aRawBound;
  }

  @Override
  public boolean isOSDExtension()
  {
    if (super.isOSDExtension())
    {
      return true;
    }
    if (getAssociatedType().isSimpleType_String())
    {
      return true;
    }
    return false;
  }

  @Override
  public boolean isXMLSchemaCompatible()
  {
    if (!super.isXMLSchemaCompatible())
    {
      return false;
    }
    if (getAssociatedType().isSimpleType_String())
    {
      return false;
    }
    return true;
  }

  @Override
  public boolean isFacetBoundary()
  {
    return true;
  }

  protected final void setBoundaryPath(Path aspectPath)
  {
    this.valuePathOriginal=aspectPath;
  }

  public abstract String toStringFirstPart();

  @Override
  protected void toStringDetail(OToString anOToString)
  {
    anOToString.appendItem(toStringFirstPart());
  }

}
