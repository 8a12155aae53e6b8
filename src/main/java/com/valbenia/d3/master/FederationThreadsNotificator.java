/*
 * Runs a single daemon thread that, on a configurable period, wakes every federation delivery
 * thread through the federation manager so each can attempt its next replay. Before each wait it
 * computes when the next wake-up is due and passes that time to the registered observers.
 * doShutdown and forceNotification notify the same monitor the loop waits on, ending the current
 * wait early. doStart must be called first, because run reads the master repository it stores.
 */
package com.valbenia.d3.master;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.HashSet;
import java.util.Set;

/*
 * This class notify the federation threads to continue the replay
 * After a delay, the federation thread continue the replay process
 * Note: the class is a singleton.
 */
public final class FederationThreadsNotificator
implements Runnable
{
    /**
     * Replay period in seconds, used when the configured delay is zero, negative or cannot be
     * read.
     */
    public static final int DEFAULT_DELAY = 60;

    private static final FederationThreadsNotificator INSTANCE = new FederationThreadsNotificator();

    private final Thread thread;

    private final Set<NextReplayObserver> nextReplayObservers = new HashSet<>();

    private MasterRepository masterRepository;

    private boolean shallStop = false;

    public static FederationThreadsNotificator getInstance()
    {
        return INSTANCE;
    }

    private FederationThreadsNotificator()
    {
        this.thread = ThreadUtils.newDaemonThread("ebx-d3-master-federationNotificator", this);
    }

    protected synchronized void doStart(MasterRepository aMasterRepository)
    {
        // validate preconditions
        {
            // Refuses to start while the notificator thread is still alive.
            if (this.thread.isAlive())
            {
                throw new IllegalArgumentException("The federation threads notificator is already started");
            }
        }
        this.masterRepository = aMasterRepository;
        this.shallStop = false;
        this.thread.start();
    }

    protected synchronized void doShutdown()
    {
        this.shallStop = true;
        notify();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        // Read once; the same manager is used for the whole life of the loop.
        final FederationManager federationManager = this.masterRepository.getFederationManager();

        while (true)
        {
            if (this.shallStop)
            {
                break;
            }

            final int nextReplayDelay = getReplayDelay();
            // Absolute time in epoch milliseconds of the next wake-up; with a 60 s delay starting
            // at time t, observers receive t + 60000.
            final long nextReplay = System.currentTimeMillis() + nextReplayDelay * 1000;
            updateNextReplayObservers(nextReplay);
            try
            {
                final long delay = 1000L * nextReplayDelay;
                synchronized (this)
                {
                    if (this.shallStop)
                    {
                        break;
                    }
                    // Ends after the delay, or earlier when forceNotification or doShutdown calls
                    // notify; unless shutdown was requested, the federation threads are notified
                    // next either way.
                    wait(delay);
                    if (this.shallStop)
                    {
                        break;
                    }
                }
                // Skips the notification when the manager's loop is not running, for example after
                // its last context was removed.
                if (federationManager.isRunning())
                {
                    federationManager.notifyAllFederationThreads();
                    VM.log.d3Debug("Replay request received, the federation deliveries are now restarted.");
                }
            }
            /*
             * Wake up
             */
            catch (InterruptedException ignore)
            {
            	// NOP
            }
            catch (Exception anException)
            {
                VM.log.d3Error("Federation notificator thread ignored exception: " + anException.getMessage(), anException);
                // Pauses half a second so that a failure repeating on every pass does not spin the
                // loop.
                ThreadUtils.sleepCatchingInterrupt(500L);
            }
        }
    }

    /**
     * Forces immediate federation threads notification by resetting a delay timer.
     */
    @SuppressFBWarnings(value="NN_NAKED_NOTIFY",justification="Not apparent change but done by caller.")
    public synchronized void forceNotification()
    {
        // Wakes the loop's wait so the federation threads are notified at once, and the next delay
        // is counted from now.
        notify();
    }

    private int getReplayDelay()
    {
        try
        {
            // The configured value is in seconds; an IllegalStateException while reading it also
            // falls back to the default.
            final int replayDelay = this.masterRepository.getMasterAdaptation().get_int(MasterPaths._GlobalConfiguration_ReplayDelay);
            if (replayDelay <= 0)
            {
                return DEFAULT_DELAY;
            }
            return replayDelay;
        }
        catch (IllegalStateException e)
        {
            return DEFAULT_DELAY;
        }
    }

    protected synchronized void addNextReplayObserver(NextReplayObserver nextReplayObserver)
    {
        this.nextReplayObservers.add(nextReplayObserver);
    }

    private synchronized void updateNextReplayObservers(final long aNextReplayDate)
    {
        // Runs with the monitor held, so observers added concurrently through
        // addNextReplayObserver cannot disturb the iteration.
        this.nextReplayObservers.forEach(observer -> observer.updateNextReplayDate(aNextReplayDate));
    }
}
