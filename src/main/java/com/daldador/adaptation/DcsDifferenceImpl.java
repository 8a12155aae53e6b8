/*
 * Abstract base for comparison differences. It stores a resolved-mode flag that is fixed at
 * construction and cannot be overridden, while each subclass decides what counts as empty.
 */
package com.daldador.adaptation;

import com.valbenia.service.comparison.Difference;

abstract class DcsDifferenceImpl implements Difference
{
  private final boolean isResolvedMode;

  protected DcsDifferenceImpl(final boolean isResolvedMode)
  {
    this.isResolvedMode = isResolvedMode;
  }
  
  @Override
  public abstract boolean isEmpty();
  
  @Override
  public final boolean isResolvedMode()
  {
    return this.isResolvedMode;
  }
  
}
