/*
 * Runs repository startup on a daemon thread named "ebx-boot" and publishes progress through a
 * static status that only moves forward: NOT_INITIALIZED, INITIALIZING, then DONE or ABORTS.
 * startThread moves the status to INITIALIZING and launches the thread; run executes the startup
 * steps, then sets DONE or ABORTS and fires a startup event carrying the boot start time. Every
 * status change happens under the class monitor, and reaching DONE or a later status sets a flag
 * and wakes threads parked in blockCurrentThreadUntilBootEnd. Startup registers listeners, checks
 * readiness, starts listener, data-service, cache, scheduler and D3 components, and, in
 * servlet-container mode, forces administrator ownership on technical dataspaces and their root
 * datasets.
 */
package com.daldador.adaptation;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.addon.AddonLicenseBridge;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspBridge;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.d3.D3Repository;
import com.valbenia.dataservices.impl.DscRegistry;
import com.valbenia.dataservices.serializer.DsvGetChangesPersistentStoreHelper;
import com.valbenia.dsl.log.ScripLoggerRepositoryListener;
import com.valbenia.eventbroker.registry.EvbThreadPoolListener;
import com.valbenia.instance.Repository;
import com.valbenia.scheduler.TaskScheduler;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.DirectoryDefaultRecover;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.staging.StgCoreElementTypes;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This file includes the code to start {@link CfRepository}.
 */
@EBXInternalAPI
public final class CfRepositoryBootThread extends Thread {

	/**
	 * updateStatus compares these constants by ordinal, so declaration order is the allowed
	 * transition order; reordering them changes which transitions are rejected.
	 */
	@EBXInternalAPI
  public enum Status {
		NOT_INITIALIZED,
    INITIALIZING,
    DONE,
    ABORTS;
  }
  
	private final CfRepository repository;
	/**
	 * startThread always passes CfRepositoryListeners.SINGLETON here; only the boot thread uses
	 * it, to announce repository start.
	 */
	private final CfRepositoryListeners repositoryListeners;
  private static final String THREAD_NAME = "ebx-boot";
	
  /**
   * Volatile so getStatus can read the latest value without the class lock; writes happen only in
   * updateStatus, under that lock.
   */
  private static volatile Status status = Status.NOT_INITIALIZED;
  
  /** Set once the status has reached {@link Status#DONE} or a later status. */
  private static final AtomicBoolean isStatusDoneOrGreater = new AtomicBoolean(false);
  /**
   * Lock-free check that turns true once DONE or ABORTS has been reached, so it does not mean the
   * boot succeeded.
   */
  public static boolean isStatusDoneOrGreater() {
    return isStatusDoneOrGreater.get();
  }
  
  /**
	 * @throws UnavailableRepositoryException if record duplicates must be checked.
	 */
	public static void ensureAvailableRepository() throws UnavailableRepositoryException {
	  if (!VM.properties.getTechnicalSettings().mustCheckRecordDuplicates()) {
	    return;
	  }
	  throw new UnavailableRepositoryException("Checking record duplicates");
	}
	
	public static void blockCurrentThreadUntilBootEnd() throws UnavailableRepositoryException {
	  // Checked first, so callers get UnavailableRepositoryException at once rather than after
	  // waiting for the boot.
	  ensureAvailableRepository();
	  // In serverless test mode the caller returns immediately, without waiting for the boot.
	  if (VM.getMode().isServerless_Test()) {
	    return;
	  }
	
    // Fast path that skips the lock once the boot has ended.
    if (!isStatusDoneOrGreater.get()) {
      try {
        synchronized (CfRepositoryBootThread.class) {
          // Re-check under the lock so that a notification sent in between is not missed
          while (!isStatusDoneOrGreater.get()) {
            // wait releases the class monitor, which lets updateStatus take it and call notifyAll.
            CfRepositoryBootThread.class.wait();
          }
          isStatusDoneOrGreater.set(true);
        }
      } catch (InterruptedException anException) {
        // An interrupt ends the wait after logging, so this method can return before the boot has
        // ended.
        VM.log.kernelError("Exception while booting", anException);
      }
    }
	}
  
