/*
 * Runs one broadcast of a delivery-dataspace snapshot to cluster and federation slaves and records
 * its progress in a broadcast history record held by the adapter. The constructor checks the
 * snapshot and its delivery branch, builds the communication key around a fresh UUID and creates
 * the history record. broadcast() validates the branch, permissions and the snapshot's severity,
 * queues the handler and, in synchronous mode, blocks in waitBroadcast until notifyBroadcast or
 * the timeout. performBroadcast prepares the two delivery handlers, delivers and advances the
 * branch's current version, while handleAck routes slave replies to those handlers. isCompleted
 * combines them once delivery is done, and per-mode statuses are kept as a list of keys in the
 * history record.
 */
package com.valbenia.d3.master;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.CfHomeValidationReport;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.d3.D3Broadcast;
import com.valbenia.d3.D3Utils;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.d3.common.SynchronizationMode;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.d3.master.status.DeliveryStatusGlobalLibrary;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.comparison.DifferenceHelper;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Two handlers are equal when they target the same version key, whatever their UUIDs, and hashCode
 * uses the same key, so both stay consistent.
 */
public final class BroadcastHandlerForBroadcast extends BroadcastHandlerAbstract implements D3Broadcast
{
  /**
   * Holds the delivery branch key, the version key and the generated UUID; the version key read
   * from here drives equality and hashing.
   */
  private final CommunicationKey   d3Key;
  /**
   * Resolved in the constructor from the parent of the snapshot's home; its current version key is
   * moved to this snapshot once delivery has gone ahead.
   */
  private final MdpDeliveryBranch  mdpDeliveryBranch;
  private final Session            session;
  /**
   * May be null; it is only exposed through hasSpecificSlave and getSpecificSlave.
   */
  private final MdpSlave           specificSlave;

  /**
   * Stays null until performBroadcast assigns what the context factory prepared; a null handler is
   * read as "no slave of that kind" by hasClusterSlave, hasFederationSlave and the ack and abort
   * paths.
   */
  private volatile ClusterDeliveryHandler    clusterDeliveryHandler    = null;
  private volatile FederationDeliveryHandler federationDeliveryHandler = null;

  /**
   * Set only at the end of the normal delivery path in performBroadcast; the two early-return
   * paths leave it false, and isCompleted reports false until it is set.
   */
  private volatile boolean isDeliveryDone = false;

  /**
   * Read and written only inside the synchronized waitBroadcast and notifyBroadcast, so the
   * object's monitor guards it; it is never reset, so a wait after notification returns at once.
   */
  private boolean isBroadcastNotified = false;

  /**
   * Throws IllegalArgumentException for a null version key, a missing snapshot, a snapshot whose
   * parent is not a delivery branch, or a branch with no delivery profile; all these checks run
   * before any history record is created.
   */
  protected BroadcastHandlerForBroadcast(
    MasterRepository aMasterRepository,
    Session aSession,
    VersionKey aVersionKey,
    SynchronizationMode aSynchronizationMode,
    boolean isFullResync,
    MdpSlave aSpecificSlave)
  {
    super(aMasterRepository, MasterPaths._BroadcastHistory.getPathInSchema(), aSynchronizationMode);

    this.session = aSession;

    if (aVersionKey == null)
    {
      throw new IllegalArgumentException("Version key is null.");
    }

    final AdaptationHome versionHome = aMasterRepository.getRepository().lookupHome(aVersionKey);
    if (versionHome == null)
    {
      throw new IllegalArgumentException("Snapshot does not exist for key [" + aVersionKey.getName() + "]");
    }

    // The snapshot's parent home is taken as its branch, and its key is cast to BranchKey to find
    // the delivery branch.
    final AdaptationHome branch = versionHome.getParent();
    final MdpDeliveryBranch mdpDeliveryBranch =
      aMasterRepository.getMasterFactory()
                       .getBranchFactory()
                       .getDeliveryBranch((BranchKey) branch.getKey());

    if (mdpDeliveryBranch == null)
    {
      throw new IllegalArgumentException("Snapshot is not associated with a delivery dataspace.");
    }

    if (mdpDeliveryBranch.getDeliveryProfiles()
                         .isEmpty())
    {
      throw new IllegalArgumentException("Branch is not associated with a delivery profile.");
    }

    this.mdpDeliveryBranch = mdpDeliveryBranch;

    // The same generated value goes into the communication key and into the history record's UUID
    // field.
    final String generatedUUID = UUID.randomUUID()
                                     .format();
    this.d3Key =
      new CommunicationKey(mdpDeliveryBranch.getBranchKey(), aVersionKey, generatedUUID);
    this.specificSlave = aSpecificSlave;

    // The record is initialized for creation, filled by the setters below, handed to
    // createHistoryGlobal and only then switched to update, so later status and message changes
    // are applied as updates.
    this.mdpAdapter()
        .initForCreate(getMasterRepository().getMasterAdaptation(),
                       true,
                       this.getMasterRepository()
                           .getSession());

    this.setUUID(generatedUUID);
    this.setUserReference(aSession.getUserReference());
    // One Date instance is used so the start date and event date are identical.
    final Date date = new Date();
    this.setStartDate(date);
    this.setDateOfEvent(date);
    this.setDeliveryBranch(mdpDeliveryBranch.getBranchKey());
    this.setVersion(aVersionKey);
    this.setFullResync(isFullResync);
    // While this not-initialized entry stays in the status list, getDeliveryStatus returns it for
    // every mode.
    this.setDeliveryStatus(DeliveryStatusGlobalLibrary.getNotInitializedStatus());
    this.getMasterRepository()
        .getMasterFactory()
        .getHistoryFactory()
        .createHistoryGlobal(this);

    this.mdpAdapter()
        .switchToUpdate(this.getMasterRepository()
                            .getSession());
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (obj == null)
    {
      return false;
    }

    if (!(obj instanceof BroadcastHandlerForBroadcast))
    {
      return false;
    }

    final BroadcastHandlerForBroadcast other = (BroadcastHandlerForBroadcast) obj;

    return getVersionKey().equals(other.getVersionKey());
  }

