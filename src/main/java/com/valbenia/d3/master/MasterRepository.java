package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.UUID;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.d3.D3HomeSpecForConfiguration;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.common.D3nEngineThread;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryId;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.Session;
import com.valbenia.spotbugs.SuppressFBWarnings;

/**
 * The <i>master</i> repository gathers all connected <i>slave</i> repositories.<br>
 * <br>
 * This class is not intended to be used directly in code.<br>
 * It is part of the <i>de facto</i> API of the module but not of the documented public API.
 */
@EBXInternalAPI
public final class MasterRepository
{
  /**
   * Written only by createMasterRepository and cleared by resetInstanceForTests. No accessor reads
   * it here, so callers must keep the instance that creation returns.
   */
  @SuppressFBWarnings(value = "UWF_UNWRITTEN_FIELD", justification = "Lazy initialization singleton")
  private static MasterRepository SINGLETON;

  /**
   * The {@link D3Repository} instance.
   */
  private final D3Repository d3Repository;
  
  /**
   * The {@link MasterFactory} instance.
   */
  private final MasterFactory masterFactory;
  
  /**
   * The {@link FederationManager} instance.
   */
  private final FederationManager federationManager;

  /**
   * The {@link MasterInputServices} instance.
   */
  private final MasterInputServices inputServices;

  /**
   * The {@link MasterOutputServices} instance.
   */
  private final MasterOutputServices outputServices;

  /**
   * Creates a new master repository inside the d3 repository.
   * @return The corresponding master repository.
   */
  public static synchronized MasterRepository createMasterRepository(D3Repository aD3Repository)
  {
    // Synchronized creation, so two concurrent callers cannot both pass this check. A second call
    // without a reset throws instead of replacing the existing master.
    if (SINGLETON != null)
    {
      throw new IllegalStateException("Master repository already created.");
    }
    SINGLETON = new MasterRepository(aD3Repository);
    return SINGLETON;
  }
  
  /**
   * Resets the current singleton (unit tests).
   */
  public static void resetInstanceForTests()
  {
    // After this reset, createMasterRepository can succeed again. Threads started by the previous
    // instance are not stopped here.
    SINGLETON = null;
  }
  
  /**
   * Asks if the master is installed in the d3 repository or not.
   * @return True if installed.
   */
  public static boolean isInstalled(D3Repository aD3Repository)
  {
    // Installation is judged only by whether the master instance data set exists in the d3 branch.
    // No MasterRepository object needs to exist.
    return aD3Repository.getD3Branch().findAdaptationOrNull(D3HomeSpecForConfiguration.MASTER_INSTANCE) != null;
  }
  
  /**
   * The private constructor.
   * @param aD3Repository The d3 repository.
   */
  private MasterRepository(D3Repository aD3Repository)
  {
    d3Repository = aD3Repository;
    
    // The factory and both services receive this object while it is only partly built.
    // d3Repository is already set, but federationManager is still null until the last line, so
    // their constructors must not rely on it.
    masterFactory = new MasterFactory(this);
    outputServices = new MasterOutputServices(this);
    inputServices = new MasterInputServices(this);
    federationManager = new FederationManager();
  }
  
  /**
   * Creates and starts the different threads :
   * <ul>
   * <li>D3n engine.</li>
   * <li>Federation notificator.</li>
   * <li>Broadcast queue thread.</li>
   * </ul>
   */
  public void doStart()
  {
    // d3n engine
    final D3nEngineThread d3nEngineThread = D3nEngineThread.getInstance();
    // Start order is d3n engine, then notificator, then broadcast queue, each a process-wide
    // singleton bound to this master. doShutdown stops them in a different order and stops the
    // engine last.
    d3nEngineThread.doStart(this);
    
    // notificator
    final FederationThreadsNotificator federationThreadNotificator = FederationThreadsNotificator.getInstance();
    federationThreadNotificator.doStart(this);

    // broadcast queue
    final BroadcastQueue broadcastQueue = BroadcastQueue.getInstance();
    broadcastQueue.startBroadcastQueue(this);
  }

  /**
   * Process-wide singleton, not a field owned by this master instance.
   */
  public AckQueue getAckQueue() {
	    return AckQueue.getInstance();
	  }
  /**
   * @return The federation manager.
   */
  protected FederationManager getFederationManager()
  {
    return federationManager;
  }

  /**
   * @return The d3 repository where the master is connected.
   */
  protected D3Repository getD3Repository()
  {
    return d3Repository;
  }

  /**
   * @return The master adaptation.
   */
  public Adaptation getMasterAdaptation()
  {
    // Looked up in the d3 branch on every call, not cached. Returns null when the master is not
    // installed.
    return d3Repository.getD3Branch().findAdaptationOrNull(D3HomeSpecForConfiguration.MASTER_INSTANCE);
  }

  /**
   * @return The {@link MasterFactory} instance.
   */
  public MasterFactory getMasterFactory()
  {
    return masterFactory;
  }

