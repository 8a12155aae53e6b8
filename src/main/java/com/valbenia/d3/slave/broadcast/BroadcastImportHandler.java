package com.valbenia.d3.slave.broadcast;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.boot.VM;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.d3.common.ArchiveDesc;
import com.valbenia.d3.common.HomeKeyUtils;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.Archive;
import com.valbenia.service.ArchiveImportSpec;
import com.valbenia.service.ArchiveImportSpecMode;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.extensions.LockSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class BroadcastImportHandler.
 *
 * Handle the import archive scenario.
 *
 */
final class BroadcastImportHandler
{
  
  // ==================================================
  // ===== Internal attributes properties
  // ==================================================
  
  /** The slave repository. */
  private final SlaveRepository slaveRepository;

  /** The archive description. */
  private final ArchiveDesc archiveDesc;

  /** The archive. */
  private final Archive archive;

  /** The d3 key. */
  private final CommunicationKey d3Key;

  /** Indicate if an archive is a full refresh. */
  private final boolean isFullArchive;
  
  // ==================================================
  // ===== Creation Methods
  // ==================================================
  
  /**
   * Method to generate the archive import handler.
   *
   * @param aSlaveRepository the slave repository
   * @param anArchiveDesc the archive desc
   * @param anArchive the archive
   * @param aD3Key the d3 key
   * @return the broadcast import handler
   */
  protected static BroadcastImportHandler createArchiveImportHandler(
      final SlaveRepository aSlaveRepository, final ArchiveDesc anArchiveDesc, 
      final Archive anArchive, final CommunicationKey aD3Key)
  {
    return new BroadcastImportHandler(aSlaveRepository, anArchiveDesc, anArchive, aD3Key);
  }

  // ==================================================
  // ===== Constructors
  // ==================================================

  /**
   * Instantiates a new broadcast import handler.
   *
   * @param aSlaveRepository
   *          the slave repository
   * @param anArchiveDesc
   *          the archive description
   * @param anArchive
   *          the archive
   * @param aD3Key
   *          the d3 key
   */
  private BroadcastImportHandler(
      final SlaveRepository aSlaveRepository,
      final ArchiveDesc anArchiveDesc,
      final Archive anArchive,
      final CommunicationKey aD3Key)
  {
    super();
    this.slaveRepository = aSlaveRepository;
    this.archiveDesc = anArchiveDesc;
    this.archive = anArchive;
    this.d3Key = aD3Key;
    // Read once here; importArchiveInDeliveryBranch reads the same flag again from the archive
    // description.
    this.isFullArchive = anArchiveDesc.isFullRefresh();
  }

  // ==================================================
  // ===== Do the work
  // ==================================================

  /**
   * Perform the import and handle exception.
   *
   * @return the import result
   */
  protected final BroadcastImportHandlerResult performImport()
  {
    // Never lets an exception escape. Every failure becomes a failure result, and a lock, once
    // taken, is always released.
    final Session session = this.slaveRepository.getSession();
    final BranchKey dataspaceKey = this.d3Key.getBranchKey();
    AdaptationHome targetBranch = this.slaveRepository.getRepository().lookupHome(dataspaceKey);
    // Stays null until locking succeeds, so a failure before the lock skips the unlock in the
    // finally block.
    LockSpec lockSpec = null;
    
    // The order matters. The branch must exist before it is registered, checked and locked, and
    // the lock covers the restore or import and the temp snapshot creation.
    try
    {
      // Create delivery branch if it doesn't already exist
      if (targetBranch == null) {
        targetBranch = createDeliveryBranch();
      }
      
      // Register the delivery dataspace
      this.slaveRepository.getSlaveFactory().registerDeliveryDataspace(dataspaceKey);
      
      // Checks that the dataspace is indeed within the "D3 Reference dataspace"
      if (!D3HomeSpecForSlaveReference.isChildOfSlaveReference(targetBranch)) {
        // Raised before locking, so there is nothing to unlock. The catch block wraps this
        // exception in the failure result.
        final String msg = "The dataspace [" + targetBranch.getKey().getName() + "] already exists on the replica node "
          + "and it is outside the 'D3 Reference dataspace', please remove this dataspace before retrying.";
        VM.log.d3Error(msg);
        throw OperationException.createError(msg);
      }
      
      // verify if the version of the archive already exists
      final AdaptationHome lookupVersion = this.slaveRepository.getRepository().lookupHome(this.d3Key.getVersionKey());

      // perform lock
      lockSpec = lockDeliveryBranch(session, targetBranch);

      // Restore only for delta and version already exists.
      // Redelivery a full archive must import it.
      final boolean shallRestoreBranchToExistingVersion = lookupVersion != null && !isFullArchive;

      // For example, a delta archive whose snapshot already exists restores the branch to that
      // snapshot and imports nothing. A full archive is always imported, even when its snapshot
      // exists.
      if (shallRestoreBranchToExistingVersion) {
        handleTargetVersionExists(lookupVersion);
      } else {
        importArchiveInDeliveryBranch(session, targetBranch, this.archive);
      }

      // create a random temp version
      final AdaptationHome tempVersion = randomlyCreateVersion(session, targetBranch);

      // Return the result
      if (shallRestoreBranchToExistingVersion) {
        // The temp snapshot was created after the restore or import, so it holds the resulting
        // content in both outcomes.
        return BroadcastImportHandlerResult.createSuccess(tempVersion,
             "Archive received but the delivery dataspace content is restored to the existing target snapshot.");
      }
      return BroadcastImportHandlerResult.createSuccess(tempVersion,
           "Archive successfully applied.");

    } catch (final Exception ex) {
      // Also catches the exception rethrown for a failed import procedure, and reports it instead
      // of propagating it.
      final String msg = "Error when importing " + (this.isFullArchive ? "full" : "delta") + " archive.";
      return BroadcastImportHandlerResult.createFailure(msg, ex);
      
    } finally {
      // Release the lock
      if (lockSpec != null) {
        // Unlock failures are only logged, so they never replace the result returned above.
        unlockDeliveryBranch(lockSpec, session, targetBranch);
      }
    }
  }

