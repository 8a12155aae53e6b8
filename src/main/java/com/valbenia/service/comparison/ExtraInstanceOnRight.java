/*
 * A right-only dataset, combining ExtraInstance with ExtraAdaptationOnRight. isOnRight and
 * getExtraAdaptationOnRight are redeclared from those parents only to attach Javadoc, leaving
 * their contracts unchanged.
 */
package com.valbenia.service.comparison;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface ExtraInstanceOnRight
extends ExtraInstance, ExtraAdaptationOnRight
{

  /**
   * This method indicates whether the instance is on the right side.
   *
   * @return returns <code>true</code> if the instance is on the right side <code>false</code> otherwise.
   *
   */
  @Override
  public boolean isOnRight();

  /**
   * Returns the right instance.
   *
   * @return The right instance.
   */
  @Override
  public Adaptation getExtraAdaptationOnRight();
}
