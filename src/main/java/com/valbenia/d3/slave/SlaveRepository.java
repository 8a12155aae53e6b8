/*
 * Central object of a replica node. It creates and owns the factory, the manager and the input and
 * output services, and each of them is handed this object. doStart runs the d3n engine and then
 * subscribes to the master on a background thread; doShutdown rolls back pending imports, notifies
 * the master and then stops the engine. It builds communication layers in both directions from the
 * D3 properties, choosing JMS or HTTP. It keeps an in-memory availability status that triggers
 * node monitoring only when it changes, and it resolves delivery branches and their versions from
 * the delivery branch table of the slave configuration data set. status and masterDesc are
 * volatile, so any thread can read them without a lock.
 */
package com.valbenia.d3.slave;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.UUID;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.d3.D3HomeSpecForConfiguration;
import com.valbenia.d3.D3PropertiesFacade;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.NodeMonitoring;
import com.valbenia.d3.common.D3nEngineThread;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.d3.communication.HTTPCommunicationLayer;
import com.valbenia.d3.communication.JMSCommunicationLayer;
import com.valbenia.d3.communication.RepoLog;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.d3.communication.SubscribeResponse;
import com.valbenia.d3.communication.WaitingInitializationResponse;
import com.valbenia.d3.slave.broadcast.BroadcastImportQueue;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.RepositoryId;
import com.valbenia.instance.VersionKey;
import com.valbenia.jms.JMSFacade;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.List;

/**
 * The <i>slave</i> (replica) repository receives the deliveries of a <i>master</i> repository.<br>
 * <br>
 * This class is not intended to be used directly in code.<br>
 * It is part of the <i>de facto</i> API of the module but not of the documented public API.
 */
@EBXInternalAPI
public final class SlaveRepository implements RepoLog
{
  /**
   * The {@link D3Repository} instance.
   */
  private final D3Repository d3Repository;

  /**
   * The {@link SlaveFactory} instance.
   */
  private final SlaveFactory slaveFactory;

  /**
   * The {@link SlaveManager} instance.
   */
  private final SlaveManager slaveManager;

  /**
   * The {@link SlaveInputServices} instance.
   */
  private final SlaveInputServices inputServices;

  /**
   * The {@link SlaveOutputServices} instance.
   */
  private final SlaveOutputServices outputServices;

  /**
   * The state of this replica node. It is kept in memory only: a node starts unavailable and is
   * made available when the master activates it.
   */
  private volatile D3SlaveStateImpl status = D3SlaveStateImpl.UNAVAILABLE;

  /**
   * The description of the master, known once a subscription has been answered.
   */
  private volatile MasterDesc masterDesc;

  /**
   * Creates a new slave repository inside the d3 repository. The d3 repository keeps the
   * instance and creates it only once.
   * @return The corresponding slave repository.
   */
  public static SlaveRepository createSlaveRepository(D3Repository aD3Repository)
  {
    // A new instance is made on every call; keeping a single instance is left to the d3
    // repository.
    return new SlaveRepository(aD3Repository);
  }

  /**
   * Asks if the slave is installed in the d3 repository or not.
   * @return True if installed.
   */
  public static boolean isInstalled(D3Repository aD3Repository)
  {
    // Installation is judged only by whether the slave instance data set exists in the d3 branch.
    return aD3Repository.getD3Branch().findAdaptationOrNull(D3HomeSpecForConfiguration.SLAVE_INSTANCE) != null;
  }

  /**
   * The private constructor.
   * @param aD3Repository The d3 repository.
   */
  private SlaveRepository(D3Repository aD3Repository)
  {
    d3Repository = aD3Repository;

    // The factory, the manager and both services receive this object while it is only partly
    // built; d3Repository is already set.
    slaveFactory = new SlaveFactory(this);
    slaveManager = new SlaveManager(this);
    inputServices = new SlaveInputServices(this);
    outputServices = new SlaveOutputServices(this);
  }

