/*
 * Holds the per-slave state of one broadcast: the target slave, its detailed history record, the
 * communication key, the delivery mode and the broadcast type, plus the outcome of preparing the
 * archive for that slave. That outcome is set after construction through one of two setters. The
 * success setter stores the preparation, clears the exception and marks the context ready. The
 * error setter stores a wrapped exception and clears the ready flag. Equality and hashing rest
 * only on the detailed history, so in a hash set two contexts with equal histories count as one
 * entry.
 */
package com.valbenia.d3.master;

import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.communication.CommunicationKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains the information to do broadcast for a set of slaves.
 */
public final class BroadcastContext
{
    /**
     * Closed set of named types: each constant registers itself by key in a lookup map while the
     * class initializes, so parse can turn a key string back into its constant.
     */
    public static final class BroadcastType
    {
        /**
         * This map must be declared before the constants: static fields initialize in order, so it
         * already exists when each constant's constructor adds itself.
         */
        private static final Map<String, BroadcastType> INSTANCE = new HashMap<>();

        /**
         * Broadcast type for standard broadcast.
         */
        public static final BroadcastType BROADCAST = new BroadcastType("broadcast");

        /**
         * Broadcast type for initialization.
         */
        public static final BroadcastType INITIALIZATION = new BroadcastType("initialization");

        private final String key;

        private BroadcastType(final String key)
        {
            this.key = key;
            // Registering by key means a second type created with an existing key would replace
            // the earlier one in the lookup.
            INSTANCE.put(this.key, this);
        }

        /**
         * Returns the broadcast type key.
         * @return the broadcast type key
         */
        public final String getKey()
        {
            return key;
        }

        /**
         * Returns the broadcast type corresponding to the key.
         * @return the broadcast type corresponding to the key
         */
        public static BroadcastType parse(final String key)
        {
            // A null key yields null instead of failing, while a non-null key with no registered
            // type throws below.
            if(key == null)
            {
                return null;
            }
            final BroadcastType broadcastType = INSTANCE.get(key);
            if(broadcastType != null)
            {
                return broadcastType;
            }
            throw new IllegalArgumentException("Cannot parse the broadcast type [key = '" + key + "' ]");
        }
    }

    private final MdpSlave slave;

    private final MdpHistory detailedHistory;

    private final CommunicationKey d3Key;

    private final DeliveryMode deliveryMode;

    private final BroadcastType broadcastType;

    /**
     * Stays null until a successful preparation is recorded.
     */
    private MasterArchivePreparation archivePreparation = null;

    private BroadcastContextException ex;

    /**
     * Readiness is judged by this flag, not by a non-null preparation: the error setter clears the
     * flag but leaves any earlier preparation in place.
     */
    private boolean isReadyToBroadcast = false;

    protected BroadcastContext(MdpSlave aSlave, MdpHistory aMdpHistory, CommunicationKey aD3Key,
        DeliveryMode aDeliveryMode, BroadcastType aBroadcastType)
    {
        this.slave = aSlave;
        this.detailedHistory = aMdpHistory;
        this.d3Key = aD3Key;
        this.deliveryMode = aDeliveryMode;
        this.broadcastType = aBroadcastType;
    }

    protected void setArchivePreparationError(String aMessage, Exception anException)
    {
        this.ex = new BroadcastContextException(aMessage, anException);
        this.isReadyToBroadcast = false;
    }

    protected void setArchivePreparationSuccess(MasterArchivePreparation aArchivePreparation)
    {
        this.archivePreparation = aArchivePreparation;
        this.ex = null;
        this.isReadyToBroadcast = true;
    }

    protected MasterArchivePreparation getArchivePreparation()
    {
        return archivePreparation;
    }

    protected BroadcastContextException getException()
    {
        return this.ex;
    }

    protected boolean isReadyToBroadcast()
    {
        return isReadyToBroadcast;
    }

    public MdpSlave getSlave()
    {
        return slave;
    }

    protected MdpHistory getDetailedHistory()
    {
        return this.detailedHistory;
    }

    public CommunicationKey getD3Key()
    {
        return this.d3Key;
    }

    public DeliveryMode getDeliveryMode()
    {
        return this.deliveryMode;
    }

    public BroadcastType getBroadcastType()
    {
        return this.broadcastType;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if(obj == null)
            return false;
        if (obj == this)
            return true;
        if (!(obj instanceof BroadcastContext))
            return false;
        // A context without a history equals only itself (through the identity check above), even
        // when the other context also has no history.
        if (this.detailedHistory == null)
            return false;
        final BroadcastContext cmp = (BroadcastContext) obj;
        return this.detailedHistory.equals(cmp.getDetailedHistory());
    }

    @Override
    public int hashCode()
    {
        // Matches equals by hashing the history alone; requires a non-null detailed history.
        return this.detailedHistory.hashCode();
    }

}