  @Override
  public int hashCode()
  {
    return getVersionKey().hashCode();
  }

  protected CommunicationKey getD3Key()
  {
    return this.d3Key;
  }

  @Override
  public VersionKey getVersionKey()
  {
    return this.d3Key.getVersionKey();
  }

  private boolean hasClusterSlave()
  {
    return this.clusterDeliveryHandler != null;
  }

  private boolean hasFederationSlave()
  {
    return this.federationDeliveryHandler != null;
  }

  @Override
  protected void performBroadcast()
  {
    // Both handlers are prepared before anything else, because their null or non-null values
    // choose between the three outcomes below.
    this.clusterDeliveryHandler =
      getBroadcastContextFactory().prepareForClusterBroadcast(this.d3Key, this);
    this.federationDeliveryHandler =
      getBroadcastContextFactory().prepareForFederationBroadcast(this.d3Key, this);

    // Check whether if the delta between current delivered version and the new one is empty
    // Note: when a full resync is requested we continue with this broadcast
    final Repository repository = getMasterRepository().getRepository();
    final AdaptationHome lastCommitedHome =
      repository.lookupHome(true, getD3Key().getBranchKey());
    final AdaptationHome newHome = repository.lookupHome(getD3Key().getVersionKey());
    // The early exit needs all three conditions: not a full resync, an existing last committed
    // home, and an empty comparison. If there is no committed home, the comparison is skipped and
    // delivery proceeds.
    if (!this.isFullResync() && lastCommitedHome != null && DifferenceHelper
      .compareHomes(lastCommitedHome, newHome, true)
      .isEmpty())
    {
      final String message = "The delta between the broadcast version and new version is empty.";
      this.setMessage(message);
      if (hasFederationSlave())
      {
        // On an empty delta the prepared contexts are aborted and the branch's current version is
        // left unchanged.
        this.federationDeliveryHandler.processAbortForAllContexts();
      }

      if (hasClusterSlave())
      {
        this.clusterDeliveryHandler.processAbortForAllContexts();
      }

      // Each of the branch's delivery modes gets its own failure status; setDeliveryStatus
      // replaces the existing entry for that mode.
      this.mdpDeliveryBranch.getDeliveryModes()
                            .stream()
                            .map(mode -> DeliveryStatusGlobalLibrary.getStatus(mode)
                                                                    .getFailureStatus())
                            .forEach(this::setDeliveryStatus);

      this.persistGlobalHistory();
      AckQueue.getInstance()
              .handleGlobalAck(this);
      return;
    }

    // With no slave of either kind, the branch's current version is still advanced and every mode
    // is marked successful.
    if (!hasClusterSlave() && !hasFederationSlave())
    {
      final String message = "No slave registered on the broadcast delivery dataspace.";

      // The branch adapter is switched to update with this handler's session before its current
      // version key is changed and saved.
      this.mdpDeliveryBranch.mdpAdapter()
                            .switchToUpdate(this.session);
      this.mdpDeliveryBranch.setCurrentVersionKey(getVersionKey());
      getMasterRepository().getMasterFactory().getBranchFactory().update(this.mdpDeliveryBranch);

      this.mdpDeliveryBranch.getDeliveryModes()
                            .stream()
                            .map(mode -> DeliveryStatusGlobalLibrary.getStatus(mode)
                                                                    .getSuccessStatus())
                            .forEach(this::setDeliveryStatus);

      this.setMessage(message);
      this.persistGlobalHistory();
      AckQueue.getInstance()
              .handleGlobalAck(this);
      return;
    }

    // The order is cluster delivery, then the branch's current version update, then federation
    // delivery; isDeliveryDone is set only after all three.
    if (hasClusterSlave())
    {
      this.clusterDeliveryHandler.performDelivery();
    }
    this.mdpDeliveryBranch.mdpAdapter()
                          .switchToUpdate(this.session);
    this.mdpDeliveryBranch.setCurrentVersionKey(getVersionKey());
    getMasterRepository().getMasterFactory().getBranchFactory().update(this.mdpDeliveryBranch);
    if (hasFederationSlave())
    {
      this.federationDeliveryHandler.performDelivery();
    }

    // Mark the delivery phase as done
    this.isDeliveryDone = true;

    // If the broadcast process has ended (Success/Partial/Failure)
    // Acknowledge the result, otherwise wait for next ack
    if (isCompleted())
    {
      AckQueue.getInstance()
              .handleGlobalAck(this);
    }

  }

