/*
 * Reports the repository's state, heartbeat count and user information by delegating to the
 * ownership object, which is fetched from the repository on each call. It also lets an operator
 * bring a standby repository up with an activation key. The key must equal the one in the server
 * configuration, and then the cache is loaded and the boot thread is started.
 */
package com.daldador.adaptation;

import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.valbenia.cce.rdb.rro.RroOwnership;
import com.valbenia.instance.RepositoryStatus;

final class CfRepositoryStatus implements RepositoryStatus
{
  private final CfRepository repository;

  CfRepositoryStatus(CfRepository aRepository)
  {
    this.repository = aRepository;
  }

  @Override
  public State getState()
  {
    return this.getOwnership().getState();
  }

  @Override
  public int getHeartBeatCount()
  {
    return this.getOwnership().getHeartBeatCount();
  }

  @Override
  public String getUserInformation()
  {
    return this.getOwnership().getUserInformation();
  }

  @Override
  public void wakeFromStandby(String anActivationKey)
  {
    if (anActivationKey == null)
      throw new IllegalArgumentException("Activation key in argument cannot be null.");

    // If the configured key is null, equals returns false, so every key is rejected.
    String declaredKey = this.repository.getExclusiveOwnershipConfiguration().getActivationKey();
    if (!anActivationKey.equals(declaredKey))
      throw new BootException("The activation key does not match the one declared in this server's properties file.");

    try
    {
      VM.log.kernelInfo("Repository waking from standby, via activation key: " + anActivationKey + ".");
      // The cache is obtained before the boot thread starts, so a failure here stops the wake-up
      // before any boot work begins.
      this.repository.getCacheWithDeclaredException(true);
      CfRepositoryBootThread.startThread(this.repository);
    }
    catch (BootException ex)
    {
      CfRepositoryBootThread.Status status = ex.getBootThreadStatusOrNull();
      // If the boot thread is already initializing or has finished, the wake-up counts as done and
      // returns without logging or throwing.
      if (CfRepositoryBootThread.Status.INITIALIZING == status || CfRepositoryBootThread.Status.DONE == status)
        return;
      this.logError(ex);
      throw ex;
    }
    catch (Exception ex)
    {
      this.logError(ex);
      // Any other failure is logged and wrapped in a BootException, so callers see one exception
      // type.
      throw new BootException("Error while waking repository from standby.", ex);
    }
  }

  private void logError(Exception ex)
  {
    VM.log.kernelError("Error while waking repository from standby.", ex);
  } 

  private RroOwnership getOwnership()
  {
    return repository.getRepositoryOwnership();
  }

}
