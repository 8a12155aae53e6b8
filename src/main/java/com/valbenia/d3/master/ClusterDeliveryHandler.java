/*
 * Runs a cluster-mode delivery, which is committed only when every slave acknowledges success and
 * is otherwise rolled back on all slaves. The constructor checks each context's preparation; if
 * any failed, it writes failure to the detailed and global histories, so performDelivery throws
 * before starting anything. performDelivery starts one ClusterDeliveryThread per context and waits
 * on this object's monitor for up to ten minutes. handleAck records each slave's answer, and once
 * every status is final it commits or rolls back and calls notify to wake the waiting thread. Two
 * things are shared: the hasFailed flag and the per-context detailed statuses, from which
 * completion is counted.
 */
package com.valbenia.d3.master;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.d3.master.status.DeliveryStatusGlobalLibrary;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.naming.TimeLimitExceededException;

/**
 * The ClusterDeliveryHandler centralizes the services to handle the cluster context delivery.
 */
final class ClusterDeliveryHandler extends DeliveryHandlerAbstract {

    /**
     * These contexts' detailed history statuses are the only record of which slaves have answered,
     * so countOK, countKO and isCompleted are all computed from them.
     */
    private final Set<BroadcastContext> expectedClusterBroadcastContexts;
    private final BroadcastHandlerForBroadcast broadcastHandler;

    /**
     * 10 * 60 * 1000 = 600000 ms is the total time allowed for all acknowledgments together, not a
     * limit per slave.
     */
    private static final long CLUSTER_DELIVERY_TIMEOUT = 10 * 60 * 1000L;
    /**
     * Set to true by a failed preparation or by a rollback, and reset to false by a commit;
     * performDelivery reads it before starting threads, in its wait loop and in its finally block.
     */
    private boolean hasFailed = false;

    ClusterDeliveryHandler(Set<BroadcastContext> clusterBroadcastContexts,
            BroadcastHandlerForBroadcast broadcastHandler) {
        super(DeliveryModeImpl.CLUSTER_MODE);

        this.expectedClusterBroadcastContexts = clusterBroadcastContexts;
        this.broadcastHandler = broadcastHandler;

        // Because this runs during construction, a handler built from contexts whose preparation
        // failed is already in the failed state when performDelivery is called.
        processContextsChecking();
    }

    /**
     * Each context that is not ready gets its history message and stack trace rebuilt from its
     * exception and a non-final failure status; with 2 of 5 contexts unready, the global message
     * ends with "(2 slave(s) failed)".
     */
    private void processContextsChecking() {
        int countContextError = 0;
        for (BroadcastContext context : this.expectedClusterBroadcastContexts) {
            if (!context.isReadyToBroadcast()) {
                countContextError++;
                // rebuild the error message from the exception
                context.getDetailedHistory().setMessage(
                        "Archive preparation failed for reason: " + context.getException().getMessage());
                context.getDetailedHistory()
                        .setStackTrace(ExceptionUtils.getPrintStackTrace(context.getException()));
                context.getDetailedHistory().setStatus(getStatusDetailedLibrary().getFailureStatus(false));
                this.hasFailed = true;
            }
        }
        if (this.hasFailed) {
            // set all histories to a final status
            switchHistoriesToFinalStates(false);
            // Detailed histories are persisted after the switch to final states, so the stored
            // statuses are the final ones.
            this.broadcastHandler.persistDetailedHistories(this.expectedClusterBroadcastContexts);
            this.broadcastHandler.setMessage("The cluster preparation for broadcast failed ("
                    + countContextError + " slave(s) failed)");
            this.broadcastHandler
                    .setDeliveryStatus(DeliveryStatusGlobalLibrary.getStatus(DeliveryModeImpl.CLUSTER_MODE)
                            .getFailureStatus());
            this.broadcastHandler.persistGlobalHistory();
        }
    }

