/*
 * Holds the number of fraction digits allowed for decimal data, as an integer fixed at
 * construction. Unlike the other facets here it is not flagged as an extension. Equality compares
 * the digit count after the inherited check.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

/**
 * Fraction digits determination.
 */
public final class FacetFractionDigits extends Facet
{
  // 'fractionDigits' facet for decimal data types
  protected final int fractionDigits;

  public FacetFractionDigits(int fractionDigits)
  {
    // The value is stored without range checking, so a zero or negative count is kept as given.
    this.fractionDigits = fractionDigits;
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetFractionDigits(this);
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
    final FacetFractionDigits other = (FacetFractionDigits) x;
    if (this.fractionDigits != other.fractionDigits)
    {
      return false;
    }
    return true;
  }

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return UserMessages.get_Facet_FacetFractionDigits("{2}");
  }

  public int getFractionDigits()
  {
    return this.fractionDigits;
  }

  @Override
  protected void toStringDetail(OToString anOToString)
  {
    anOToString.appendItem(this.fractionDigits);
  }

  @Override
  public boolean isFacetFractionDigits()
  {
    return true;
  }

  @Override
  public boolean isOSDExtension()
  {
    return false;
  }

  @Override
  protected String getDomName()
  {
    return "fractionDigits";
  }

  @Override
  protected boolean isSameKind(Facet otherFacet)
  {
    // Any other fraction-digits facet is the same kind, whatever its count.
    return otherFacet.isFacetFractionDigits();
  }

}
