package com.valbenia.ui.selection;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

/**
 * Higher level navigation state corresponding to a dataset.
 *
 * @see EntitySelection
 */
@EBXPublicAPI
public interface DatasetEntitySelection extends DataspaceEntitySelection
{
  /**
   * Allows the retrieval of the dataset which is selected.
   *
   * @return dataset
   */
  Adaptation getDataset();

}
