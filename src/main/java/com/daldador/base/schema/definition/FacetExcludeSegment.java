/*
 * Describes a facet that excludes a range of string values bounded by a minimum and a maximum,
 * both kept as raw strings. It counts as an extension, reports itself as not expressible in XML
 * Schema, and treats any other exclude-segment facet as the same kind. Equality compares both
 * bounds after the inherited check, and the display form shows the bounds as a bracketed interval.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

/**
 * Excludes a segment of string values, between a minimum and a maximum value.
 */
public final class FacetExcludeSegment extends Facet
{
  private final String rawMinValueExclude;
  private final String rawMaxValueExclude;

  /**
   * Bounds are stored as given, with no parsing and no check that the minimum is below the
   * maximum; the getters return them unchanged.
   */
  public FacetExcludeSegment(String rawMinValueExclude, String rawMaxValueExclude)
  {
    this.rawMinValueExclude = rawMinValueExclude;
    this.rawMaxValueExclude = rawMaxValueExclude;
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetExcludeSegment(this);
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(super.equals(x)))
    {
      return false;
    }
    final FacetExcludeSegment other = (FacetExcludeSegment) x;
    if (!this.rawMaxValueExclude.equals(other.rawMaxValueExclude))
    {
      return false;
    }
    if (!this.rawMinValueExclude.equals(other.rawMinValueExclude))
    {
      return false;
    }
    return true;
  }

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return UserMessages.get_Facet_FacetExcludeSegment("{2}", "{3}");
  }

  public String getRawMaxValue()
  {
    return this.rawMaxValueExclude;
  }

  public String getRawMinValue()
  {
    return this.rawMinValueExclude;
  }

  @Override
  public boolean isOSDExtension()
  {
    return true;
  }

  @Override
  public boolean isXMLSchemaCompatible()
  {
    return false;
  }

  @Override
  protected void toStringDetail(OToString anOToString)
  {
    // For example, bounds A and F display as not in [A,F].
    anOToString.appendItem("not in [" + this.rawMinValueExclude + "," + this.rawMaxValueExclude + "]");
  }

  @Override
  public boolean isFacetExcludeSegment()
  {
    return true;
  }

  @Override
  protected String getDomName()
  {
    return "excludeSegment";
  }

  @Override
  protected boolean isSameKind(Facet otherFacet)
  {
    return otherFacet.isFacetExcludeSegment();
  }

}
