/*
 * Runs an emergency repository shutdown on its own thread after an unexpected error during a
 * cancel. newThread builds a daemon thread at maximum priority. startThread records the
 * repository, starts the thread and then logs the emergency message with the error's stack. The
 * thread notifies the data services facade, then the module home, and only then shuts the
 * repository down.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.dataservices.connector.RepositoryFacade;

final class CfRepositoryShutdownThread extends Thread
{
  private CfRepository repository;
  private static final String THREAD_NAME = "ebx-shutdown";
  private static final String EMERGENCY_SHUTDOWN_MESSAGE = "Unexpected and supplementary error in cancel."
    + TextUtils.LINE_SEPARATOR
    + "Please send the complete logs to "
    + _ProductInfo.getProductSupportEmail()
    + "."
    + TextUtils.LINE_SEPARATOR
    + "Emergency shutdown is launched! Application server must be restarted if no failover has been configured!";

  static CfRepositoryShutdownThread newThread()
  {
    CfRepositoryShutdownThread shutdownThread = new CfRepositoryShutdownThread();
    shutdownThread.setPriority(MAX_PRIORITY);
    // As a daemon, the thread does not keep the JVM alive.
    shutdownThread.setDaemon(true);
    return shutdownThread;
  }

  void startThread(Throwable aCancelError, CfRepository aRepository)
  {
    // The repository has to be stored before start(), because run dereferences it.
    this.repository = aRepository;
    start();
    VM.log.kernelError(EMERGENCY_SHUTDOWN_MESSAGE);
    VM.log.kernelError("Stack of the unexpected and supplementary error in cancel.", aCancelError);
  }

  private CfRepositoryShutdownThread()
  {
    super(THREAD_NAME);
  }

  @Override
  public void run()
  {
    RepositoryFacade.getInstance().notifyRepositoryShutdown();
    VM.moduleHome.notifyRepositoryShutdown();
    this.repository.shutdown();
  }

}