  /**
   * The slave is matched against the contexts of both handlers; an unknown slave is logged and
   * ignored. When both handlers exist, each receives the same context, status and message.
   */
  @Override
  protected void handleAck(
    int status,
    MdpSlave slave,
    CommunicationKey d3Key,
    String slaveMessage,
    String slaveStackTrace)
  {
    final BroadcastContext broadcastContext = getBroadcastContextFromMdpSlave(slave);
    if (broadcastContext == null)
    {
      VM.log.d3Error("Unexpected broadcast acknowledgment received from the slave " + slave + ".");
      return;
    }

    VM.log.d3Debug("The slave " + slave + " just sent the status code " + status + " for broadcast.");

    final String detailedMessage;
    // Only STATUS_OK counts as success; any other code is logged as a failure and passed on with a
    // "failed" message.
    if (status == D3Constants.STATUS_OK)
    {
      detailedMessage = "Ack broadcast succeed: " + slaveMessage;
      VM.log.d3Info(detailedMessage);
    }
    else
    {
      detailedMessage = "Ack broadcast failed: " + slaveMessage;
      VM.log.d3Error(detailedMessage);
    }

    if (this.clusterDeliveryHandler != null)
    {
      this.clusterDeliveryHandler.handleAck(status, broadcastContext, detailedMessage, slaveStackTrace);
      VM.log.d3Info("Acknowledgement received from the cluster slave " + slave + " whose status code is " + status + ". "
          + this.clusterDeliveryHandler.countOK() + " slave(s) succeeded. " + this.clusterDeliveryHandler.countKO()
          + " slave(s) failed. " + this.clusterDeliveryHandler.getBroadcastContexts().size()
          + " total number of slave(s) expected");
    }

    if (this.federationDeliveryHandler != null)
    {
      this.federationDeliveryHandler.handleAck(status, broadcastContext, detailedMessage, slaveStackTrace);
      VM.log.d3Info("Acknowledgement received from the federation slave " + slave + " whose status code is " + status
          + ". " + this.federationDeliveryHandler.countOK() + " slave(s) succeeded. "
          + this.federationDeliveryHandler.countKO() + " slave(s) failed. "
          + this.federationDeliveryHandler.getBroadcastContexts().size() + " total number of slave(s) expected");
    }

    // The context's archive is deleted after every recognized ack, whatever its status.
    broadcastContext.getArchivePreparation()
                    .deletArchive();
  }

