package com.valbenia.d3.master;

import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.instance.VersionKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class contains the methods that store the different broadcasts that are waiting from ack.
 * This class is used for the logic relative to the acks received.
 *
 * This is a singleton object.
 */
public final class AckQueue
{
    /**
     * Created eagerly when the class loads, so every caller shares one handler map and one lock.
     */
    private static final AckQueue SINGLETON = new AckQueue();

    /**
     * Return the instance.
     * @return the instance
     */
    protected static AckQueue getInstance()
    {
        return AckQueue.SINGLETON;
    }

    /**
     * Contains the broadcast handlers for that a broadcast is waiting
     */
    private final Map<String, BroadcastHandlerAbstract> broadcastHandlers = new HashMap<>();

    /**
     * Private constructor
     */
    private AckQueue()
    {
    }

    /**
     * check if a broadcast handler corresponding to the uuid of the request is present in the ack
     * queue
     *
     * @param anUUID
     * @return true if present, false otherwise
     */
    public static boolean contains(String anUUID)
    {
        // Delegates to the synchronized instance method, so the lookup runs under the queue's
        // lock.
        return AckQueue.getInstance().isContains(anUUID);
    }

    /**
     * Adds a broadcast handler in the queue. After adding, ack can be handled.
     *
     * @param anHandler
     */
    protected synchronized void addAckHandler(BroadcastHandlerAbstract anHandler)
    {
        // Keyed by UUID: a second handler with the same UUID replaces the first, whose later acks
        // then reach the newer handler.
        this.broadcastHandlers.put(anHandler.getUUID(), anHandler);
    }

    /**
     * Check if the broadcast handler for a given id is present.
     *
     * @param anUUID
     * @return true if present, false otherwise
     */
    protected synchronized boolean isContains(String anUUID)
    {
        return this.broadcastHandlers.containsKey(anUUID);
    }

    /**
     * This method handles the ack containing only a status and no details
     *
     * @param aHandler
     */
    protected synchronized void handleGlobalAck(BroadcastHandlerAbstract aHandler)
    {
        // A global ack ends the transaction at once, without asking the handler whether it is
        // completed.
        this.handleEndOfTransaction(aHandler);
    }

    /**
     * This method is the core of the ack management. It performs the following:
     * <ul>
     * <li>get the broadcast handler</li>
     * <li>call the broadcast handler management of the ack.</li>
     * </ul>
     * Once all the acks have been received for a broadcast handler, notify the objects who need to
     * do work on the broadcast
     *
     * @param aStatus
     * @param aSlave
     * @param ccKey
     * @param aSlaveMessage
     * @param aSlaveStackTrace
     */
    protected synchronized void handleDetailedAck(int aStatus, MdpSlave aSlave,
        CommunicationKey ccKey, String aSlaveMessage, String aSlaveStackTrace)
    {
        final String uuid = ccKey.getUuid();

        final BroadcastHandlerAbstract handler = this.broadcastHandlers.get(uuid);

        // Acks for a UUID that was never registered, or whose handler was already removed, are
        // dropped silently, so a late duplicate ack has no effect.
        if (handler == null)
            return; // no handler registered for this uuid

        handler.handleAck(aStatus, aSlave, ccKey, aSlaveMessage, aSlaveStackTrace);

        // The handler stays registered until it reports completion, so that every expected ack can
        // still reach it.
        if (handler.isCompleted())
            this.handleEndOfTransaction(handler);
    }

    /**
     * Do the following:
     * <ul>
     * <li>unregister the handler</li>
     * <li>notify the handler if it is for a broadcast</li>
     * </ul>
     *
     * @param aHandler
     */
    private void handleEndOfTransaction(BroadcastHandlerAbstract aHandler)
    {
        // Both callers are synchronized, so removal and notification happen under the queue's
        // lock, and isWaiting never sees a handler that has already been notified.
        this.broadcastHandlers.remove(aHandler.getUUID());
        // The cast holds only if isForBroadcast returns true solely for
        // BroadcastHandlerForBroadcast instances.
        if (aHandler.isForBroadcast())
            ((BroadcastHandlerForBroadcast) aHandler).notifyBroadcast();
    }

    /**
     * Check if a broadcast is waiting for a version
     *
     * @param aVersionKey
     * @return true if a broadcast is waiting
     */
    public synchronized boolean isWaiting(VersionKey aVersionKey)
    {
        // Linear scan of every registered handler; handlers not for a broadcast are skipped.
        final Iterator<BroadcastHandlerAbstract> iter = this.broadcastHandlers.values().iterator();
        while (iter.hasNext())
        {
            final BroadcastHandlerAbstract handler = iter.next();
            if (!handler.isForBroadcast())
                continue;

            if (((BroadcastHandlerForBroadcast) handler).getD3Key().getVersionKey().equals(
                aVersionKey))
                return true;
        }
        return false;
    }

}