  /**
   * @return The {@link MasterInputServices} instance.
   */
  public MasterInputServices getMasterInputServices()
  {
    return inputServices;
  }
  
  /**
   * @return The {@link MasterOutputServices} instance.
   */
  public MasterOutputServices getMasterOutputServices()
  {
    return outputServices;
  }
  
  /**
   * @return The master repository.
   */
  public Repository getRepository()
  {
    return d3Repository.getRepository();
  }

  /**
   * @return The session inside master repository.
   */
  public Session getSession()
  {
    return d3Repository.getSession();
  }
  
  /**
   * Tests if a given branch is a d3 delivery branch.
   * @param aBranchKey The branch key.
   * @return True if the branch is distributed from master repository.
   */
  public boolean isD3Branch(BranchKey aBranchKey)
  {
    // Retrieve the delivery branch
    MdpDeliveryBranch mdpBranch = getMasterFactory().getBranchFactory().getDeliveryBranch(aBranchKey);
    // No delivery-branch record means not a d3 branch. A record with no associated profile is not
    // one either.
    if (mdpBranch == null)
    {
      return false;
    }
    
    // The branch must have some associated delivery profiles
    return !mdpBranch.getDeliveryProfiles().isEmpty();
  }
  
  /**
   * Checks if a version has already been published.
   * @param aBranchKey The branch key.
   * @param aVersionKey The version key.
   * @return True if the version has already been published.
   */
  public boolean isVersionAlreadyBroadcast(BranchKey aBranchKey, VersionKey aVersionKey)
  {
    // No delivery branch, so it can't be already published
    final MdpDeliveryBranch mdpBranch = getMasterFactory().getBranchFactory().getDeliveryBranch(aBranchKey);
    if (mdpBranch == null)
    {
      return false;
    }

    // No current version, so it can't be already published
    final VersionKey currentVersion = mdpBranch.getCurrentVersionKey();
    // Only the single current version counts. A version broadcast before the current one returns
    // false.
    if (currentVersion == null)
    {
      return false;
    }

    // Compare the version keys
    return currentVersion.equals(aVersionKey);
  }

  /**
   * With isTolerant false, a missing delivery branch or a missing current version throws
   * IllegalArgumentException. With isTolerant true, both cases return null.
   */
  public VersionKey getLastBroadcastVersion(boolean isTolerant, BranchKey aBranchKey)
  {
    // if tolerant, returns null if no value is associated ; else throws an IllegalArgumentException
    
    // No delivery branch
    final MdpDeliveryBranch mdpBranch = getMasterFactory().getBranchFactory().getDeliveryBranch(aBranchKey);
    if (mdpBranch == null)
    {
      return manageEmptyValues(isTolerant, aBranchKey);
    }

    // No current version
    final VersionKey currentVersion = mdpBranch.getCurrentVersionKey();
    if (currentVersion == null)
    {
      return manageEmptyValues(isTolerant, aBranchKey);
    }

    // Last broadcast version
    return currentVersion;
  }

  /**
   * aBranchKey is used only to build the exception message in the non-tolerant path.
   */
  private static VersionKey manageEmptyValues(boolean isTolerant, BranchKey aBranchKey)
  {
    if (isTolerant)
    {
      // tolerant
      return null;
    }
    else
    {
      // not tolerant
      throw new IllegalArgumentException("Unable to retrieve a mapping for BranchKey [" + aBranchKey.getName() + "]");
    }
  }

  /**
   * @return A new <i>uniq</i> UUID.
   */
  public String createUniqUUID()
  {
    // The repository id is passed alongside the current timestamp, so the id is tied to this
    // repository as well as to the creation time.
    final RepositoryId repositoryId = getRepository().getDeclaration().getRepositoryId();
    return UUID.createFromCurrentTimeStamp(repositoryId).format();
  }  
  
  /**
   * Method used only by tests to pause/resume d3n processing means. 
   * @param isPaused <code>true</code> = d3n processing is paused.
   */
  public void setPauseOnBroadcastQueue(boolean isPaused) throws IllegalAccessException
  {
    // Outside the internal development environment the queue is never paused. Callers get a
    // checked IllegalAccessException instead.
    if(VM.dev.isInternalDevelopmentEnvironment())
    {
      BroadcastQueue.getInstance().setPauseForTesting(isPaused);
    }
    else
    {
      throw new IllegalAccessException("Cannot pause broadcast queue if not internal development environment.");
    }
  }

  /**
   * Kills D3 threads.<br>
   * The d3n engine thread is stopped.
   */
  public void doShutdown()
  {
    // notificator
    FederationThreadsNotificator.getInstance().doShutdown();

    // federation strategy
    federationManager.doShutdown();
    
    // broadcast queue thread
    BroadcastQueue.getInstance().interruptBroadcastQueue(this);

    // d3n engine
    D3nEngineThread.getInstance().doShutdown();
  }
}
