/*
 * Default local environment: setup does nothing, the repository is a standalone in-memory H2
 * store, and the previous test folder is deleted unless running in the internal development
 * environment.
 */
package com.daldador.test;

import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;

final class LocalDevEnvironment_Default extends LocalDevEnvironment
{
  @Override
  protected void setup(LocalDevEnvironmentContext aContext)
  {
    // Consider empty
  }

  @Override
  protected CfpRdbStoreFactory getRepository()
  {
    return TestEnvironment_DBForDev.getRepository_H2_StandaloneInMemory();
  }

  @Override
  protected boolean mustDeletePreviousTestFolder()
  {
    if(VM.dev.isInternalDevelopmentEnvironment())
    {
      return false;
    }
    else
    {
      return true;
    }
  }
}
