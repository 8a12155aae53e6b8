/*
 * Abstract contract for a merge specification: set and read the right-hand part of the source and
 * of the target.
 */
package com.valbenia.service.comparison.merge;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.cce.cache.dataspace.DspDataspace;

public abstract class AbstractMergeSpec
{
  // --- Source part ---
  
  public abstract void setSourceRightPart(AdaptationHome sourceRightPart);
  
  /**
   * Returns DspDataspace, though the setters accept any AdaptationHome.
   */
  public abstract DspDataspace getSourceRightPart();
  
  
  // --- Target part ---
  
  public abstract void setTargetRightPart(AdaptationHome targetRightPart);
  
  public abstract DspDataspace getTargetRightPart();
  
}
