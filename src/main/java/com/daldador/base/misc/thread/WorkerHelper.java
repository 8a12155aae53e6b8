/*
 * Runs a worker inline, or starts it on a new minimum-priority daemon thread named after the
 * worker. In the background case it returns without waiting.
 */
package com.daldador.base.misc.thread;

public final class WorkerHelper
{
  public static void launch(boolean runInSameThread, Worker aWorker)
  {
    if (runInSameThread) {
      aWorker.run();
      return;
    }

    Thread thread = new Thread(aWorker, aWorker.getName());
    thread.setPriority(1);
    thread.setDaemon(true);
    thread.start();
  }
}