  /**
   * Returns true with no slaves once delivery is done. Otherwise it defers to whichever handlers
   * exist, requiring both when there are two.
   */
  @Override
  protected boolean isCompleted()
  {
    // No ack expected until broadcast of delivery phase is done
    if (!isDeliveryDone)
    {
      return false;
    }

    // If no expected Ack for both context -> Completed
    if (!hasClusterSlave() && !hasFederationSlave())
    {
      return true;
    }

    // Check each expected context is completed
    if (hasClusterSlave() && !hasFederationSlave())
    {
      return this.clusterDeliveryHandler.isCompleted();
    }

    if (hasFederationSlave() && !hasClusterSlave())
    {
      return this.federationDeliveryHandler.isCompleted();
    }

    return this.clusterDeliveryHandler.isCompleted() && this.federationDeliveryHandler.isCompleted();
  }

  /**
   * Uses getDeliveryModes(), derived from slaves or profiles, and not the branch's own mode list;
   * the aborted status and message are persisted before the contexts are aborted.
   */
  @Override
  protected void abortOperation(String aMessage)
  {
    // Update the status to global aborted
    getDeliveryModes().stream().map(dm -> DeliveryStatusGlobalLibrary.getStatus(dm).getAbortedStatus())
                      .forEach(this::setDeliveryStatus);

    this.setMessage(aMessage);
    this.persistGlobalHistory();

    if (this.clusterDeliveryHandler != null)
    {
      this.clusterDeliveryHandler.processAbortForAllContexts();
    }
    if (this.federationDeliveryHandler != null)
    {
      this.federationDeliveryHandler.processAbortForAllContexts();
    }
  }

  /**
   * Returns null before performBroadcast has prepared any handler; otherwise it returns the first
   * context whose slave equals the given one.
   */
  private BroadcastContext getBroadcastContextFromMdpSlave(MdpSlave slave)
  {
    final Set<BroadcastContext> allExpectedSlaves = new HashSet<>();
    if (this.clusterDeliveryHandler != null)
    {
      allExpectedSlaves.addAll(this.clusterDeliveryHandler.getBroadcastContexts());
    }

    if (this.federationDeliveryHandler != null)
    {
      allExpectedSlaves.addAll(this.federationDeliveryHandler.getBroadcastContexts());
    }

    for (BroadcastContext slaveCtxt : allExpectedSlaves)
    {
      if (slave.equals(slaveCtxt.getSlave()))
      {
        return slaveCtxt;
      }
    }

    return null;
  }

  private void setDeliveryBranch(BranchKey aDeliveryBranch)
  {
    this.mdpAdapter()
        .setValue(aDeliveryBranch.getName(), MasterPaths._BroadcastHistory._Branch);
  }

  private void setVersion(VersionKey versionKey)
  {
    this.mdpAdapter()
        .setValue(versionKey.getName(), MasterPaths._BroadcastHistory._Version);
  }

  /**
   * A status without a delivery mode overwrites the whole list with its single key. Otherwise the
   * first entry that has no mode or the same mode (compared by identity) is removed and the new
   * one appended. Example: [CLUSTER_A, FEDERATION_B] set to CLUSTER_C becomes [FEDERATION_B,
   * CLUSTER_C].
   */
  @Override
  protected void setDeliveryStatus(DeliveryStatus aStatus)
  {
    final DeliveryMode deliveryMode = aStatus.getDeliveryMode();
    if (deliveryMode == null)
    {
      List<String> keys = new ArrayList<>();
      keys.add(aStatus.getKey());

      this.mdpAdapter().setValue(keys, MasterPaths._BroadcastHistory._Status);
      return;
    }

    final List<DeliveryStatus> deliveryStatusObjects = getDeliveryStatusList();

    // Remove current delivery status for associated delivery mode from the list
    DeliveryStatus statusToBeReplaced = null;

    for (DeliveryStatus status : deliveryStatusObjects)
    {
      if (status.getDeliveryMode() == null || status.getDeliveryMode() == deliveryMode)
      {
        statusToBeReplaced = status;
        break;
      }
    }

    if (statusToBeReplaced != null)
    {
      deliveryStatusObjects.remove(statusToBeReplaced);
    }

    deliveryStatusObjects.add(aStatus);

    // Get the successive keys
    final List<String> deliveryStatusKeys =
      deliveryStatusObjects.stream().map(DeliveryStatus::getKey).collect(Collectors.toList());

    // Update history
    this.mdpAdapter()
        .setValue(deliveryStatusKeys, MasterPaths._BroadcastHistory._Status);
  }

