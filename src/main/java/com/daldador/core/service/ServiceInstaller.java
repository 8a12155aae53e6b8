/*
 * Defines a single hook that receives a module after setup and may throw any checked exception.
 */
package com.daldador.core.service;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface ServiceInstaller
{

  //----------------------------------------------------------------------------

  void specificPostSetup(com.daldador.base.repository.Module aModule)
    throws Exception;

}
