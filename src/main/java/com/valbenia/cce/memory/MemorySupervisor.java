package com.valbenia.cce.memory;

import com.daldador.adaptation.CfRepository;
import com.daldador.boot.VM;

import java.lang.ref.ReferenceQueue;
import java.util.Objects;
import java.util.function.Function;

/**
 *
 * Simple logger of memory statistics, for the full virtual machine and for other components of interest.
 *
 */
public final class MemorySupervisor
{
    /**
     * Column header with a leading comma, matching the row layout written by logLine.
     */
    public static String displayHeader()
    {
        StringBuilder writer = new StringBuilder(128);

        writer.append(",");
        MemorySupervisorGlobalStats.displayHeader(writer);
        return writer.toString();
    }

    /**
     * Building the singleton also starts the daemon supervision thread when this class is
     * initialized.
     */
    public static final MemorySupervisor SINGLETON = new MemorySupervisor();

    private final StringBuilder writer = new StringBuilder(128);
    private final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    private MemorySupervisorGlobalStats lastGlobalStats;
    private final MemorySupervisorThread supervisionThread = new MemorySupervisorThread(this);
    private CfRepository mainRepository;

    protected MemorySupervisor()
    {
        /* must construct singleton instance */
    }

    /**
     * Stop the supervision thread.
     */
    public static void stopThread()
    {
        SINGLETON.supervisionThread.stopThread();
    }

    /**
     * Instantiate a new MemBreakable with the supervisor queue. Called by component that are to be listened by the
     * memory supervisor.
     *
     */
    public <T> MemBreakable<T> newReference(Function<ReferenceQueue<Object>, MemBreakable<T>> aFactory)
    {
        // The factory must register its reference with the given queue. pollReferenceQueue casts
        // every dequeued reference to MemBreakable, so anything else put there fails the cast.
        return aFactory.apply(referenceQueue);
    }

    /**
     * Poll once in the ReferenceQueue for broken reference events. If one is found, calls onReferenceBreak with the
     * current main repository
     *
     */
    void pollReferenceQueue(int aDelay)
            throws InterruptedException
    {
        // Blocks for up to aDelay milliseconds and returns null on timeout. A break event dequeued
        // while no main repository is set is dropped.
        MemBreakable<?> r = (MemBreakable<?>) referenceQueue.remove(aDelay);
        CfRepository repo = mainRepository;

        if(null != r && repo != null)
        {
            r.onReferenceBreak(repo);
        }
    }

    /**
     * Set the current main CfRepository
     *
     */
    public static void setMainRepository(CfRepository aRepository)
    {
        SINGLETON.mainRepository = aRepository;
    }

    protected void logLine()
    {
        MemorySupervisorGlobalStats globalStats = new MemorySupervisorGlobalStats();
        // The first call always logs.
        boolean hasChanges = this.lastGlobalStats == null || globalStats.hasChanges(this.lastGlobalStats);

        this.writer.setLength(0);
        this.writer.append(",");
        globalStats.displayStats(this.writer);
        this.writer.append(",");
        // An unchanged row is not logged and lastGlobalStats is kept, so later rows are compared
        // with the last logged one.
        if(!hasChanges)
        {
            return;
        }
        VM.log.monitorInfo(this.writer.toString());
        this.lastGlobalStats = globalStats;
    }

    public static void resetForTests(CfRepository expectedRepository)
    {
        // The repository is cleared only when the caller's repository is the current one.
        if(!Objects.equals(SINGLETON.mainRepository,
                           expectedRepository))
        {
            VM.log.kernelWarn("MemorySupervisor cannot shutdown repository, as it has not been created with it.");
            return;
        }
        SINGLETON.mainRepository = null;
    }
}