    @Override
    void performDelivery() {
        // A preparation failure recorded by the constructor stops the delivery here, before any
        // thread starts, and the message reported is the one set by processContextsChecking.
        if (hasFailed()) {
            throw new RuntimeException("The cluster delivery failed for reason: "
                    + this.broadcastHandler.getMessage());
        }
        if (this.expectedClusterBroadcastContexts == null) {
            final String message = "No cluster slave has been registered, the transaction has been commited.";
            this.broadcastHandler.setMessage(message);
            this.broadcastHandler.persistGlobalHistory();
            return;
        }
        // The in-progress status is persisted before any thread starts, so the global history
        // shows the delivery as running while acknowledgments are awaited.
        this.broadcastHandler
                .setDeliveryStatus(
                        DeliveryStatusGlobalLibrary.getStatus(getDeliveryMode()).getInProgressStatus());
        this.broadcastHandler.persistGlobalHistory();

        // keep track of registered Cluster Delivery Threads
        List<ClusterDeliveryThread> clusterDeliveryThreads = new ArrayList<>();
        // Each thread is added to the list before it is started; the list stays local and no
        // thread is joined here.
        this.expectedClusterBroadcastContexts.stream().map(
                broadcastContext -> new ClusterDeliveryThread(broadcastContext, this)).forEach(thread -> {
                    clusterDeliveryThreads.add(thread);
                    thread.startClusterDeliveryThread();
                });
        try {
            // The test and the wait run under the same monitor that handleAck holds, so an
            // acknowledgment that completes the delivery cannot slip in between them: handleAck's
            // notify can run only once wait has released the monitor.
            synchronized (this) {
                long tBefore = System.currentTimeMillis();
                long remaining = CLUSTER_DELIVERY_TIMEOUT;
                // wait may return on notify, on timeout or spuriously, so remaining is recomputed
                // from the start time. For example, a wake-up after 240000 ms leaves 600000 -
                // 240000 = 360000 ms, and the loop ends once the delivery is completed, has
                // failed, or remaining drops to zero or below.
                while (!isCompleted() && !hasFailed() && remaining > 0) {
                    wait(remaining);
                    remaining = CLUSTER_DELIVERY_TIMEOUT - (System.currentTimeMillis() - tBefore);
                }
                // wait returns on notify or when the timeout elapses; acknowledgments still missing
                // after CLUSTER_DELIVERY_TIMEOUT are treated as a time-out, and the generic catch
                // below turns it into a rollback.
                if (!isCompleted() && !hasFailed()) {
                    throw new TimeLimitExceededException("Cluster delivery acknowledgment time-out ["
                            + CLUSTER_DELIVERY_TIMEOUT + " ms]");
                }
            }

        } catch (InterruptedException ex) {
            // On interrupt, the reason is passed to abortOperation and the global history is
            // persisted. The interrupt flag is restored for callers, and a RuntimeException naming
            // the UUID is thrown.
            this.broadcastHandler.abortOperation("Cluster delivery aborts waiting for acknowledgments");
            this.broadcastHandler.persistGlobalHistory();
            Thread.currentThread().interrupt();
            throw new RuntimeException("Cluster delivery for UUID [" + this.broadcastHandler.getUUID()
                    + "] aborts waiting for acknowledgments.");
        } catch (Exception ex) {
            // Any other exception, including the time-out thrown above, rolls back every slave
            // with the exception message. processRollback sets hasFailed, so the finally block
            // then throws a RuntimeException carrying that message.
            processRollback(ex.getMessage());
            this.broadcastHandler.persistGlobalHistory();
            return;
        } finally {
            // This runs on every exit path. After a rollback done in handleAck, hasFailed is true
            // and this throws with the rollback message; after a commit, hasFailed is false and
            // the method returns normally.
            if (hasFailed()) {
                throw new RuntimeException("Cluster delivery failure for reason: "
                        + this.broadcastHandler.getMessage());
            }
        }
    }

