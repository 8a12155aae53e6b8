/*
 * A left-only record, joining ExtraOccurrence and ExtraAdaptationOnLeft. Neither parent declares
 * isOnRight, so it is new here and carries no @Override, unlike in the dataset variants.
 */
package com.valbenia.service.comparison;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface ExtraOccurrenceOnLeft
extends ExtraOccurrence, ExtraAdaptationOnLeft
{

  /**
   * This method indicates whether the occurrence is on the right side.
   *
   * @return returns <code>true</code> if the occurrence is on the right side <code>false</code> otherwise.
   *
   */
  public boolean isOnRight();

  /**
   * Returns the left occurrence.
   *
   * @return The left occurrence.
   */
  @Override
  public Adaptation getExtraAdaptationOnLeft();

}
