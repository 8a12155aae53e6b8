/*
 * Runs one federation broadcast for a single broadcast context on its own daemon thread, retrying
 * it until told to stop. Each loop pass records the attempt in the detailed history and checks
 * that the broadcast may proceed and that the slave is in service. It then prepares the master
 * archive and hands the context to the master output services. A failure either sets a wait status
 * and queues a replay event, or reports the failure through the delivery handler's ack. Between
 * passes the thread parks on its own monitor; other threads call notifyThread and stop to wake it,
 * and the stop and wait flags are read and written under that monitor.
 */
package com.valbenia.d3.master;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Slave;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.d3.common.D3nEngineThread;
import com.valbenia.d3.master.status.DeliveryStatusDetailedLibrary;
import com.valbenia.dataservices.DataServicesException;

import java.util.Locale;

final class FederationDeliveryThread
implements Runnable
{
    /**
     * Prefix of the thread name; the constructor appends the slave repository label, a hyphen and
     * the branch name, so each delivery thread can be told apart by slave and branch.
     */
    private static final String THREAD_NAME = "ebx-d3-master-federationDelivery-";

    /**
     * Time in milliseconds to wait after each replay before waiting for the next notification.
     */
    private static final long TIME_WAITING_ACK = 30000;

    private final FederationContext federationContext;

    private final BroadcastContext broadcastContext;

    private final BroadcastHandlerAbstract broadcastHandler;

    private final DeliveryStatusDetailedLibrary deliveryStatusDetailedLib;

    private final Thread thread;

    /**
     * True only while run is parked in one of its two waits; notifyThread sends a notification
     * only while it is set.
     */
    private boolean isThreadInWait = false;
    /**
     * Set by stop from another thread; run checks it at the top of each pass and around both
     * waits.
     */
    private boolean shallStop = false;

    /**
     * Number of passes done so far; 0 marks the first attempt, and the value is written into the
     * detailed history and the progress log on each pass.
     */
    private int replayIndex = 0;

    FederationDeliveryThread(FederationContext aFederationContext)
    {
        federationContext = aFederationContext;
        broadcastContext = federationContext.getBroadcastContext();
        broadcastHandler = federationContext.getFederationDeliveryHandler().getBroadcastHandler();
        deliveryStatusDetailedLib = DeliveryStatusDetailedLibrary.getStatus(DeliveryModeImpl.FEDERATION_MODE);
        final String threadName = THREAD_NAME + broadcastContext.getSlave().getRepositoryLabel() + "-" + broadcastContext.getD3Key().getBranchKey().getName();
        // A daemon thread does not keep the JVM alive; it is created here but only started by
        // start.
        thread = ThreadUtils.newDaemonThread(threadName, this);
    }

    void start()
    {
        thread.start();
    }

    synchronized void notifyThread()
    {
        // While the thread is replaying rather than waiting, this call does nothing.
        if (isThreadInWait)
        {
            this.notify();
        }
    }

    synchronized void stop()
    {
        shallStop = true;
        // Wakes a parked thread so it sees shallStop now rather than after the timed wait, or
        // never in the unbounded one.
        notifyThread();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        VM.log.d3Info("Federation delivery operation started.");

        // Each pass replays once and then waits twice: first up to TIME_WAITING_ACK ms, then with
        // no timeout until notifyThread or stop. A notification during the first wait only
        // shortens that wait, so the next replay needs a notification that arrives after the first
        // wait has ended.
        while (true)
        {
            synchronized (this)
            {
                // Read under the monitor because stop writes it from another thread.
                if (shallStop)
                {
                    break;
                }
            }

            if (replayIndex == 0)
            {
                VM.log.d3Info("Federation broadcast in progress");
            }
            else
            {
                VM.log.d3Info("Federation broadcast in progress [retry index = " + replayIndex + "]");
            }

            doReplay();
            try
            {
                synchronized (this)
                {
                    // Checked again after doReplay, so a stop issued during the replay, whose
                    // notification found no waiting thread, still ends the loop.
                    if (shallStop)
                    {
                        break;
                    }
                    isThreadInWait = true;
                    this.wait(TIME_WAITING_ACK);
                    isThreadInWait = false;
                    // A stop during the timed wait wakes it, and this check ends the loop instead
                    // of entering the unbounded wait.
                    if (shallStop)
                    {
                        break;
                    }
                    isThreadInWait = true;
                    this.wait();
                    isThreadInWait = false;
                }
            }
            catch (InterruptedException ignore)
            {
                // An interrupt skips the rest of the waiting and goes straight to the next replay
                // with an incremented index.
                isThreadInWait = false;
            }
            replayIndex ++;
        }

        VM.log.d3Info("Federation delivery operation stopped.");
    }

    /**
     * Executes the deliver operation.
     * Handles the exceptions in case of error
     */
    private void doReplay()
    {
        final MasterRepository masterRepository = broadcastHandler.getMasterRepository();

        try
        {
            final MdpHistory history = broadcastContext.getDetailedHistory();
            // The history gets the current retry index and an in-progress status, and any earlier
            // trace is cleared. It is persisted before any check can fail, so the attempt is
            // visible while it runs.
            history.setReplayIndex(replayIndex);
            history.setStatus(deliveryStatusDetailedLib.getInProgressStatus());
            history.setStackTrace((String)null);
            broadcastHandler.persistDetailedHistory(broadcastContext);
            
            if ( ! broadcastContext.isReadyToBroadcast())
            {
                // "not ready" may be given as an exception during a federation broadcast
                final Throwable exception = broadcastContext.getException().getCause();
                boolean isAuthorizedForReplay = false;
                if (exception instanceof DataServicesException)
                {
                    final DataServicesException dse = (DataServicesException)exception;
                    if (dse.isAuthorizedForReplay())
                    {
                        isAuthorizedForReplay = true;
                    }
                }
                if ( ! isAuthorizedForReplay)
                {
                    throw broadcastContext.getException();
                }
            }
            
            D3Slave.State currentState = broadcastContext.getSlave().getSlaveState();
            if (currentState.isOutOfService())
            {
                // This exception reaches the first catch block, where its isAuthorizedForReplay
                // chooses between waiting for a replay and cancelling.
                throw new DataServicesException("Slave is actually in status [" + currentState.getLabel().formatMessage(Locale.US) + "].", true);
            }
            
            // Reuses the archive preparation the factory already holds for this context, or
            // creates it, and stores it in the context before the broadcast is handed to the
            // output services.
            final MasterArchivePreparation masterArchivePreparation = broadcastHandler.getBroadcastContextFactory().getMasterArchivePreparationOrCreateIfNotExist(true, broadcastContext, broadcastHandler);
            broadcastContext.setArchivePreparationSuccess(masterArchivePreparation);
            
            masterRepository.getMasterOutputServices().broadcastVersion(broadcastContext);
        }
        catch (DataServicesException ex)
        {
            // Replay-authorized failures leave the thread in wait status for the next pass; any
            // other Exception goes to the cancel path.
            if (ex.isAuthorizedForReplay())
            {
                handleErrorWithReplay(ex);
            }
            else
            {
                handleErrorWithoutReplay(ex);
            }
        }
        catch (Exception ex)
        {
            handleErrorWithoutReplay(ex);
        }
    }

    private void handleErrorWithReplay(DataServicesException anException)
    {
        final String message = "The master federation broadcast raised the data service exception due to: " + ExceptionUtils.getLastCauseMessage(anException) + " The operation is waiting for the next replay.";
        VM.log.d3Error(message, anException);

        final MdpHistory detailedHistory = broadcastContext.getDetailedHistory();
        detailedHistory.setMessage(message);
        detailedHistory.setStatus(deliveryStatusDetailedLib.getWaitStatus());
        // The stored trace is taken from anException.
        detailedHistory.setStackTrace(anException);

        VM.log.d3Info(detailedHistory.getStackTrace());

        broadcastHandler.persistDetailedHistory(broadcastContext);
        // The wait status and trace are persisted before the replay event is queued on the engine
        // thread.
        D3nEngineThread.getInstance().addEvent(new D3mReplayEvent(detailedHistory));
    }

    private void handleErrorWithoutReplay(Exception anException)
    {
        final String message = "The master federation broadcast raised an exception. The operation is cancelled.";
        VM.log.d3Error("The master federation broadcast raised an exception. The operation is cancelled.", anException);
        // Passes the failure to the delivery handler as an ack with code 99, the message and the
        // printed stack trace; unlike the replay path, no wait status is written to the history
        // here.
        federationContext.getFederationDeliveryHandler().handleAck(99,
                                                                   broadcastContext,
                                                                   "The master federation broadcast raised an exception. The operation is cancelled.",
                                                                   ExceptionUtils.getPrintStackTrace(anException));
    }
}