  /**
   * Starts the d3n engine, then subscribes this replica node to the master and waits for its
   * initialization. The subscription runs in its own daemon thread, so that an unreachable master
   * does not hold the boot thread; a failure is only logged.
   */
  public void doStart()
  {
    // d3n engine
    D3nEngineThread.getInstance().doStart(this);

    // subscription
    final Thread thread = ThreadUtils.newDaemonThread("ebx-d3-slaveSubscription", () -> {
      // Runs on the daemon thread. The subscription outcome is never reported back to doStart,
      // which has already returned.
      try
      {
        initializeWithoutCatch();
      }
      catch (Exception ex)
      {
        // The thread ends after logging; nothing here retries the subscription.
        VM.log.d3Error("Unable to subscribe the replica node to the master at start-up.", ex);
      }
    });
    // doStart returns without waiting, so a caller cannot assume the node is subscribed once it
    // returns.
    thread.start();
  }

  /**
   * Rolls back the pending broadcast imports, notifies the master that this node stops, and stops
   * the d3n engine.
   */
  public void doShutdown()
  {
    // pending imports
    BroadcastImportQueue.getInstance().autoRollbackContexts();

    // stop notification; a failure is returned as a response, never thrown
    outputServices.notifyStop();
    // Monitoring is told the node is down only if it was available until now.
    switchStatusToUnavailable();

    // d3n engine
    D3nEngineThread.getInstance().doShutdown();
  }

  /**
   * Subscribes this replica node to the master with the delivery profiles of the D3 properties,
   * then asks the master for its initialization. Failures are thrown to the caller.
   *
   * @throws DataServicesException if a request cannot be sent, or the master refuses the
   *         subscription or the initialization.
   */
  public void initializeWithoutCatch() throws DataServicesException
  {
    // The profiles are read from the properties again on every call.
    final List<String> deliveryProfiles = getDeliveryProfilesSubscribed();
    final SubscribeResponse subscribeResponse = outputServices.subscribe(deliveryProfiles);
    // Status 89 (unknown profiles) still goes on to initialization for the known profiles.
    if (subscribeResponse.getStatus() == D3Constants.STATUS_EXCEPTION)
    {
      // Only the exception status stops here; any other status goes on to initialization.
      throw new DataServicesException("Unable to subscribe replica node: " + subscribeResponse.getMessage());
    }
    // A new UUID is created for each initialization. Only the profiles the master recognized are
    // passed on, so unknown ones are dropped at this point.
    final WaitingInitializationResponse waitingResponse = outputServices.waitingInitialization(createUniqUUID(), subscribeResponse.getKnownDeliveryProfiles());
    // This check is stricter than the subscription one: any status other than OK fails.
    if (waitingResponse.getStatus() != D3Constants.STATUS_OK)
    {
      throw new DataServicesException("Unable to initialize replica node: " + waitingResponse.getMessage());
    }
  }

  /**
   * @return The d3 repository where the slave is connected.
   */
  public D3Repository getD3Repository()
  {
    return d3Repository;
  }

  /**
   * @return The slave repository. D3 is always initialized on the repository of the boot, a
   *         {@link CfRepository}, whose lookups return the cached dataspaces.
   */
  public CfRepository getRepository()
  {
    // The cast fails with ClassCastException if the d3 repository holds any other kind of
    // repository.
    return (CfRepository) d3Repository.getRepository();
  }

  /**
   * @return The session inside slave repository.
   */
  public Session getSession()
  {
    return d3Repository.getSession();
  }

  /**
   * @return The slave adaptation, looked up in the d3 branch on every call.
   */
  public Adaptation getSlaveAdaptation()
  {
    // Returns null when the slave is not installed; callers such as lookupDeliveryBranchOrNull
    // check for it.
    return d3Repository.getD3Branch().findAdaptationOrNull(D3HomeSpecForConfiguration.SLAVE_INSTANCE);
  }

  /**
   * @return The {@link SlaveFactory} instance.
   */
  public SlaveFactory getSlaveFactory()
  {
    return slaveFactory;
  }

  /**
   * @return The {@link SlaveManager} instance.
   */
  public SlaveManager getSlaveManager()
  {
    return slaveManager;
  }

