package com.valbenia.d3.master;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The federation manager manages the federation delivery threads.
 */
final class FederationManager
implements Runnable
{
    /**
     * Guarded by this object's monitor. It is only changed by addFederationContexts and by the
     * manager thread in manageThreads.
     */
    private final List<FederationContext> federationContexts = new ArrayList<>();

    /**
     * start() sets this to true while still holding the monitor. The new thread's first
     * isRunning() call therefore blocks until start() returns, and then it sees true.
     */
    private boolean isRunning = false;

    /**
     * Handles an ack in the federation manager context.
     *
     * @param aBroadcastContext the broadcast context targeted by the ack.
     * @param federationHandler the delivery federation handler.
     */
    synchronized void handleAck(BroadcastContext aBroadcastContext,
                                FederationDeliveryHandler federationHandler)
    {
        // no federation context for the given broadcast context: the ack is ignored
        final FederationContext existingFederationCtxt = getFederationContextFromBroadcastContext(aBroadcastContext);
        // Acks for a broadcast context with no federation context, for example one already removed
        // by manageThreads, are ignored.
        if (existingFederationCtxt == null)
        {
            return;
        }

        // handle ack if and only if the handler and
        // federation context match with the given ack
        if (existingFederationCtxt.getFederationDeliveryHandler() == federationHandler)
        {
            // The handler is compared by identity, so an ack from a different handler instance for
            // the same broadcast context is ignored.
            existingFederationCtxt.handleAck();
        }
    }

    /**
     * Adds federation contexts.
     *
     * @param federationHandler the delivery federation handler.
     */
    synchronized void addFederationContexts(FederationDeliveryHandler federationHandler)
    {
        for (BroadcastContext broadcastCtxt : federationHandler.getBroadcastContexts())
        {
            final FederationContext newFederationCtxt = new FederationContext(broadcastCtxt,
                                                                              federationHandler);
            federationContexts.add(newFederationCtxt);
        }

        // The manager thread ends once the list becomes empty. Adding contexts afterwards starts a
        // new manager thread.
        if ( ! isRunning())
        {
            start();
        }
    }

    /**
     * Notifies all waiting federation threads.
     */
    synchronized void notifyAllFederationThreads()
    {
        // note: all the current federation threads are notified
        for (FederationContext federationContext : federationContexts)
        {
            final FederationDeliveryThread federationThread = federationContext.getFederationDeliveryThread();
            // The thread is null while the context is still waiting for CREATE_THREAD to be
            // processed, for example when it was deferred because another thread serves the same
            // slave.
            if (federationThread == null)
            {
                continue;
            }
            // Locks are taken in this order: manager monitor first, then the delivery thread's
            // monitor.
            synchronized (federationThread)
            {
                federationThread.notifyThread();
            }
        }
    }

    /**
     * Returns <code>true</code> if the manager is running.
     *
     * @return <code>true</code> if the manager is running, <code>false</code> otherwise.
     */
    synchronized boolean isRunning()
    {
        return isRunning;
    }

    /**
     * Stops the manager loop.
     */
    private synchronized void stop()
    {
        isRunning = false;
    }

    /**
     * Starts the manager loop.
     */
    private synchronized void start()
    {
        final Thread thread = ThreadUtils.newDaemonThread("ebx-d3-master-federationManager", this);
        thread.start();
        isRunning = true;
    }

    /**
     * Signal all its federation to be stopped.
     */
    synchronized void doShutdown()
    {
        // stopThreads() only marks every context STOP_THREAD. handleAbort is still called for each
        // context, and the contexts stay in the list here.
        stop();
        stopThreads();
        for (FederationContext federationCtxt : federationContexts)
        {
            federationCtxt.getFederationDeliveryHandler().handleAbort(federationCtxt.getBroadcastContext(),
                                                                      "The delivery is aborted for reason: the master node receives a shutdown request");
        }
    }

    /**
     * Manages threads.
     * Creates, stops, or keeps an existing thread for a given federation context.
     */
    private synchronized void manageThreads()
    {
        final Set<FederationContext> federationContextsGarbage = new HashSet<>();
        for (FederationContext federationContext : federationContexts)
        {
            // Runs every 2 s under the manager monitor. At most one running thread is allowed per
            // slave repository id. A deferred CREATE_THREAD context keeps its action and is tried
            // again on the next pass.
            switch(federationContext.getManagementAction())
            {
                case CREATE_THREAD:
                    // create and start the thread
                    if (checkIfAnotherThreadRunningMatchingSlave(federationContext.getBroadcastContext().getSlave()))
                    {
                        // note: another thread is active and matches the same slave
                        continue;
                    }
                    final FederationDeliveryThread federationDeliveryThread = new FederationDeliveryThread(federationContext);
                    federationDeliveryThread.start();

                    federationContext.setFederationDeliveryThread(federationDeliveryThread);
                    federationContext.setManagementAction(FederationContext.Action.RUNNING_THREAD);
                    break;

                case STOP_THREAD:
                    // force a thread to stop
                    federationContext.getFederationDeliveryThread().stop();
                    // Stopped contexts are collected and removed after the loop. Removing them
                    // inside the for-each would throw ConcurrentModificationException.
                    federationContextsGarbage.add(federationContext);
                    break;

                case RUNNING_THREAD:
                default:
                    break;
            }
        }

        federationContexts.removeAll(federationContextsGarbage);
        // With no contexts left, the loop in run() exits after its current sleep.
        if (federationContexts.isEmpty())
        {
            stop();
        }
    }

    /**
     * Stops all current threads.
     */
    private synchronized void stopThreads()
    {
        for (FederationContext federationContext : federationContexts)
        {
            federationContext.setManagementAction(FederationContext.Action.STOP_THREAD);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        VM.log.d3Info("Federation manager started.");
        while (isRunning())
        {
            try
            {
                manageThreads();
                // The sleep happens outside the monitor, so acks, additions and notifications can
                // proceed between passes.
                ThreadUtils.sleepNoCatchingInterrupt(2000L);
            }
            catch (InterruptedException ignored)
            {
                VM.log.d3Warn("Federation manager caught not authorized interruption !");
            }
            catch (Exception ex)
            {
                VM.log.d3Error("Federation manager aborted, for reason:", ex);
            }
        }
        VM.log.d3Info("Federation manager stopped.");
    }

    /**
     * Returns the dedicated delivery federation context from a given broadcast context.
     *
     * @param aBroadcastContext a broadcast context.
     * @return the dedicated current delivery federation context associated to a given broadcast context,
     * <code>null</code> if no federation context has been associated to the given broadcast context.
     */
    private synchronized FederationContext getFederationContextFromBroadcastContext(BroadcastContext aBroadcastContext)
    {
        for (FederationContext federationContext : federationContexts)
        {
            if (federationContext.getBroadcastContext().equals(aBroadcastContext))
            {
                return federationContext;
            }
        }
        return null;
    }
    
    /**
     * @param aSlave the slave to look for.
     * @return <code>true</code> if another thread is running and matches the same slave repository id,
     * <code>false</code> otherwise.
     */
    private synchronized boolean checkIfAnotherThreadRunningMatchingSlave(MdpSlave aSlave)
    {
        final String slaveRepositoryId = aSlave.getRepositoryId();
        for (FederationContext federationContext : federationContexts)
        {
            // Only RUNNING_THREAD contexts count. The context being checked is still
            // CREATE_THREAD, so it never matches itself.
            if (federationContext.getManagementAction() != FederationContext.Action.RUNNING_THREAD)
            {
                continue;
            }
            final MdpSlave slave = federationContext.getBroadcastContext().getSlave();
            if (slave.getRepositoryId().equals(slaveRepositoryId))
            {
                return true;
            }
        }
        return false;
    }

}
