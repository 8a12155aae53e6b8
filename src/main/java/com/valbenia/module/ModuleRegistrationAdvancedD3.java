package com.valbenia.module;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.d3.D3NodeAsSlaveOnStartup;
import com.valbenia.service.OperationException;

/**
* The customization interface to handle the registration of a D3 node.
* <p>
* This registration is executed at repository startup.
*/
@EBXPublicAPI
public interface ModuleRegistrationAdvancedD3
{
  /**
  * Callback when the Ebx repository is starting up.
  *
  * @param aContext
  *          The context of the operation to perform when a repository start.
  *
  * @throws OperationException
  *           an exception to cancel the loading of your module.
  */
  public void handleRepositoryStartup(D3NodeAsSlaveOnStartup aContext) throws OperationException;
}
