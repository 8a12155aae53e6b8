/*
 * One record that exists on only one side of a table comparison. It implements both the left and
 * right interfaces, and its side field decides which side accessor may be called.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

final class DcsExtraOccurrence implements ExtraOccurrenceOnLeft, ExtraOccurrenceOnRight
{
  private final CfOccurrence extra;
  private final DcsSide side;
  private final boolean isOcculted;
  
  
  DcsExtraOccurrence(final CfOccurrence aExtra, final CfOccurrence aOpposed, final DcsSide aSide)
  {
    this.extra = aExtra;
    this.side  = aSide;
    // Whether the record is occulted comes from the opposed occurrence's occulting mode, and is
    // false when there is no opposed occurrence.
    this.isOcculted = (null != aOpposed) ? aOpposed.isModeOcculting() : false;
  }


  @Override
  public CfOccurrence getExtraOccurrence()
  {
    return this.extra;
  }


  @Override
  public AdaptationName getExtraOccurrenceName()
  {
    return this.extra.getAdaptationName();
  }


  @Override
  public String getXPathPredicate()
  {
    return this.extra.toXPathPredicateString();
  }


  @Override
  public boolean isOcculted()
  {
    return this.isOcculted;  
  }

  
  @Override
  public Adaptation getExtraAdaptationOnRight()
  {
    // Asking a left-side record for its right adaptation throws ShouldNotBeCalledException.
    if (!this.isOnRight())
    {
      throw new ShouldNotBeCalledException("");
    }
    return this.extra;
  }

  
  @Override
  public boolean isOnRight()
  {
    return this.side == DcsSide.RIGHT;
  }

  
  @Override
  public Adaptation getExtraAdaptationOnLeft() 
  {
    // The mirror check: a right-side record throws here.
    if (this.isOnRight())
    {
      throw new ShouldNotBeCalledException("");
    }
    return this.extra;
  }  
  
}