    /**
     * Records the acknowledgment of one slave. Once all slaves have acknowledged, commits or rolls back
     * the delivery and notifies the thread waiting in performDelivery.
     */
    @SuppressFBWarnings(value = "NN_NAKED_NOTIFY", justification = "Not apparent change but done by caller.")
    @Override
    synchronized void handleAck(int status, BroadcastContext broadcastContext, String slaveMessage,
            String slaveStackTrace) {

        if (!getBroadcastContexts().contains(broadcastContext)) {
            // ignore acknowledgments for unknown contexts
            return;
        }

        // The answer from this cluster delivery has just arrived for this cluster context
        ackTransferVersion(status, broadcastContext, slaveMessage, slaveStackTrace);

        // Completion is recounted after this slave's status is set. With 3 slaves, after the
        // second answer countOK() + countKO() is 2, so the method returns here.
        if (!isCompleted()) {
            // wait for the remaining acknowledgments
            return;
        }

        // Every slave has received the version (broadcast status is 0K for every cluster slave)
        if (this.expectedClusterBroadcastContexts.size() == countOK()) {
            String message = "All slaves in the cluster (" + this.expectedClusterBroadcastContexts.size()
                    + ") have been committed.";
            // A commit happens only when every slave holds a success status, for example 3 OK out
            // of 3.
            processCommit(message);
        } else {
            // some slaves failed receiving the version: perform a rollback for all slaves
            String message = countKO()
                    + " slave(s) failed to receive the broadcast. A rollback will be performed for all slaves ("
                    + this.expectedClusterBroadcastContexts.size() + "). ";
            // A single failure rolls back every slave: 3 slaves with 2 OK and 1 KO give "1
            // slave(s) failed ... for all slaves (3)."
            processRollback(message);
        }
        // The monitor is already held, since handleAck is synchronized. notify wakes the thread
        // waiting in performDelivery, which then sees isCompleted and returns or throws depending
        // on hasFailed.
        synchronized (this) {
            notify();
        }
    }

    /**
     * Switches the version on the set of slaves, then sets the success status and final success
     * histories. If any slave is not in non-final success, switchHistoriesToFinalStates throws
     * here, before hasFailed is cleared and before anything is persisted.
     */
    private void processCommit(String message) {
        VM.log.d3Debug(message);
        MasterRepository masterRepository = broadcastHandler.getMasterRepository();
        masterRepository.getMasterOutputServices().switchVersion(getMdpSlaves(), this.broadcastHandler.getD3Key());
        this.broadcastHandler.setMessage(message);

        this.broadcastHandler.setDeliveryStatus(
                DeliveryStatusGlobalLibrary.getStatus(getDeliveryMode()).getSuccessStatus());
        switchHistoriesToFinalStates(true);

        this.hasFailed = false;
        this.broadcastHandler.persistDetailedHistories(this.expectedClusterBroadcastContexts);
        this.broadcastHandler.persistGlobalHistory();
    }

    /**
     * Called from handleAck when some slave failed, and from performDelivery on time-out or
     * another exception. In the latter case, slaves that never answered are moved to aborted by
     * switchHistoriesToFinalStates(false).
     */
    private void processRollback(String message) {
        VM.log.d3Info(message);
        MasterRepository masterRepository = broadcastHandler.getMasterRepository();
        masterRepository.getMasterOutputServices().switchVersionRollback(getMdpSlaves(),
                this.broadcastHandler.getD3Key());
        this.broadcastHandler.setMessage(message);
        this.broadcastHandler.setDeliveryStatus(
                DeliveryStatusGlobalLibrary.getStatus(getDeliveryMode()).getFailureStatus());
        switchHistoriesToFinalStates(false);

        this.hasFailed = true;
        this.broadcastHandler.persistDetailedHistories(this.expectedClusterBroadcastContexts);
        this.broadcastHandler.persistGlobalHistory();
    }

