package com.valbenia.d3.slave;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.bean.LabelDescription;

/**
 * The context of a broadcast switch on the delivery branch.
 * <p>
 * It allows access information about the executing context. 
 * </p>
 * 
 *
 */
public interface D3ReceiveBroadcastSwitchContext
  {
  /**
   * Return the public version of the result's broadcast to switch on the delivery branch. <br> 
   * This version references a temporary version. 
   * 
   * @return the public version of the result's broadcast.
   * 
   * @see D3ReceiveBroadcastSwitchContext#getVersionDocumentation() Get the version documentation to generate a technical version from the public version
   */
  AdaptationHome getTempVersion();

  /**
   * Return a {@link LabelDescription LabelDescription} object from which you can build the technical version label and documentation
   * and superimpose them on the temporary version.
   * 
   * @return A {@link LabelDescription LabelDescription} that must be seen as the destination label and documentation
   */
  LabelDescription getVersionDocumentation();
  
  }