  /**
   * A not-initialized entry anywhere short-circuits; otherwise the first entry whose mode equals
   * the argument is returned, and a mode with no stored entry raises IllegalArgumentException.
   */
  @Override
  public D3Broadcast.Status getDeliveryStatus(final DeliveryMode aDeliveryMode)
  {

    final List<DeliveryStatus> deliveryStatusObjects = getDeliveryStatusList();

    // At least one not initialized from all contexts
    if (deliveryStatusObjects.contains(DeliveryStatusGlobalLibrary.getNotInitializedStatus()))
    {
      return DeliveryStatusGlobalLibrary.getNotInitializedStatus();
    }

    for (DeliveryStatus currentStatus : deliveryStatusObjects)
    {
      if (currentStatus.getDeliveryMode().equals(aDeliveryMode))
      {
        return currentStatus;
      }
    }

    throw new IllegalArgumentException("The delivery mode '"
        + aDeliveryMode.getLabel(Locale.US) + "' is not involved in the broadcast operation.");

  }

  @Override
  public D3Broadcast.Status getDeliveryStatus()
  {
    // The no-argument form reports the cluster mode's status.
    return getDeliveryStatus(DeliveryModeImpl.CLUSTER_MODE);
  }

  private List<DeliveryStatus> getDeliveryStatusList()
  {
    // The history stores status keys as strings; each is parsed back into a DeliveryStatus on
    // every read.
    final List<String> statusKeys =
      mdpAdapter().getList(MasterPaths._BroadcastHistory._Status);
    return statusKeys.stream().map(DeliveryStatus::parse).collect(Collectors.toList());
  }

  /**
   * Modes come from the branch's slaves, cluster before federation. Only when neither kind has a
   * slave does it fall back to the distinct non-null modes of the delivery profiles, in HashSet
   * order, or an empty list.
   */
  @Override
  public List<DeliveryMode> getDeliveryModes()
  {
    final List<DeliveryMode> deliveryModes = new ArrayList<>();
    if (!this.mdpDeliveryBranch.getClusterSlaves(false).isEmpty())
    {
      deliveryModes.add(DeliveryMode.CLUSTER_MODE);
    }

    if (!this.mdpDeliveryBranch.getFederationSlaves(false).isEmpty())
    {
      deliveryModes.add(DeliveryMode.FEDERATION_MODE);
    }

    if (!deliveryModes.isEmpty())
    {
      return deliveryModes;
    }

    final Set<DeliveryMode> dms = new HashSet<>();
    for (final MdpDeliveryProfile deliveryProfile : this.mdpDeliveryBranch.getDeliveryProfiles())
    {
      final DeliveryMode mode = deliveryProfile.getDeliveryMode();
      if (mode == null)
      {
        continue;
      }

      dms.add(mode);
    }

    if (dms.isEmpty())
    {
      return Collections.emptyList();
    }

    return new ArrayList<>(dms);
  }

  @Override
  public boolean isFullResync()
  {
    return mdpAdapter().get_boolean(MasterPaths._BroadcastHistory._IsFullResync);
  }

  private void setFullResync(boolean isFullResync)
  {
    mdpAdapter().setValue(isFullResync, MasterPaths._BroadcastHistory._IsFullResync);
  }

  @Override
  public String getMessage()
  {
    return mdpAdapter().getString(MasterPaths._BroadcastHistory._Message);
  }

  @Override
  public String getStackTrace()
  {
    return mdpAdapter().getString(MasterPaths._BroadcastHistory._StackTrace);
  }