    /**
     * STATUS_OK gives a non-final success; any other code, such as the 99 sent by a delivery
     * thread that caught an exception, gives a non-final failure plus the stack trace when one is
     * given. The slave message is set in both cases, and the history is persisted at once.
     */
    private void ackTransferVersion(int status, BroadcastContext broadcastContext, String slaveMessage,
            String slaveStackTrace) {

        MdpHistory slaveHistory = broadcastContext.getDetailedHistory();

        // OK, the version has been received by this slave.
        if (status == D3Constants.STATUS_OK) {
            slaveHistory.setStatus(getStatusDetailedLibrary().getSuccessStatus(false));
        } else {
            // KO
            slaveHistory.setStatus(getStatusDetailedLibrary().getFailureStatus(false));
            if (slaveStackTrace != null) {
                slaveHistory.setStackTrace(slaveStackTrace);
            }
        }
        slaveHistory.setMessage(slaveMessage);

        this.broadcastHandler.persistDetailedHistory(broadcastContext);
    }

    /**
     * On success, every history must hold non-final success, which becomes final success;
     * otherwise this throws, naming the first mismatching slave. On failure, a non-final failure
     * becomes a final failure and any other status, including an answered success, becomes
     * aborted.
     */
    private void switchHistoriesToFinalStates(boolean isOperationSucceed) {
        for (BroadcastContext broadcastContext : this.expectedClusterBroadcastContexts) {
            MdpHistory mdpHistory = broadcastContext.getDetailedHistory();

            DeliveryStatus currentStatus = mdpHistory.getDetailedStatus();
            if (isOperationSucceed) {
                // every slaves should have succeeded at this point
                if (mdpHistory
                        .getDetailedStatus() != getStatusDetailedLibrary().getSuccessStatus(false)) {
                    throw new RuntimeException(
                            "The broadcast operation should have succeeded but the current state of the slave  \""
                                    + mdpHistory.getSlaveLabel() + "\" is: "
                                    + mdpHistory.getDetailedStatus().getKey());
                }
                mdpHistory.setStatus(getStatusDetailedLibrary().getSuccessStatus(true));
            } else {
                // slaves that did not fail are set to ABORTED
                if (currentStatus == getStatusDetailedLibrary().getFailureStatus(false)) {
                    mdpHistory.setStatus(getStatusDetailedLibrary().getFailureStatus(true));
                } else {
                    mdpHistory.setStatus(getStatusDetailedLibrary().getAbortedStatus());
                }
            }
        }
    }

    @Override
    BroadcastHandlerAbstract getBroadcastHandler() {
        return this.broadcastHandler;
    }

    @Override
    int countKO() {
        // Both non-final and final failures are counted, so the total stays right before and after
        // switchHistoriesToFinalStates.
        return countHistoriesMatch(getStatusDetailedLibrary().getFailureStatus(false))
                + countHistoriesMatch(getStatusDetailedLibrary().getFailureStatus(true));
    }

    @Override
    int countOK() {
        // Both non-final and final successes are counted, for the same reason as countKO.
        return countHistoriesMatch(getStatusDetailedLibrary().getSuccessStatus(false))
                + countHistoriesMatch(getStatusDetailedLibrary().getSuccessStatus(true));
    }

    @Override
    boolean isCompleted() {
        // With 4 slaves, 2 OK and 1 KO, the sum is 3 and not 4, so the delivery is not complete;
        // aborted statuses are counted on neither side.
        return this.expectedClusterBroadcastContexts.size() == (countKO() + countOK());
    }

    @Override
    boolean hasFailed() {
        return this.hasFailed;
    }

    private int countHistoriesMatch(DeliveryStatus aStatus) {
        // Statuses are compared with ==, so a history counts only when it holds the very instance
        // the library returns.
        return (int) getMdpHistories().stream()
                .filter(slaveHistory -> aStatus == slaveHistory.getDetailedStatus()).count();
    }

    private List<MdpHistory> getMdpHistories() {
        return this.expectedClusterBroadcastContexts.stream().map(BroadcastContext::getDetailedHistory)
                .collect(Collectors.toList());
    }

    private Set<MdpSlave> getMdpSlaves() {
        // Collecting into a set means a slave shared by several contexts is passed once to
        // switchVersion or switchVersionRollback.
        return expectedClusterBroadcastContexts.stream().map(BroadcastContext::getSlave)
                .collect(Collectors.toSet());
    }

    @Override
    Set<BroadcastContext> getBroadcastContexts() {
        return this.expectedClusterBroadcastContexts;
    }

}