  // ==================================================
  // ===== Subs-tasks 
  // ==================================================

  /**
   * Creates the delivery dataspace and registers it on its parent snapshot.
   *
   * @return the created delivery dataspace
   * @throws OperationException the operation exception
   */
  private AdaptationHome createDeliveryBranch() throws OperationException
  {
    final long creationStart = System.currentTimeMillis();
    final AdaptationHome targetHome = this.slaveRepository.createDeliveryDataspace(this.d3Key.getBranchKey(), this.archiveDesc.getBranchDocumentation());

    // Points the delivery record at the snapshot the new dataspace was created from. The casts
    // assume the keys are a branch key and a version key.
    this.slaveRepository.getSlaveFactory().
            switchMdpSlaveDeliveryBranchToVersion((BranchKey) targetHome.getKey(),
                                                  (VersionKey) targetHome.getParent().getKey());
    if (VM.log.d3IsDebug())
    {
        VM.log.d3Debug("Creation dataspace duration = " + (System.currentTimeMillis() - creationStart) + " ms.");
    }
    return targetHome;
  }

  /**
   * Restores the delivery branch from the existing target snapshot.
   *
   * @param aLookupVersion the existing target snapshot
   * @throws OperationException if the snapshot is not in the delivery branch
   */
  private void handleTargetVersionExists(final AdaptationHome aLookupVersion) throws OperationException
  {
    // Restore the branch if the snapshot is within this branch
    if (aLookupVersion.getParent().getKey().equals(this.d3Key.getBranchKey())) {
      // Only a snapshot created directly under this delivery branch may be restored. A snapshot
      // anywhere else is rejected with an error.
      this.slaveRepository.getSlaveManager().restoreBranchFromVersion(aLookupVersion);
    } else {
      throw OperationException.createError("Target snapshot already exists but is not D3 concerned.");
    }
  }

  /**
   * Locks the delivery branch.
   *
   * @param aSession the session
   * @param aTargetHome the delivery branch
   * @return the lock spec
   * @throws OperationException the operation exception
   */
  private LockSpec lockDeliveryBranch(final Session aSession, final AdaptationHome aTargetHome) throws OperationException
  {
    final long startLock = System.currentTimeMillis();
    
    final LockSpec lockSpec = new LockSpec();
    // The lock takes owner privileges, and its description names the incoming snapshot.
    lockSpec.setOwnerPrivileges(true);
    lockSpec.setDescription(CoreMessages.get_D3_Permissions_Branch_Lock_Slave_Reason(this.d3Key.getVersionKey().getName()));
    lockSpec.lock(aTargetHome, aSession);
    
    if (VM.log.d3IsDebug())
    {
        VM.log.d3Debug("Lock duration = " + (System.currentTimeMillis() - startLock) + " ms.");
    }
    return lockSpec;
  }