  public static Status getStatus() {
    return status;
  }
  
  /**
   * Accepts only a strictly later status: INITIALIZING (1) to DONE (2) passes, DONE (2) to ABORTS
   * (3) passes, but INITIALIZING to INITIALIZING throws BootException with the current status.
   */
  private static Status updateStatus(Status aStatus) throws BootException {
    synchronized (CfRepositoryBootThread.class) {
      VM.log.kernelDebug("Changing repository boot thread status from '" + status.name() + "' to '" + aStatus.name() + "'.");
      if (status.ordinal() >= aStatus.ordinal()) {
        String msg = "Change boot status failed, " + _ProductInfo.getProductName(For.LOG) + " from [" + status + "] to [" + aStatus + "].";
        VM.log.kernelError(msg);
        throw new BootException(status, msg);
      }
      status = aStatus;
      VM.log.kernelDebug("Repository boot thread status is now '" + status.name() + "'.");
      // ABORTS counts too, so waiters are released whether the boot succeeded or failed.
      if (status.ordinal() >= Status.DONE.ordinal()) {
        isStatusDoneOrGreater.set(true);
        CfRepositoryBootThread.class.notifyAll();
      }
      return status;
    }
  }

  static void startThread(CfRepository aRepository) throws BootException {
    // The status changes before the thread exists, so a second call to startThread fails here
    // because INITIALIZING is not later than INITIALIZING.
    updateStatus(Status.INITIALIZING);
    try {
      CfRepositoryBootThread preloadThread = new CfRepositoryBootThread(CfRepositoryListeners.SINGLETON, aRepository);
      // As a daemon thread it does not keep the JVM alive on its own.
      preloadThread.setDaemon(true);
      preloadThread.start();
    } catch (Exception ex) {
      // If the thread cannot be created or started, INITIALIZING moves to ABORTS, which releases
      // waiters, and the failure is rethrown as a BootException carrying that status.
      final Status theCurrentStatus = updateStatus(Status.ABORTS);
      String msg = "Boot failed, " + _ProductInfo.getProductName(For.LOG) + " can not start, current status is [" + theCurrentStatus + "].";
      VM.log.kernelError(msg, ex);
      throw new BootException(theCurrentStatus, msg, ex);
    }
  }
  
  public static boolean isCurrentThread() {
    // Instances are created only in startThread, through the private constructor, so this is true
    // only on the boot thread.
    return Thread.currentThread() instanceof CfRepositoryBootThread;
  }
  
	private CfRepositoryBootThread(CfRepositoryListeners aSingleton, CfRepository aRepository) {
		super(THREAD_NAME);
		repository = aRepository;
		repositoryListeners = aSingleton;
	}
	
	@Override
	public void run() {
		VM.log.kernelDebug("Repository boot thread started.");
		// Captured before startup so that fireStartup gets the same start time on success and on
		// failure.
		long theBootstartTime=System.currentTimeMillis();
		try {
			// An early return from run_protected (repository not ready, or directory recovery) is
			// not an error, so those paths also end with DONE.
			run_protected();
			VM.log.kernelDebug("Changing repository boot thread status to '" + Status.DONE.name() + "'.");
			updateStatus(Status.DONE);
			EvbRepositoryPublisher.getInstance().fireStartup(repository, theBootstartTime);
		} catch (Throwable aThrowable) {
			VM.log.kernelError("Boot failed, " + _ProductInfo.getProductName(For.LOG) + " is not guaranteed to perform correctly.", aThrowable);
			updateStatus(Status.ABORTS);
			EvbRepositoryPublisher.getInstance().fireStartup(repository, theBootstartTime,aThrowable);
		}
	}

