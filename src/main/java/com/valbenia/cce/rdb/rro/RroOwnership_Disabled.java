/*
 * Null-object ownership returned by registerIntoDatabase when there is no database access or the
 * mode is disabled: acquiring, checking and closing do nothing, and status queries return
 * placeholder values.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.boot.ConfigurationsPrinter;
import com.valbenia.instance.RepositoryStatus;

/**
 * Used when there is no database access or when the ownership mode is disabled.
 */
final class RroOwnership_Disabled
  extends RroOwnership
{
  protected static final RroOwnership SINGLETON = new RroOwnership_Disabled();
  
  private RroOwnership_Disabled()
  {
    // Singleton.
  }

  @Override
  public void acquireExclusiveOwnershipOrThrow(boolean forceWakeUpFromStandby)
    throws RroBootException
  {
  }

  @Override
  public boolean isModeFailoverStandby()
  {
    return false;
  }

  @Override
  public void closeOwnershipFromExternalShutdown()
  {
  }

  @Override
  public void checkNotMarkedDeadOrThrow()
  {
  }
  
  @Override
  public String getUserInformation()
  {
    return null;
  }
  
  @Override
  public int getHeartBeatCount()
  {
    // -1 means that no heart beat ever runs; getStatusInformation reports it as "-1".
    return -1;
  }
  
  @Override
  public RepositoryStatus.State getState()
  {
    // A null state makes getStatusInformation report an empty string for "state".
    return null;
  }

  @Override
  public void toConfigurationsPrinter(ConfigurationsPrinter aPrinter)
  {
  }

  @Override
  public String toStringId()
  {
    return "disabled";
  }


}