  /**
   * Any exception in the try block, including the OperationExceptions thrown for validation or
   * permission rejections, records the message, the stack trace and a cluster failure status. It
   * then persists the history and posts a global ack before rethrowing.
   */
  @Override
  public void broadcast() throws OperationException
  {
    try
    {
      final AdaptationHome version = getMasterRepository().getRepository().lookupHome(this.getVersionKey());
      if (version == null)
      {
        throw new IllegalArgumentException("Snapshot does not exist for key [" + this.getVersionKey().getName() + "]");
      }

      final ValidationReport branchValidationReport = this.mdpDeliveryBranch.validateForBroadcast();
      // Branch validation blocks the broadcast on any item of ERROR severity or worse, and the
      // message lists those items.
      final Severity severityThreshold = Severity.ERROR;
      if (branchValidationReport.hasItemsOfSeverityOrMore(severityThreshold))
      {
        final UserMessage validationMessage = createMessageWithValidationResult(branchValidationReport, severityThreshold);
        VM.log.d3Error(validationMessage.formatMessage(VM.getLocalization().getLocaleForLog()));
        throw OperationException.createError(validationMessage);
      }

      final ActionPermission actionPermission;

      // A full resync skips the per-dataspace broadcast permission check and is treated as
      // enabled.
      if (isFullResync())
      {
        actionPermission = ActionPermission.getEnabled();
      }
      else
      {
        actionPermission = ((SessionPermissionsImpl) this.session.getPermissions()).getHomeActionPermissionToBroadcast((DspDataspace) version);
      }

      // A disabled or hidden permission is rejected with its own reason when it has one, and with
      // a generic denial otherwise.
      if (actionPermission.isDisabledOrHidden())
      {
        final UserMessage reason = actionPermission.getDisabledReason();
        if (reason != null)
        {
          throw OperationException.createError(reason);
        }
        throw OperationException.createError(CoreMessages.get_D3_Error_Master_BroadcastSnapshotDenied(getVersionKey().getName()));
      }

      final CfHomeValidationReport homeValidationReport = ((DspDataspace) version)._getHomeValidationReport(true, false);
      final Severity branchSeverityThreshold = this.mdpDeliveryBranch.getSeverityThreshold();
      // The report's worst severity is picked from the counts. Example: 0 fatals and 2 errors give
      // ERROR, and no findings give INFO.
      final Severity severityMaxReport;

      // test severity against max Severity of version

      if (homeValidationReport.countFatals() > 0)
      {
        severityMaxReport = Severity.FATAL;
      }
      else if (homeValidationReport.countErrors() > 0)
      {
        severityMaxReport = Severity.ERROR;
      }
      else if (homeValidationReport.countWarnings() > 0)
      {
        severityMaxReport = Severity.WARNING;
      }
      else
      {
        severityMaxReport = Severity.INFO;
      }

      if (branchSeverityThreshold == null)
      {
        throw OperationException.createError(CoreMessages.get_D3_Error_Master_SeverityThreshold_Unset());
      }

      // A report severity equal to the branch threshold passes; only a strictly more severe one is
      // rejected. Example: ERROR against a WARNING threshold is rejected, while WARNING against
      // ERROR or ERROR against ERROR passes.
      if (!severityMaxReport.equals(branchSeverityThreshold))
      {
        if (severityMaxReport.isEqualOrMoreSevereThan(branchSeverityThreshold))
        {
          throw OperationException.createError(CoreMessages.get_D3_Permissions_Version_Invalid(branchSeverityThreshold
                                                                                                                .getLabel()));
        }
      }

      BroadcastQueue.getInstance().addBroadcastHandler(this);
      // A wait that times out returns normally without an error; only an interruption is turned
      // into the timeout OperationException.
      if (this.getSynchronizationMode().isSynchronous())
      {
        try
        {
          this.waitBroadcast();
        }
        catch (InterruptedException ex)
        {
          throw OperationException.createError(CoreMessages.get_D3_Error_Master_BroadcastTimeOut(), ex);
        }
      }
    }
    catch (Exception ex)
    {
      this.setMessage(ExceptionUtils.getLastCauseMessage(ex));
      this.setStackTrace(ex);
      setDeliveryStatus(DeliveryStatusGlobalLibrary.getStatus(DeliveryMode.CLUSTER_MODE).getFailureStatus());
      persistGlobalHistory();
      AckQueue.getInstance().handleGlobalAck(this);
      if (ex instanceof OperationException)
      {
        throw (OperationException) ex;
      }
      // OperationExceptions and RuntimeExceptions are rethrown as they are; any other checked
      // exception is wrapped.
      if (ex instanceof RuntimeException)
      {
        throw (RuntimeException) ex;
      }
      throw OperationException.createError(ex);
    }
  }

  /**
   * The loop re-checks the flag after every wakeup. A timeout of 0 waits indefinitely; otherwise
   * the deadline is fixed once and each wait uses what remains. Example: with 5000 ms, waking
   * after 3000 ms waits 2000 ms more. Past the deadline it returns without the flag set.
   */
  synchronized
    protected void waitBroadcast() throws InterruptedException
  {
    final long timeOut = getOperationTimeOut();
    final long deadline = System.currentTimeMillis() + timeOut;
    while (!this.isBroadcastNotified)
    {
      if (timeOut == 0)
      {
        wait(0);
        continue;
      }
      final long remaining = deadline - System.currentTimeMillis();
      if (remaining <= 0)
      {
        return;
      }
      wait(remaining);
    }
  }

