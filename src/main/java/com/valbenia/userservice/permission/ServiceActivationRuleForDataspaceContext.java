package com.valbenia.userservice.permission;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;

/**
 * @see ServiceActivationRuleForDataspace
 * 
 */
@EBXPublicAPI
public interface ServiceActivationRuleForDataspaceContext
{
  /**
   * @return the dataspace related to this context
   */
  public AdaptationHome getDataspace();
}
