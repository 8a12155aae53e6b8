package com.valbenia.userservice.permission;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

/**
 * @see ServiceActivationRuleForDataset
 * 
 */
@EBXPublicAPI
public interface ServiceActivationRuleForDatasetContext extends ServiceActivationRuleForDataspaceContext
{

  /**
   * @return the dataset related to this context
   */
  public Adaptation getDataset();

}
