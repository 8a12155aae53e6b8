/*
 * Runs the ownership heart beat in its own daemon thread until a shutdown is needed. Each pass
 * asks the ownership object to perform a heart beat. A non-null shutdown command, an interrupt or
 * any other Throwable ends the loop with ensureRepositoryShutdown. Otherwise the thread sleeps for
 * the configured interval and repeats. The ownership's database resources are closed on every
 * exit.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.base.misc.thread.ThreadUtils;

final class RroHeartBeatThread implements Runnable {

   /**
    * The thread name includes the registration id and mode. The thread is a daemon, so it does not
    * keep the JVM running.
    */
   protected static Thread startNewThread(RroOwnership_Enabled anOwnership) {
      RroHeartBeatThread runnable = new RroHeartBeatThread(anOwnership);
      String threadName = "ebx-rro-" + anOwnership.getRegistration().getId() + "-"
            + anOwnership.getRegistration().getMode().format();
      Thread thread = ThreadUtils.newDaemonThread(threadName, runnable);
      thread.start();
      return thread;
   }

   private final RroOwnership_Enabled ownership;

   private RroHeartBeatThread(RroOwnership_Enabled anOwnership) {
      this.ownership = anOwnership;
   }

   @Override
   public void run() {
      this.ownership.logInfo("Starting repository ownership heart beat thread on entry: "
            + this.ownership.toStringId()
            + ".");
      try {
         while (true) {
            // Perform the heart beat; a non-null command requests a shutdown
            RroShutdownCommand shutdownCommand = this.ownership.performHeartBeat_safe();
            if (shutdownCommand != null) {
               // Loop is terminated if repository is shutdown !
               this.ownership.ensureRepositoryShutdown(shutdownCommand);
               return;
            }

            // Once per heart beat
            int heartBeatInterval = this.ownership.getConfiguration().getHeartBeatInterval();
            // An interrupt during this sleep lands in the InterruptedException branch below and
            // shuts the repository down.
            ThreadUtils.sleepNoCatchingInterrupt(heartBeatInterval);
         }

      } catch (InterruptedException ex) {
         // Interrupted: shutdown
         this.ownership.logError("Interrupted heart beat thread.", ex);
         RroShutdownCommand shutdownCommand = new RroShutdownCommand("Interrupted heart beat thread.");
         this.ownership.ensureRepositoryShutdown(shutdownCommand);
         return;

      } catch (Throwable ex) {
         // Severe error in the thread: shutdown
         this.ownership.logError("Unexpected error in loop, heart beat thread is terminated.", ex);
         RroShutdownCommand shutdownCommand = new RroShutdownCommand(
               "Unexpected error in loop, heart beat thread is terminated. Error: " + ex + ".");
         this.ownership.ensureRepositoryShutdown(shutdownCommand);
         return;

      } finally {
         // Runs after each of the three returns, including the normal one after a shutdown
         // command.
         this.ownership.closeAllDbResources();
      }
   }

}
