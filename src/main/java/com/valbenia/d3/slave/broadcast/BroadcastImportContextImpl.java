package com.valbenia.d3.slave.broadcast;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Broadcast;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.common.ArchiveDesc;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.d3.master.BroadcastContext;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.d3.master.status.DeliveryStatusGlobalLibrary;
import com.valbenia.d3.slave.D3ReceiveBroadcastAfterContext;
import com.valbenia.d3.slave.D3ReceiveBroadcastBeforeContext;
import com.valbenia.d3.slave.D3ReceiveBroadcastSwitchContext;
import com.valbenia.d3.slave.D3ReceiveBroadcastTrigger;
import com.valbenia.d3.slave.MdpSlaveDeliveryBranch;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.Session;

/**
 * The Class BroadcastImportContextImpl.
 *
 * Store import context data.
 *
 */
public final class BroadcastImportContextImpl implements D3ReceiveBroadcastBeforeContext, D3ReceiveBroadcastAfterContext,
    D3ReceiveBroadcastSwitchContext
{

  // ==================================================
  // ===== Internal attributes properties
  // ==================================================

  /** The trigger. */
  private final D3ReceiveBroadcastTrigger trigger;

  /** The slave repository. */
  private final SlaveRepository slaveRepository;

  /** The session. */
  private final Session session;

  /** The d3 key. */
  private final CommunicationKey d3Key;

  /** Current d3 snapshot */
  private final VersionKey lastBroadcastVersion;

  /** The delivery mode. */
  private final DeliveryMode deliveryMode;

  /** The broadcast type. */
  private final BroadcastContext.BroadcastType broadcastType;

  /** Store info about the archive delivered */
  private final ArchiveDesc archiveDesc;

  // ==================================================
  // ===== Service specific processing properties
  // ==================================================

  /** The status of the delivery operation. */
  private volatile D3Broadcast.Status status;

  /** The temp version where we apply broadcast archive. */
  private AdaptationHome tempVersion;

  // ==================================================
  // ===== Creation Methods
  // ==================================================

  /**
   * Method to build a new {@link BroadcastImportContextImpl}.
   *
   * @param aSlaveRepository the slave repository object
   * @param aD3Key the d3 key
   * @param aSession the session
   * @param aDeliveryMode the delivery mode
   * @param aBroadcastType the broadcast type
   * @param anArchiveDesc the archive description
   * @return broadcast import context impl
   */
  public static BroadcastImportContextImpl build(
      final SlaveRepository aSlaveRepository,
      final CommunicationKey aD3Key,
      final Session aSession,
      final DeliveryMode aDeliveryMode,
      final BroadcastContext.BroadcastType aBroadcastType,
      final ArchiveDesc anArchiveDesc)
  {

    // The delivery record is looked up by the branch key of the communication key. It is null when
    // no record exists for that branch.
    final MdpSlaveDeliveryBranch deliveryDataspaceRecord = aSlaveRepository.getSlaveFactory()
        .getSlaveDeliveryBranchOrNull(aD3Key.getBranchKey());
    
    final D3ReceiveBroadcastTrigger trigger;
    final VersionKey lastBroadcastVersion;

    // Without a record there is no trigger and no last broadcast version, so both getters return
    // null for this context.
    if (deliveryDataspaceRecord == null) {
      trigger = null;
      lastBroadcastVersion = null;
    } else {
      trigger = deliveryDataspaceRecord.newInstanceBroadcastTrigger();
      // Read once here, so later changes to the record's current version are not reflected in this
      // context.
      lastBroadcastVersion = deliveryDataspaceRecord.getCurrentVersion();
    }

    DeliveryStatusGlobalLibrary.getStatus(aDeliveryMode);
    // Every context starts in the not-initialized status. The switch methods later replace it with
    // the in-progress, success or failure status of the delivery mode.
    final DeliveryStatus status = DeliveryStatusGlobalLibrary.getNotInitializedStatus();

    return new BroadcastImportContextImpl(
        trigger,
        aSlaveRepository,
        aSession,
        aD3Key,
        lastBroadcastVersion,
        aDeliveryMode,
        anArchiveDesc,
        aBroadcastType,
        status);
  }

  // ==================================================
  // ===== Constructor
  // ==================================================

  /**
   * Instantiates a new broadcast import context impl.
   *
   * @param aTrigger the trigger
   * @param aSlaveRepository the slave repository
   * @param aSession the session
   * @param aD3Key the d3 key
   * @param aLastBroadcastVersion the last broadcast version
   * @param aDeliveryMode the delivery mode
   * @param anArchiveDesc the archive description
   * @param aBroadcastType the broadcast type
   * @param aStatus the status
   */
  private BroadcastImportContextImpl(
      final D3ReceiveBroadcastTrigger aTrigger,
      final SlaveRepository aSlaveRepository,
      final Session aSession,
      final CommunicationKey aD3Key,
      final VersionKey aLastBroadcastVersion,
      final DeliveryMode aDeliveryMode,
      final ArchiveDesc anArchiveDesc,
      final BroadcastContext.BroadcastType aBroadcastType,
      final D3Broadcast.Status aStatus)
  {
    super();
    this.trigger = aTrigger;
    this.slaveRepository = aSlaveRepository;
    this.session = aSession;
    this.d3Key = aD3Key;
    this.lastBroadcastVersion = aLastBroadcastVersion;
    this.deliveryMode = aDeliveryMode;
    this.archiveDesc = anArchiveDesc;
    this.broadcastType = aBroadcastType;
    // The status is volatile, so a status switched by one thread is seen by another thread calling
    // getStatus.
    this.status = aStatus;
  }

  // ==================================================
  // ===== Available methods
  // ==================================================

  @Override
  public Repository getRepository()
  {
    return this.slaveRepository.getRepository();
  }

  /**
   * Gets the slave repository.
   *
   * @return the slave repository
   */
  protected SlaveRepository getSlaveRepository()
  {
    return this.slaveRepository;
  }

  @Override
  public Session getSession()
  {
    return this.session;
  }

  @Override
  public BranchKey getDeliveryBranch()
  {
    return this.d3Key.getBranchKey();
  }

  @Override
  public VersionKey getCurrentBroadcastVersion()
  {
    // This is the version being received, taken from the communication key.
    // getLastBroadcastVersion is instead the record's version when this context was built.
    return this.d3Key.getVersionKey();
  }
  
  /**
   * Gets the d3 key.
   *
   * @return the d3 key
   */
  protected CommunicationKey getCommunicationKey()
  {
    return this.d3Key;
  }

  @Override
  public VersionKey getLastBroadcastVersion()
  {
    return this.lastBroadcastVersion;
  }

  /**
   * Gets the delivery mode.
   * <br>
   * NOTE: public
   *
   * @return the delivery mode
   */
  @Override
  public DeliveryMode getDeliveryMode()
  {
    return this.deliveryMode;
  }

  /**
   * Gets the status.
   * <br>
   * NOTE: public
   *
   * @return the status
   */
  @Override
  public D3Broadcast.Status getStatus()
  {
    return this.status;
  }

  /**
   * Gets the trigger.
   *
   * @return the trigger
   */
  protected D3ReceiveBroadcastTrigger getTrigger()
  {
    return this.trigger;
  }

  /**
   * Gets the broadcast type.
   *
   * @return the broadcast type
   */
  protected BroadcastContext.BroadcastType getBroadcastType()
  {
    return this.broadcastType;
  }

  // ==================================================
  // ===== Manage the broadcast status
  // ==================================================

  /**
   * Switch status to in progress
   */
  protected void switchStatusToInProgress()
  {
    // Each switch looks up the statuses again by delivery mode, so they always belong to the mode
    // fixed at build time.
    status = DeliveryStatusGlobalLibrary.getStatus(deliveryMode).getInProgressStatus();
  }

  /**
   * Switch status to commit
   */
  protected void switchStatusToCommit()
  {
    status = DeliveryStatusGlobalLibrary.getStatus(deliveryMode).getSuccessStatus();
  }

  /**
   * Switch status to rollback
   */
  protected void switchStatusToRollback()
  {
    status = DeliveryStatusGlobalLibrary.getStatus(deliveryMode).getFailureStatus();
  }

  // ==================================================
  // ===== Manage the temp home
  // ==================================================

  /**
   * Sets the created temp version.
   *
   * @param aTempVersion
   *          the new created temp version.
   */
  protected void setTempVersion(final AdaptationHome aTempVersion)
  {
    // Null until set here, so getTempVersion returns null before then.
    this.tempVersion = aTempVersion;
  }

  /**
   * Gets the temp version.
   * <br>
   * NOTE: public
   *
   * @return the temp version
   */
  @Override
  public AdaptationHome getTempVersion()
  {
    return this.tempVersion;
  }

  // ==================================================
  // ===== Archive description
  // ==================================================

  @Override
  public LabelDescription getVersionDocumentation()
  {
    // Assumes an archive description was given at build; a null one fails here with a
    // NullPointerException.
    return this.archiveDesc.getVersionDocumentation();
  }

  /**
   * Gets the archive description.
   *
   * @return the archive description
   */
  protected ArchiveDesc getArchiveDesc()
  {
    return this.archiveDesc;
  }

  // ==================================================
  // ===== OTHER
  // ==================================================

  @Override
  public String toString()
  {
    // The delivery mode label uses the locale for logs, not a session locale.
    final String deliveryMode = this.deliveryMode.getLabel(VM.getLocalization().getLocaleForLog());
    // A context built without a delivery record has no trigger, so the text shows "null" as its
    // class.
    final String triggerClass = getTrigger() == null ? "null" : getTrigger().getClass().getName();
    return "Broadcast import context for dataspace [" + this.d3Key.getBranchKey().getName() + "], "
        + "current broadcast snapshot [" + this.d3Key.getVersionKey().getName() + "], " +
        "delivery mode [" + deliveryMode + "] and trigger class [" + triggerClass + "]";
  }

}
