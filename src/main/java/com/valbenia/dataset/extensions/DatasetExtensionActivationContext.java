package com.valbenia.dataset.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;

/**
 * Defines the context that is used when checking if a {@link DatasetExtensionBuilder builder} can be activated for a
 * given functional dataset.
 * 
 */
@EBXAddonAPI
public interface DatasetExtensionActivationContext
{
  /**
   * <br>Returns the functional dataset of the extension be configured.
   * 
   * @return the functional dataset.
   */
  public Adaptation getDataset();

}