  @SuppressFBWarnings(
    value = "NN_NAKED_NOTIFY",
    justification = "Not apparent change but done by caller.")
  synchronized
    protected void notifyBroadcast()
  {
    // The flag is set before notifyAll under the same monitor, so a waiter either sees it before
    // waiting or is woken after it is set.
    this.isBroadcastNotified = true;
    notifyAll();
  }

  /**
   * The counts cover all fatal, error and warning items, while only messages at or above
   * aMinimalSeverity are listed; the iterator is closed by try-with-resources.
   */
  private static UserMessage createMessageWithValidationResult(
    ValidationReport aValidationReport,
    Severity aMinimalSeverity)
  {
    final Integer countFatals = aValidationReport.countItemsOfSeverity(Severity.FATAL);
    final Integer countErrors = aValidationReport.countItemsOfSeverity(Severity.ERROR);
    final Integer countWarnings = aValidationReport.countItemsOfSeverity(Severity.WARNING);
    try (ValidationReportItemIterator itemIt = aValidationReport.getItemsOfSeverityOrMore(aMinimalSeverity))
    {
      final List<UserMessage> items = new ArrayList<>();
      while (itemIt.hasNext())
      {
        items.add(itemIt.nextItem().getMessage());
      }
      return CoreMessages.get_D3_Permissions_TechnicalBranch_Invalid(countFatals, countErrors, countWarnings, items);
    }
  }

  @Override
  protected boolean isAcceptedForParallelProcessing(BroadcastHandlerAbstract aWorkingHandler)
  {
    // Returns false when the running handler's branch keys include this broadcast's delivery
    // branch.
    return !(aWorkingHandler.getBranchKeys().contains(d3Key.getBranchKey()));
  }

  @Override
  protected Set<BranchKey> getBranchKeys()
  {
    final Set<BranchKey> branches = new HashSet<>();
    // Derives the branch from the version key through D3Utils, rather than from d3Key's branch
    // key, and returns it as a single-element set.
    branches.add(D3Utils.getBranchKeyFromHomeKey(getVersionKey()));
    return branches;
  }

  protected boolean hasSpecificSlave()
  {
    return this.specificSlave != null;
  }

  protected MdpSlave getSpecificSlave()
  {
    return this.specificSlave;
  }

  /**
   * Marks this handler as a broadcast and not an initialization.
   */
  @Override
  protected boolean isForInitialization()
  {
    return false;
  }

  @Override
  protected boolean isForBroadcast()
  {
    return true;
  }

  /**
   * True only once isCompleted holds and each delivery mode's status is a commit; with no modes,
   * allMatch makes it true.
   */
  protected boolean isCommit()
  {
    if (!isCompleted())
    {
      return false;
    }
    return getDeliveryModes().stream().allMatch(dm -> getDeliveryStatus(dm).isCommit());
  }

  /**
   * These accessors read and write single fields of the history record through the adapter; the
   * user reference is stored in its formatted form.
   */
  @Override
  protected String getUUID()
  {
    return mdpAdapter().getString(MasterPaths._BroadcastHistory._Uuid);
  }

  @Override
  protected void setUUID(String anUUID)
  {
    mdpAdapter().setValue(anUUID, MasterPaths._BroadcastHistory._Uuid);
  }

  @Override
  protected void setStartDate(Date aDate)
  {
    mdpAdapter().setValue(aDate, MasterPaths._BroadcastHistory._StartDate);
  }

  @Override
  protected void setDateOfEvent(Date aDate)
  {
    mdpAdapter().setValue(aDate, MasterPaths._BroadcastHistory._DateOfEvent);
  }

  @Override
  protected void setUserReference(UserReference aUserReference)
  {
    mdpAdapter().setValue(aUserReference.format(), MasterPaths._BroadcastHistory._UserReference);
  }

  @Override
  protected void setMessage(String aMessage)
  {
    mdpAdapter().setValue(aMessage, MasterPaths._BroadcastHistory._Message);
  }

  /**
   * Stores the printed stack trace as text and overwrites any previous one.
   */
  @Override
  protected void setStackTrace(Exception anException)
  {
    mdpAdapter().setValue(ExceptionUtils.getPrintStackTrace(anException), MasterPaths._BroadcastHistory._StackTrace);
  }
}