  /**
   * @return The {@link SlaveInputServices} instance.
   */
  public SlaveInputServices getSlaveInputServices()
  {
    return inputServices;
  }

  /**
   * @return The {@link SlaveOutputServices} instance.
   */
  public SlaveOutputServices getSlaveOutputServices()
  {
    return outputServices;
  }

  /**
   * @return The repository id of this node, in the hexadecimal form the master registers.
   */
  @Override
  public String getRepositoryId()
  {
    // The id is formatted again on every call.
    return getRepository().getDeclaration().getRepositoryId().formatToHexString();
  }

  @Override
  public String getRepositoryLabel()
  {
    return getRepository().getDeclaration().getRepositoryLabel();
  }

  /**
   * @return The delivery profiles this node subscribes to, as listed in the D3 properties.
   */
  public List<String> getDeliveryProfilesSubscribed()
  {
    // The method name on the properties facade is spelled as it is declared there.
    return VM.properties.getD3Properties().getDeliveryProfilesSubcribed();
  }

  /**
   * @return The description of the master, or null if no subscription has been answered yet.
   */
  public MasterDesc getMasterDesc()
  {
    return masterDesc;
  }

  public void setMasterDesc(MasterDesc aMasterDesc)
  {
    // Because the field is volatile, a value set by the subscription thread is seen by every other
    // thread.
    masterDesc = aMasterDesc;
  }

  /**
   * @return The current state of this replica node.
   */
  public D3SlaveStateImpl getStatus()
  {
    return status;
  }

  /**
   * Makes this node available; the node monitoring, if configured, is told the node is up.
   */
  public void switchStatusToAvailable()
  {
    // The monitoring is called after switchStatus has released its lock, so a slow handler does
    // not block other state changes.
    if (switchStatus(D3SlaveStateImpl.AVAILABLE))
    {
      final NodeMonitoring monitoring = NodeMonitoringHelper.getNodeMonitoring(this);
      if (monitoring != null)
      {
        try
        {
          // A RuntimeException from the monitoring is only logged; the status has already changed
          // and stays changed.
          monitoring.handleWhenUp(NodeMonitoringHelper.createNodeStateNotificationContext(this));
        }
        catch (RuntimeException ex)
        {
          VM.log.d3Error("Error when notifying the node monitoring that the node is up.", ex);
        }
      }
    }
  }

  /**
   * Makes this node unavailable; the node monitoring, if configured, is told the node is down.
   */
  public void switchStatusToUnavailable()
  {
    // Same as switchStatusToAvailable, but for the down notification.
    if (switchStatus(D3SlaveStateImpl.UNAVAILABLE))
    {
      final NodeMonitoring monitoring = NodeMonitoringHelper.getNodeMonitoring(this);
      if (monitoring != null)
      {
        try
        {
          monitoring.handleWhenDown(NodeMonitoringHelper.createNodeStateNotificationContext(this));
        }
        catch (RuntimeException ex)
        {
          VM.log.d3Error("Error when notifying the node monitoring that the node is down.", ex);
        }
      }
    }
  }

  /**
   * @return True if the state has changed; the monitoring is notified only on a change.
   */
  private synchronized boolean switchStatus(D3SlaveStateImpl aNewStatus)
  {
    // For example, two calls to switchStatusToUnavailable in a row: the first returns true and
    // notifies the monitoring, the second returns false and notifies nothing.
    if (status == aNewStatus)
    {
      return false;
    }
    // synchronized makes the compare and the write one atomic step, so a change is reported
    // exactly once even when two threads race.
    status = aNewStatus;
    return true;
  }

