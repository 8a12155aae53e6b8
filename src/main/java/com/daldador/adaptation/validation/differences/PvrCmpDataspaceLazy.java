package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;

/**
 *
 * implementation of CmpDataspace based on the fact that two datasets, one on each dataspace, are already directly and explictely
 * linked.
 * used for comparing two dataspaces.
 */
final class PvrCmpDataspaceLazy extends PvrCmpDataspace
{
  private final AdaptationHome leftHome;
  private final AdaptationHome rightHome;
  
  PvrCmpDataspaceLazy(AdaptationHome aLeftHome, AdaptationHome aRightHome)
  {
    leftHome=aLeftHome;
    rightHome=aRightHome;
  }

  /**
   * Each call builds a new lazy pair with no last functional name. A null home makes it throw
   * IllegalArgumentException.
   */
  @Override protected PvrCmpDataset getDeltaInstance(AdaptationName aDatasetRef)
  {
    return new PvrCmpDatasetLazy(leftHome,rightHome,aDatasetRef,null);
  }
}
