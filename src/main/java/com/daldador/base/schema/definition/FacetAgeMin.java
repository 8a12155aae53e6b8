package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

/**
 * Creates a constraint to make sure that a date value is not too recent in the past.<BR>
 * For example if this facet has for bound value "-P18Y", it means a date written in 2012 will not be valid in 2012, but rather in 2030.
 */
public final class FacetAgeMin extends FacetDurationMaxInclusive
{

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return UserMessages.get_Facet_FacetAgeMin();
  }

  /**
   * The bound is read as lying in the past, so the inherited maximum-inclusive bound sets how
   * recent the date may be.
   */
  @Override
  public boolean isBoundInThePast()
  {
    return true;
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetAgeMin(this);
  }

  /**
   * Equivalent to an exact class check, because FacetAgeMin is final.
   */
  @Override
  protected boolean isSameKind(Facet otherFacet)
  {
    return (otherFacet instanceof FacetAgeMin);
  }


}
