package com.valbenia.modeling.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;

/**
 * Encapsulates all necessary data to describe an extension for a {@link DataModel}.
 * 
 */
@EBXAddonAPI
public interface DataModelExtensionContent
{
  /**
   * Retrieve the data model extension dataset attached to a datamodel
   * 
   * @return the current data model extension dataset
   */
  public Adaptation getExtensionDataset();
}