  private void run_protected() {
    ModuleName.ROOT_NAME.resolve();
    
    // Register OOB listeners
    EvbThreadPoolListener.register();
    ScripLoggerRepositoryListener.register();
    
    // Launch the repository and its listeners
    VM.log.kernelInfo(_ProductInfo.getProductName(For.LOG) + " repository analysis in progress...");
    // A failed readiness check has already been logged by checkRepositoryIsReady and skips every
    // later startup step.
    if (!this.checkRepositoryIsReady()) {
      return;
    }
    DsvGetChangesPersistentStoreHelper.cleanPersistentDirectory(false);
    AddonLicenseBridge.ensureObsoleteAddonsUnregistration(repository);
    // The core staging element types, before the modules register theirs.
    if (VM.properties.getStagingProperties().isStagingActivated()) {
      StgCoreElementTypes.registerCoreFunctions(repository.getStagingTypeRegistry());
    }
    repositoryListeners.handleRepositoryStart(repository);
    // When the directory implementation is DirectoryDefaultRecover, only the recovery runs; data
    // services, cache resources, the ownership audit, the scheduler and D3 are not started.
    if (isDirectoryRecovery()) {
      executeDirectoryRecovery();
      return;
    }
    final DscRegistry theDscRegistry = DscRegistry.getInstance();
    // The registry gets its repository before its start handler runs.
    theDscRegistry.setRepository(repository);
    theDscRegistry.handleRepositoryStart(repository);
    repository.getCache().getCacheResources().startup();
    TodoLucene.jfb("Decide if we continue preloading some home");
    ensureAdministrationOwnership();
    TaskScheduler.start(repository);
    D3Repository.getD3Repository().doStart();
    VM.log.kernelInfo(" ");
    VM.log.kernelInfo("******** " + _ProductInfo.getProductName(For.LOG) + " started and initialized. ********");
    VM.log.kernelInfo(" ");
  }
  
  /**
   * Turns any exception into false, so run_protected can stop without the boot being marked
   * ABORTS.
   */
  private boolean checkRepositoryIsReady() {
    try {
      repository.checkRepositoryIsReady();
    } catch (Exception ex) {
      VM.log.kernelError("Stopped repository boot thread, because of the following exception: ", ex);
      return false;
    }
    return true;
  }
  
  private boolean isDirectoryRecovery() {
    return repository.getDirectory().getDirectoryImplementation() instanceof DirectoryDefaultRecover;
  }
  
  private void executeDirectoryRecovery() {
    DirectoryDefaultRecover directory = (DirectoryDefaultRecover) repository.getDirectory().getDirectoryImplementation();
    directory.executeDirectoryRecovery();
  }

  /**
   * Runs only in servlet-container mode; a failure on one dataspace is logged and the loop moves
   * on to the next.
   */
  private void ensureAdministrationOwnership() {
    if (!VM.getMode().isServletContainer()) {
      return;
    }
    VM.log.kernelInfo("******** Auditing " + _ProductInfo.getProductName(For.LOG) + " repository security. ********");
    for (final DspDataspace theBranch : repository.getAllOpenBranches()) {
      // Only technical dataspaces with a forced administrator owner are audited; all other open
      // branches are skipped.
      if (!DspBridge.isTechnicalDataspaceWithForcedAdminOwner(theBranch)) {
        continue;
      }
      try {
        ensureAdministrationOwnership(theBranch);
      } catch (Exception ex) {
        VM.log.kernelError("Unexpected error while auditing dataspace [" + theBranch.getLabelOrName(VM.getLocalization().getLocaleForLog()) + "] security.",
            ex);
      }
    }
    VM.log.kernelInfo("******** Auditing " + _ProductInfo.getProductName(For.LOG) + " repository security done. ********");
  }

