package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationName;

/**
 * access to pair datasets directly linked between two dataspaces.
 *
 */
abstract class PvrCmpDataspace
{
  /**
   * creates the pair of datasets for the given dataset reference.
   */
  abstract PvrCmpDataset getDeltaInstance(AdaptationName aDatasetRef);
}