  /**
   * Unlocks the delivery branch if it is locked.
   *
   * @param aLockSpec the lock spec
   * @param aSession the session
   * @param aTargetHome the delivery branch
   */
  private void unlockDeliveryBranch(final LockSpec aLockSpec, final Session aSession, final AdaptationHome aTargetHome)
  {
    // There is nothing to release when no lock was taken or no branch exists.
    if ((aLockSpec == null) || (aTargetHome == null))
      return;
    
    final long start = System.currentTimeMillis();
    
    // Skips the unlock when the branch is no longer locked.
    if (aTargetHome.isLockedBranch())
    {
      try
      {
        aLockSpec.unlock(aTargetHome, aSession);
        
        if (VM.log.d3IsDebug())
        {
            VM.log.d3Debug("Unlock duration = " + (System.currentTimeMillis() - start) + " ms.");
        }
      }
      catch (final OperationException ex)
      {
        VM.log.d3Error("Unable to unlock dataspace after broadcast", ex);
      }
    }
  }

  /**
   * Imports the archive in the delivery dataspace.
   *
   * @param aSession the session
   * @param aDeliveryDataspace the delivery dataspace
   * @param anArchive the archive
   * @throws OperationException the operation exception
   */
  private void importArchiveInDeliveryBranch(final Session aSession, final AdaptationHome aDeliveryDataspace, final Archive anArchive) throws OperationException
  {
    // For a full refresh, the datasets not listed in the archive description are
    // deleted before importing the archive.
    
    final long startImport = System.currentTimeMillis();
    
    // initialize the import archive spec
    final ArchiveImportSpec importSpec = new ArchiveImportSpec();
    importSpec.setArchive(anArchive);
    importSpec.setMode(ArchiveImportSpecMode.DEFAULT);
    
    // create the procedure to do the import.
    final boolean isFullRefresh = this.archiveDesc.isFullRefresh();
    // Read into locals before the lambda, which captures them.
    final List<AdaptationName> masterAdaptationsName = this.archiveDesc.getAdaptationNames();
  
    final Procedure importArchive = aContext -> {
      aContext.setAllPrivileges(true); // <- Bypass authorization
      
      if (isFullRefresh) {
        VM.log.d3Debug("List of primary dataset names: " + masterAdaptationsName.toString());
        // Delete all extra adaptation that are not imported
        final AdaptationHome dataspace = aContext.getAdaptationHome();
        final List<AdaptationName> allDatasetNames = new ArrayList<AdaptationName>();
        ArchiveDesc.collectAllAdaptationNameFromHome(dataspace, allDatasetNames);
        
        // For a full refresh, any dataset in the dataspace but absent from the archive's list is
        // deleted with its children before the import. Only the listed datasets then remain
        // besides those the archive brings.
        for (final AdaptationName datasetName : allDatasetNames) {
          
          // Matching adaptation, skip
          if (masterAdaptationsName.contains(datasetName)) {
            continue;
          }
          
          // Not matching, delete adaptation
          VM.log.d3Info("Delete dataset(s) with children [" + datasetName.getStringName() + "]");
          aContext.doDelete(datasetName, true);
        }
      }

      // Import archive
      aContext.doImportArchive(importSpec);
    };

    // then perform the import
    final ProgrammaticService ps = ProgrammaticService.createForSession(aSession, aDeliveryDataspace);
    // The deletions and the import run within one procedure on the delivery dataspace.
    final ProcedureResult execute = ps.execute(importArchive);
    
    if (VM.log.d3IsDebug())
    {
        VM.log.d3Debug("Import archive duration = " + (System.currentTimeMillis() - startImport) + " ms.");
    }
    
    // A failed procedure is rethrown so that performImport turns it into a failure result.
    if (execute.hasFailed()) {
      throw execute.getException();
    }
  }

  /**
   * Creates a temp version with a generated key under the given branch.
   *
   * @param aSession
   *          the session
   * @param aBranch
   *          the branch
   * @return the created temp version
   * @throws OperationException
   *           the operation exception
   */
  private AdaptationHome randomlyCreateVersion(final Session aSession, final AdaptationHome aBranch)
      throws OperationException
  {
    // Snapshots are created only under a dataspace; a snapshot argument is rejected.
    if (aBranch.isVersion())
    {
      throw new IllegalArgumentException("Should be a dataspace.");
    }

    // get the repository
    final Repository repository = aBranch.getRepository();

    // create a random home creation spec
    final HomeCreationSpec spec = new HomeCreationSpec();
    spec.setOwner(aSession.getUserReference());
    spec.setParent(aBranch);
    // The key is generated from the repository, and the incoming snapshot name appears only in the
    // label.
    spec.setKey(HomeKeyUtils.generateVersionKey(repository));
    spec.setLabel(CoreMessages.get_D3_Slave_TempVersion_Label(this.d3Key.getVersionKey().getName()));
    spec.setDescription(CoreMessages.get_D3_Slave_TempVersion_Description());

    return repository.createHome(spec, aSession);
  }
  
}