  /**
   * Replaces the dataspace owner when its profile does not include ADMINISTRATOR, then checks
   * every root dataset, even when the dataspace owner was already correct.
   */
  private void ensureAdministrationOwnership(final DspDataspace administrationBranch) {
    final Profile owner = administrationBranch.getOwner();
    DirectoryHandler directoryHandler = DirectoryHandler.getInstance(repository);
    if (!directoryHandler.isProfileIncluded(owner, Profile.ADMINISTRATOR)) {
      // Writes the formatted administrator profile into the owner field of the dataspace's own
      // record; this unit of work runs in the dedicated dataspaces-home branch, not in the audited
      // branch.
      Procedure changeOwner = aContext -> {
        Adaptation branchRecord = administrationBranch.getEbxDataspaceRecord();
        ValueContextForUpdate update = aContext.getContext(branchRecord.getAdaptationName());
        update.setValue(Profile.ADMINISTRATOR.format(), RtaRepositoryAdaptationPaths._homes_ownerPath);
        aContext.doModifyContent(branchRecord, update);
      };
      String logMessage = "Erroneous owner [" + (owner == null ? "null" : owner.format()) + "] for dataspace ["
          + administrationBranch.getLabelOrName(VM.getLocalization().getLocaleForLog()) + "]. Setting [" + Profile.ADMINISTRATOR + "] as new owner.";
      // Because && binds tighter than ||, this reads as "null owner, or a user reference that is
      // the system user"; those cases log at info level and all others at warn level.
      if (owner == null || owner.isUserReference() && SessionImpl.isSystemUser((UserReference) owner)) {
        VM.log.kernelInfo(logMessage);
      } else {
        VM.log.kernelWarn(logMessage);
      }
      // A failure comes back as a returned OperationException instead of being thrown, so it is
      // logged and the root datasets are still audited.
      OperationException operationException = UnitOfWork.execute(changeOwner, _ProductInfo.getProductName(For.LOG) + ": " + logMessage,
          RtaDataSpacesHomeSpec.getDedicatedBranch(repository));
      if (operationException != null) {
        VM.log.kernelError("Unexpected error when fixing dataspace [" + administrationBranch.getLabelOrName(VM.getLocalization().getLocaleForLog()) + "] owner.",
            operationException);
      }
    }
    for (final DstDataset theDataset : administrationBranch._findAllRootDatasets()) {
      ensureAdministrationOwnership(theDataset);
    }
  }

  /**
   * Dataset counterpart: returns when the owner already includes ADMINISTRATOR; otherwise it sets
   * the owner in the dataset's own dataspace and logs any returned failure.
   */
  private void ensureAdministrationOwnership(final DstDataset head) {
    final Profile theOwner = head.getOwner();
    Repository repo = head.getDataspace().getRepository();
    final DirectoryHandler directoryHandler = DirectoryHandler.getInstance(repo);
    if (directoryHandler.isProfileIncluded(theOwner, Profile.ADMINISTRATOR)) {
      return;
    }
    final Procedure theProcedure = aContext -> {
      aContext.setInstanceOwner(head.getAdaptation(), Profile.ADMINISTRATOR);
    };
    final String theMessage = "Erroneous owner [" + (theOwner == null ? "null" : theOwner.format()) + "] for dataset ["
        + head.getAdaptation().getLabelOrName(VM.getLocalization().getLocaleForLog()) + "]. Setting [" + Profile.ADMINISTRATOR + "] as new owner.";
    if (theOwner == null || theOwner.isUserReference() && SessionImpl.isSystemUser((UserReference) theOwner)) {
      VM.log.kernelInfo(theMessage);
    } else {
      VM.log.kernelWarn(theMessage);
    }
    final OperationException theException = UnitOfWork.execute(theProcedure, _ProductInfo.getProductName(For.LOG) + ": " + theMessage, head.getDataspace());
    if (theException == null) {
      return;
    }
    VM.log.kernelError("Unexpected error when fixing dataset [" + head.getAdaptation().getLabelOrName(VM.getLocalization().getLocaleForLog())
        + "] owner.", theException);
  }
}
