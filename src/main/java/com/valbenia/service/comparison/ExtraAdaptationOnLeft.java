/*
 * Gives a left-only dataset or record one side-specific accessor, shared by ExtraInstanceOnLeft
 * and ExtraOccurrenceOnLeft, so both kinds answer the same call.
 */
package com.valbenia.service.comparison;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface ExtraAdaptationOnLeft
{

  /**
   * Returns the extra {@link Adaptation} instance on the left, which is a record or a dataset
   * according to the class implementing this interface.
   *
   * @return the extra {@link Adaptation adaptation} on the left.
   */
  public Adaptation getExtraAdaptationOnLeft();
}
