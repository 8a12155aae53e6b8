package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.cce.cache.dataspace.DspDataspace;

/**
 * implementation of PvrCmpDataspace which creates pair of datasets that are identical to null.
 *
 */
final class PvrCmpDataspaceEmpty extends PvrCmpDataspace
{
  private final DspDataspace rightHome;
  public PvrCmpDataspaceEmpty(DspDataspace aRightHome)
  {
    rightHome=aRightHome;
  }

  /**
   * Each call builds a new empty pair on the right dataspace for the given dataset; nothing is
   * cached.
   */
  @Override protected PvrCmpDataset getDeltaInstance(AdaptationName aDatasetRef)
  {
    return new PvrCmpDatasetEmpty(rightHome,aDatasetRef);
  }
}