  /**
   * Builds the communication layer to reach the master, from the D3 properties: the master queue
   * if D3 over JMS is activated, the master URL otherwise.
   *
   * @throws DataServicesException if the master URL is missing or malformed.
   */
  public SOAPCommunicationLayer getMasterCommunicationLayer() throws DataServicesException
  {
    final D3PropertiesFacade d3Properties = VM.properties.getD3Properties();
    final JMSFacade jmsFacade = VM.getJMSEnvironment();
    // JMS is preferred whenever D3 over JMS is activated, even if a master URL is also set.
    if (jmsFacade.isActivatedD3JMS())
    {
      // The message type is the repository id of the addressee, the master.
      return new JMSCommunicationLayer(d3Properties.getMasterUsername(), d3Properties.getMasterPassword(),
          jmsFacade.getMasterRepositoryId(), jmsFacade.getD3MasterQueue(), null);
    }
    // Over HTTP the master layer gets no socket range, unlike the slave layer.
    return new HTTPCommunicationLayer(d3Properties.getMasterUsername(), d3Properties.getMasterPassword(),
        d3Properties.getMasterURL());
  }

  /**
   * For the user interface: the master communication layer, or null if it cannot be built.
   */
  public SOAPCommunicationLayer getMasterCommunicationLayerForIHM()
  {
    try
    {
      // Any DataServicesException or RuntimeException turns into null, so callers must check for
      // null.
      return getMasterCommunicationLayer();
    }
    catch (DataServicesException | RuntimeException ex)
    {
      // Only the message is logged, at debug level, without the stack trace.
      VM.log.d3Debug("The master communication layer cannot be built: " + ex.getMessage());
      return null;
    }
  }

  /**
   * Builds the communication layer the master uses to reach this node, from the D3 properties:
   * the D3 communication and archive queues if D3 over JMS is activated, the slave URL and socket
   * range otherwise.
   *
   * @throws DataServicesException if the slave URL is missing or malformed.
   */
  public SOAPCommunicationLayer getSlaveCommunicationLayer() throws DataServicesException
  {
    final D3PropertiesFacade d3Properties = VM.properties.getD3Properties();
    final JMSFacade jmsFacade = VM.getJMSEnvironment();
    if (jmsFacade.isActivatedD3JMS())
    {
      // The current repository id is the message type here, because this node is the addressee of
      // what comes through these queues.
      return new JMSCommunicationLayer(d3Properties.getSlaveUsername(), d3Properties.getSlavePassword(),
          jmsFacade.getCurrentRepositoryId(), jmsFacade.getD3CommunicationQueue(), jmsFacade.getD3ArchiveQueue());
    }
    // The socket range bounds from the properties are passed only on this HTTP path.
    return new HTTPCommunicationLayer(d3Properties.getSlaveUsername(), d3Properties.getSlavePassword(),
        d3Properties.getSlaveURL(), d3Properties.getSocketRangeMin(), d3Properties.getSocketRangeMax());
  }

  /**
   * Creates a delivery dataspace under the D3 reference dataspace.
   *
   * @param aDataspaceKey The key of the delivery dataspace.
   * @param aDocumentationOrNull The label and description of the dataspace, can be null.
   * @return The created dataspace.
   * @throws OperationException if the dataspace cannot be created.
   */
  public AdaptationHome createDeliveryDataspace(BranchKey aDataspaceKey, LabelDescription aDocumentationOrNull)
      throws OperationException
  {
    // The reference dataspace is checked first, so its absence gives a clear error instead of a
    // creation with no parent.
    final AdaptationHome referenceBranch = d3Repository.getD3ReferenceBranch();
    if (referenceBranch == null)
    {
      throw OperationException.createError("The D3 reference dataspace does not exist.");
    }
    final Session session = getSession();
    final HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(aDataspaceKey);
    spec.setParent(referenceBranch);
    // The new dataspace is owned by the user of the D3 session.
    spec.setOwner(session.getUserReference());
    HomeCreationSpecBridge.setLabelDescription(aDocumentationOrNull, spec);
    // Any failure of the creation propagates to the caller as OperationException.
    return getRepository().createHome(spec, session);
  }

  /**
   * Tests if a given branch is a delivery branch of this node.
   * @param aBranchKey The branch key.
   * @return True if the branch is registered as a delivery dataspace.
   */
  public boolean isD3Branch(BranchKey aBranchKey)
  {
    // False for a null key or when the slave is not installed, because the lookup returns null in
    // both cases.
    return lookupDeliveryBranchOrNull(aBranchKey) != null;
  }

