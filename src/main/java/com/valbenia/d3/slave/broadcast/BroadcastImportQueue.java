package com.valbenia.d3.slave.broadcast;

import com.daldador.boot.VM;
import com.valbenia.d3.D3Broadcast;
import com.valbenia.d3.slave.D3ReceiveBroadcastSwitchContext;
import com.valbenia.d3.slave.D3ReceiveBroadcastTrigger;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.instance.BranchKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * This class manages a simple queue of the running broadcast import thread and their context.
 * </p>
 */
public final class BroadcastImportQueue
{

    /* ---------- Attributes ---------- */
    private final static BroadcastImportQueue INSTANCE = new BroadcastImportQueue();

    /**
     * <p>
     * Gets the single instance of this queue.
     * </p>
     * 
     * @return Returns the singleton {@link BroadcastImportQueue}.
     */
    public static BroadcastImportQueue getInstance()
    {
        return INSTANCE;
    }

    /**
     * At most one listener per branch key. Every access to this HashMap holds this object's
     * monitor.
     */
    private final Map<BranchKey, BroadcastImportListener> importContexts = new HashMap<BranchKey, BroadcastImportListener>();

    /* ---------- Public methods ---------- */



    /**
     * <p>
     * Adds a broadcast import context to the queue.
     * </p>
     * 
     * @param aNewContext
     *        The broadcast import context.
     * @throws DataServicesException
     *         The broadcast can not be added.
     */
    public synchronized void addBroadcastImportContext(BroadcastImportListener aNewContext)
            throws DataServicesException
    {
        BranchKey branchKey = aNewContext.getContext().getDeliveryBranch();
        BroadcastImportListener existingContext = this.importContexts.get(branchKey);
        if (existingContext != null)
        {
            BroadcastImportContextImpl context = existingContext.getContext();
            // A running import thread blocks a new broadcast whatever the context status is.
            if (existingContext.isArchiveImportThreadAlive())
            {
                throw new DataServicesException("Broadcast already in progress for context ["
                        + context + "].",
                                                true);
            }
            D3Broadcast.Status status = context.getStatus();
            Locale localeForLog = VM.getLocalization().getLocaleForLog();
            // Only a context ended by commit or rollback may be replaced. Any other status throws,
            // including in progress after its thread has finished.
            if (status.isCommit() || status.isRollback())
            {
                // The existing broadcast is completed, so its context can be replaced.
                VM.log.d3Info("Existing broadcast context [" + context
                        + "] has been purged due to a completed status ["
                        + status.getLabel(localeForLog) + "].");
                this.importContexts.remove(branchKey);
            }
            else
            {
                throw new DataServicesException("Broadcast already in progress for context ["
                        + context + "] with status [" + status.getLabel(localeForLog) + "].",
                                                true);
            }
        }
        this.importContexts.put(branchKey, aNewContext);
        VM.log.d3Info("New broadcast import context added: " + aNewContext);
    }

    /**
     * <p>
     * Gets the broadcast import context that exists for one branch.
     * </p>
     * 
     * @param aBranchKey
     *        The branch to consider.
     * @return Returns the broadcast import context associated with given branch name or <i>null</i> if no context exists for it.
     */
    synchronized BroadcastImportContextImpl getBroadcastImportContext(BranchKey aBranchKey)
    {
        BroadcastImportListener existingContext = this.importContexts.get(aBranchKey);
        if (existingContext == null)
        {
            return null;
        }
        return existingContext.getContext();
    }

    /**
     * <p>
     * This method returns the context for the switch action.
     * </p>
     * 
     * @param aBranchKey
     *        The branch to consider.
     * @return Returns the context data of the running import process.
     */
    public D3ReceiveBroadcastSwitchContext getBroadcastImportContextForSwitch(BranchKey aBranchKey)
    {
        // Not synchronized itself; the lookup below takes the queue monitor.
        return getBroadcastImportContext(aBranchKey);
    }

    /**
     * <p>
     * This method is called by receiver when a run switch process has just been completed (failure or successful). The context is used
     * here to call {@link D3ReceiveBroadcastTrigger#handleAfterBroadcast(D3ReceiveBroadcastSwitchContext)} method.
     * </p>
     * 
     * @param aBranchKey
     *        Identifier of the branch.
     * @param isSuccess
     *        <b>true</b> if ok.
     */
    public void handleAckBroadcastImport(BranchKey aBranchKey,
                                         boolean isSuccess)
    {
        // Only the lookup and the final removal hold the queue monitor. The status switch and the
        // after-broadcast trigger run without it.
        BroadcastImportContextImpl existingContext = getBroadcastImportContext(aBranchKey);
        if (existingContext == null)
        {
            VM.log.d3Info("No broadcast import context exists for branch key ["
                    + aBranchKey.getName() + "].");
            return;
        }
        if (isSuccess)
        {
            VM.log.d3Info("Received the commit ack broadcast import: " + existingContext);
            existingContext.switchStatusToCommit();
        }
        else
        {
            VM.log.d3Error("Received the rollback ack broadcast import: " + existingContext);
            existingContext.switchStatusToRollback();
        }

        try
        {
            D3ReceiveBroadcastTrigger trigger = existingContext.getTrigger();
            if (trigger != null)
            {
                trigger.handleAfterBroadcast(existingContext);
            }
        }
        catch (Exception aAfterException)
        {
            VM.log.d3Error("Error when executing trigger after broadcast.", aAfterException);
        }
        finally
        {
            // Removal is in finally so that a failing after-broadcast trigger still frees the
            // branch for the next broadcast. The lock is taken here because the method itself is
            // unsynchronized.
            synchronized (this)
            {
                BroadcastImportListener currentListener = this.importContexts.get(aBranchKey);
                if (currentListener != null && currentListener.getContext() == existingContext)
                {
                    this.importContexts.remove(aBranchKey);
                }
            }
        }
    }

    /**
     * <p>
     * Rolls back all pending broadcast imports. Returns immediately when the queue is empty.
     * </p>
     */
    public synchronized void autoRollbackContexts()
    {
        // An empty queue returns without logging anything.
        if (this.importContexts.isEmpty())
        {
            return;
        }
        // Iterates over a copy of the listeners. The queue monitor is held for every rollback
        // call, and the contexts stay in the map afterwards.
        List<BroadcastImportListener> rollbackList = new ArrayList<BroadcastImportListener>();
        rollbackList.addAll(this.importContexts.values());
        int size = rollbackList.size();
        VM.log.d3Info("Rollbacks for " + size + " waiting broadcast context(s)...");
        for (BroadcastImportListener handler : rollbackList)
        {
            handler.autoRollback();
        }
        VM.log.d3Info("Rollbacks for " + size + " waiting broadcast context(s) done.");
    }
}
