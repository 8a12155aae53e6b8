/*
 * Describes a facet that excludes a single value, kept as a raw string. It is an extension with no
 * XML Schema equivalent and matches any other exclude-value facet as the same kind. Two such
 * facets compare equal only when the inherited check passes and the raw values match.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;

/**
 * Excludes a value.
 */
@EBXInternalAPI
public final class FacetExcludeValue extends Facet
{
  private final String rawExcludeValue;

  public FacetExcludeValue(String rawExclude)
  {
    this.rawExcludeValue = rawExclude;
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetExcludeValue(this);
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
    final FacetExcludeValue other = (FacetExcludeValue) x;
    // Compares the raw strings exactly, so values that differ only in spelling, such as 01 and 1,
    // are distinct.
    if (!this.rawExcludeValue.equals(other.rawExcludeValue))
    {
      return false;
    }
    return true;
  }

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return UserMessages.get_Facet_FacetExcludeValue("{2}");
  }

  public String getRawExcludeValue()
  {
    return this.rawExcludeValue;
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
    // For an excluded value 5 this prints x <>5.
    anOToString.appendItem("x <>" + this.rawExcludeValue);
  }

  @Override
  public boolean isFacetExcludeValue()
  {
    return true;
  }

  @Override
  protected String getDomName()
  {
    return "excludeValue";
  }

  @Override
  protected boolean isSameKind(Facet otherFacet)
  {
    return otherFacet.isFacetExcludeValue();
  }

}
