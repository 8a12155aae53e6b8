/*
 * Holds the functional dataset given at construction and returns it as-is to builders checking
 * activation.
 */
package com.valbenia.dataset.extensions;

import com.daldador.adaptation.Adaptation;

public final class DexActivationContext implements DatasetExtensionActivationContext
{
  private final Adaptation dataset;

  public DexActivationContext(Adaptation aDataset)
  {
    super();
    this.dataset = aDataset;
  }

  @Override
  public Adaptation getDataset()
  {
    return this.dataset;
  }
}
