package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

/**
 * Creates a constraint to make sure that a date value is not too remote in the past.<BR>
 * For example if this facet has for bound value "-P3Y", it means a date written in 2009 will be valid in 2012, but not in 2014.
 */
public final class FacetAgeMax extends FacetDurationMinInclusive
{

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return UserMessages.get_Facet_FacetAgeMax();
  }

  /**
   * The bound is read as lying in the past, so the inherited minimum-inclusive bound limits how
   * old the date may be.
   */
  @Override
  public boolean isBoundInThePast()
  {
    return true;
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetAgeMax(this);
  }

  /**
   * Equivalent to an exact class check, because FacetAgeMax is final.
   */
  @Override
  protected boolean isSameKind(Facet otherFacet)
  {
    return (otherFacet instanceof FacetAgeMax);
  }


}