  /**
   * Tests if a given version belongs to a delivery branch of this node.
   * @param aVersionKey The version key.
   * @return True if the version exists and its branch is a delivery dataspace.
   */
  public boolean isD3Version(VersionKey aVersionKey)
  {
    if (aVersionKey == null)
    {
      return false;
    }
    // A version that does not exist, or one without a parent branch, is not a D3 version.
    final AdaptationHome version = getRepository().lookupHome(aVersionKey);
    if (version == null || version.getParent() == null)
    {
      return false;
    }
    // The parent of a version is a branch, which is why the cast to BranchKey holds.
    return isD3Branch((BranchKey) version.getParent().getKey());
  }

  /**
   * With isTolerant false, a missing delivery branch or a missing current version throws
   * IllegalArgumentException. With isTolerant true, both cases return null.
   */
  public VersionKey getLastBroadcastVersion(boolean isTolerant, BranchKey aBranchKey)
  {
    // Two cases end up the same here: no delivery record, or a record without a current version.
    final MdpSlaveDeliveryBranch deliveryBranch = lookupDeliveryBranchOrNull(aBranchKey);
    final VersionKey currentVersion = (deliveryBranch == null) ? null : deliveryBranch.getCurrentVersion();
    if (currentVersion == null)
    {
      return manageEmptyValues(isTolerant, aBranchKey);
    }
    return currentVersion;
  }

  /**
   * Returns the technical version of a delivery branch: the version overridden during a switch,
   * else the current version it inherits. Same tolerance rules as
   * {@link #getLastBroadcastVersion(boolean, BranchKey)}.
   */
  public VersionKey getTechnicalVersion(boolean isTolerant, BranchKey aBranchKey)
  {
    // A missing record and a record without a technical version are handled alike.
    final MdpSlaveDeliveryBranch deliveryBranch = lookupDeliveryBranchOrNull(aBranchKey);
    final VersionKey technicalVersion = (deliveryBranch == null) ? null : deliveryBranch.getTechnicalVersion();
    if (technicalVersion == null)
    {
      return manageEmptyValues(isTolerant, aBranchKey);
    }
    return technicalVersion;
  }

  /**
   * aBranchKey is used only to build the exception message in the non-tolerant path.
   */
  private static VersionKey manageEmptyValues(boolean isTolerant, BranchKey aBranchKey)
  {
    if (isTolerant)
    {
      return null;
    }
    // The message names the branch the mapping was looked for.
    throw new IllegalArgumentException("Unable to retrieve a mapping for BranchKey [" + aBranchKey.getName() + "]");
  }

  /**
   * Looks up the delivery branch record without logging its absence, unlike
   * {@link SlaveFactory#getSlaveDeliveryBranchOrNull(BranchKey)}: this lookup runs for every
   * dataspace checked by the permissions.
   */
  private MdpSlaveDeliveryBranch lookupDeliveryBranchOrNull(BranchKey aBranchKey)
  {
    // A null key short-circuits, so isD3Branch(null) is false and the tolerant version lookups
    // return null.
    if (aBranchKey == null)
    {
      return null;
    }
    final Adaptation slaveAdaptation = getSlaveAdaptation();
    if (slaveAdaptation == null)
    {
      return null;
    }
    final AdaptationTable table = slaveAdaptation.getTable(SlavePaths._DeliveryBranch.getPathInSchema());
    // The primary key of the delivery branch table is the branch name parsed as a key string.
    final Adaptation record = table.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aBranchKey.getName()));
    if (record == null)
    {
      return null;
    }
    // The record is wrapped for reading only.
    return MdpSlaveDeliveryBranch.initForRead(record);
  }

  /**
   * @return A new <i>uniq</i> UUID.
   */
  public String createUniqUUID()
  {
    // The UUID is built from the current timestamp and this node's repository id.
    final RepositoryId repositoryId = getRepository().getDeclaration().getRepositoryId();
    return UUID.createFromCurrentTimeStamp(repositoryId).format();
  }
}
