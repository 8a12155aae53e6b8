/*
 * A left-only dataset, combining ExtraInstance with ExtraAdaptationOnLeft. isOnRight and
 * getExtraAdaptationOnLeft are redeclared from those parents only to attach Javadoc, not to change
 * their contracts.
 */
package com.valbenia.service.comparison;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface ExtraInstanceOnLeft
extends ExtraInstance, ExtraAdaptationOnLeft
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
   * Returns the left instance.
   *
   * @return The left instance.
   */
  @Override
  public Adaptation getExtraAdaptationOnLeft();
}
