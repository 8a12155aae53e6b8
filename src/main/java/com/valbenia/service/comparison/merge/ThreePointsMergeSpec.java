/*
 * Specializes the four-point merge spec so that the source left part and the target left part are
 * one value: reading or writing the target left part goes through the inherited source left part.
 */
package com.valbenia.service.comparison.merge;

import com.daldador.adaptation.AdaptationHome;

/**
 * Specify the parameter used to perform a three points merge.
 */
public class ThreePointsMergeSpec extends FourPointsMergeSpec
{
  /**
   * Default constructor.
   */
  public ThreePointsMergeSpec()
  {
    super();
  }

  @Override
  public AdaptationHome getSourceLeftPart()
  {
    return super.getSourceLeftPart();
  }

  @Override
  public void setSourceLeftPart(AdaptationHome home)
  {
    super.setSourceLeftPart(home);
  }

  @Override
  public AdaptationHome getTargetLeftPart()
  {
    return super.getSourceLeftPart();
  }

  @Override
  public void setTargetLeftPart(AdaptationHome home)
  {
    super.setSourceLeftPart(home);
    // Clears the inherited target left part, so only the source left slot holds the shared home.
    super.setTargetLeftPart(null);
  }
}
