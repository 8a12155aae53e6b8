/*
 * Base type for handlers that run a broadcast or an initialization, stored as an entity occurrence
 * on a table. Each handler holds its repository, its own context factory, a synchronization mode,
 * a working flag and an operation timeout. Static factories create broadcast handlers for
 * synchronous or asynchronous delivery, either normal or as a full resynchronization. Subclasses
 * supply the broadcast itself, the per-ack handling and completion test used by the ack queue, and
 * the UUID under which that queue keys the handler.
 */
package com.valbenia.d3.master;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.d3.D3Broadcast;
import com.valbenia.d3.common.SynchronizationMode;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

import java.util.Date;
import java.util.Set;

@EBXInternalAPI
public abstract class BroadcastHandlerAbstract extends MdpEntityOnOccurrence
{
    private boolean isWorking=false;

    private final MasterRepository masterRepository;

    private final BroadcastContextFactory broadcastContextFactory;

    private final SynchronizationMode syncMode;

    protected BroadcastHandlerAbstract(MasterRepository aMasterRepository,Path aTablePath,
        SynchronizationMode aSyncMode)
    {
        super(aTablePath);
        this.masterRepository = aMasterRepository;
        // A fresh factory per handler means archive preparations are shared only among the
        // contexts of this handler, since the sharing map lives in the factory.
        this.broadcastContextFactory=new BroadcastContextFactory(getMasterRepository());
        this.syncMode=aSyncMode;
    }

    /**
     * Starts at -1 and stays -1 for asynchronous handlers.
     */
    private long operationTimeOut=-1;

    /**
     * The four factories differ only in synchronization mode and the full-resync flag; only the
     * full-resync variants pass a specific slave, the others pass null.
     */
    public static D3Broadcast forSynchronousBroadcast(MasterRepository aMasterRepository, Session aSession, VersionKey aVersionKey)
    {
        return new BroadcastHandlerForBroadcast(aMasterRepository,aSession,aVersionKey, SynchronizationMode.SYNCHRONOUS, false, null);
    }

    public static D3Broadcast forAsynchronousBroadcast(MasterRepository aMasterRepository, Session aSession, VersionKey aVersionKey)
    {
        return new BroadcastHandlerForBroadcast(aMasterRepository,aSession,aVersionKey, SynchronizationMode.ASYNCHRONOUS, false, null);
    }

    public static D3Broadcast forSynchronousFullResynchronization(MasterRepository aMasterRepository, Session aSession, VersionKey aVersionKey, MdpSlave aSpecificSlave)
    {
        return new BroadcastHandlerForBroadcast(aMasterRepository,aSession,aVersionKey, SynchronizationMode.SYNCHRONOUS, true, aSpecificSlave);
    }

    public static D3Broadcast forAsynchronousFullResynchronization(MasterRepository aMasterRepository, Session aSession, VersionKey aVersionKey, MdpSlave aSpecificSlave)
    {
        return new BroadcastHandlerForBroadcast(aMasterRepository,aSession,aVersionKey, SynchronizationMode.ASYNCHRONOUS, true, aSpecificSlave);
    }

    protected final void persistDetailedHistories(Set<BroadcastContext> aBroadcastContexts)
    {
        for (final BroadcastContext broadcastContext : aBroadcastContexts)
        {
            persistDetailedHistory(broadcastContext);
        }
    }

    protected final void persistDetailedHistory(BroadcastContext aBroadcastContext)
    {
        this.masterRepository.getMasterFactory().getHistoryFactory().updateHistoryDetailed(
            aBroadcastContext.getDetailedHistory(), true);
    }

    protected final void persistGlobalHistory()
    {
        this.masterRepository.getMasterFactory().getHistoryFactory().updateHistoryGlobal(this);
    }

    protected final SynchronizationMode getSynchronizationMode()
    {
        return this.syncMode;
    }

    public final long getOperationTimeOut()
    {
        return operationTimeOut;
    }

    /**
     * Negative values are rejected and zero is accepted. In asynchronous mode the argument is
     * discarded, so setOperationTimeOut(5000) on an asynchronous handler leaves -1.
     */
    public final void setOperationTimeOut(long anOperationTimeOut)
    {
        if(anOperationTimeOut<0)
            throw new IllegalArgumentException("Timeout must be positive.");

        if(syncMode.isAsynchronous())
            this.operationTimeOut=-1;
        else
            this.operationTimeOut=anOperationTimeOut;

    }

    protected final MasterRepository getMasterRepository()
    {
        return this.masterRepository;
    }

    protected final BroadcastContextFactory getBroadcastContextFactory()
    {
        return this.broadcastContextFactory;
    }

    protected abstract Set<BranchKey> getBranchKeys();

    protected abstract boolean isAcceptedForParallelProcessing(BroadcastHandlerAbstract aHandler);

    protected abstract boolean isForInitialization();

    protected abstract boolean isForBroadcast();

    protected abstract boolean isFullResync();

    protected abstract void performBroadcast();

    /**
     * The ack queue calls this for each detailed ack for this handler and checks isCompleted right
     * after to decide whether to unregister the handler.
     */
    protected abstract void handleAck(int aStatus, MdpSlave theSlaves, CommunicationKey ccKey, String aSlaveMessage, String aSlaveStackTrace);

    protected abstract void setDeliveryStatus(DeliveryStatus aDeliveryStatus);

    protected abstract void abortOperation(String aMessage);

    protected abstract boolean isCompleted();

    /**
     * Key under which the ack queue registers and removes this handler, so it must stay stable
     * while acks are pending.
     */
    protected abstract String getUUID();

    protected abstract void setUUID(String aUUID);

    protected abstract void setStartDate(Date aDate);

    protected abstract void setDateOfEvent(Date aDate);

    protected abstract void setUserReference(UserReference aSubject);

    protected abstract void setMessage(String aMessage);

    protected abstract void setStackTrace(Exception anException);

    protected final boolean isWorking()
    {
        return isWorking;
    }

    /**
     * The flag can only be raised; nothing in this class clears it.
     */
    protected final void setWorking()
    {
        this.isWorking = true;
    }

}
