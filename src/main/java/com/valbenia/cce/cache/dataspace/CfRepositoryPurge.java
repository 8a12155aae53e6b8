/*
 * Runs the repository purge operations: marking live or deleted dataspaces for history purge, and
 * the full purge that physically removes data. The public history-purge entry points converge on a
 * recursive worker that validates and clamps the date window, descends into child dataspaces,
 * checks permissions and then executes an RtaMarkHomeForHistoryPurgeProcedure only when history
 * exists in the window. Deleted-home variants derive their window from the deletion record and
 * share a private worker. purgeAll is synchronized and keeps a CfRepositoryPurgeContext in
 * runningPurge for its whole run; every private purge step reads that field, so they are only
 * meaningful while purgeAll is executing.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryResources;
import com.daldador.adaptation.EvbRepositoryPublisher;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.TimeUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.cce.history.HvmPurgeOfHistoryUnusedRowsInHistoryTables;
import com.valbenia.cce.history.HvmPurgeOfUnusedRowsInSatelliteTables;
import com.valbenia.cce.rdb.xsdeclaration.TsaPurgeMetaData;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryPurge;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.WfiHistoryPurge;

import java.io.IOException;
import java.util.Date;

/**
 * This class implementing a method for achieving a purge of the repository.
 */
public final class CfRepositoryPurge implements RepositoryPurge {

  private final CfRepository repository;
  /**
   * Non-null only between the start of purgeAll's try block and its finally, which resets it to
   * null; getRunningPurge therefore returns null whenever no full purge is running.
   */
  private CfRepositoryPurgeContext runningPurge;

  /**
   * Creates a purge handler for the given repository.
   *
   * @param aRepository the repository to manage.
   */
  public CfRepositoryPurge(CfRepository aRepository) {
    this.repository = aRepository;
  }

  /**
   * Get the running purge context.
   *
   * @return a {@link CfRepositoryPurgeContext} or null.
   */
  protected CfRepositoryPurgeContext getRunningPurge() {
    return this.runningPurge;
  }

  /* -- IMPLEMENTATION -- */

  @Override
  public void markHomeForPurge(final AdaptationHome aHome, final Session aSession)
      throws OperationException {
    // Marking for purge is carried out by deleting the home through the repository with the
    // caller's session.
    this.repository.deleteHome(aHome, aSession);
  }

  @Override
  public void markHomeForHistoryPurge(final AdaptationHome aHome, final Session aSession)
      throws OperationException {

    // Default window covers the home's whole life, from its creation date up to the current time.
    this.markHomeForHistoryPurge(aHome, aHome.getCreationDate(), new Date(), aSession);
  }

  @Override
  public void markHomeForHistoryPurge(
      final AdaptationHome aHome, final Date aStartDate, final Date anEndDate, final Session aSession)
      throws OperationException {
    // Public callers always go through the permission check; only in-package callers can pass
    // false.
    this.markHomeForHistoryPurge(aHome, aStartDate, anEndDate, aSession, true);
  }

  /**
   * Recursive worker: each child dataspace is marked with the same end date and permission flag
   * before this home is handled.
   */
  void markHomeForHistoryPurge(
      final AdaptationHome aHome,
      Date aStartDate,
      Date anEndDate,
      final Session aSession,
      boolean mustCheckUserPermissions)
      throws OperationException {

    if (aHome == null) {
      throw new IllegalArgumentException("No home is specified (the argument is null).");
    }

    // A null start means the whole history from creation, so callers can omit it but not the end
    // date.
    if (aStartDate == null) {
      aStartDate = aHome.getCreationDate();
    }

    if (anEndDate == null) {
      throw new IllegalArgumentException("The end date must be specified (the argument is null).");
    }

    if (aSession == null) {
      throw new IllegalArgumentException("No session specified (the argument is null)");
    }

    // A start earlier than creation is rejected, whereas an end date in the future is clamped
    // below rather than rejected.
    if (aStartDate.before(aHome.getCreationDate())) {
      throw new IllegalArgumentException(
          "The start date ["
              + aStartDate
              + "] cannot be before the creation of the dataspace ["
              + aHome.getCreationDate()
              + "]");
    }

    // Example: an end date one hour ahead is replaced by now and a warning is logged, then the
    // order check below runs against the clamped value.
    final Date currentDate = new Date();
    if (anEndDate.after(currentDate)) {
      VM.log.persistenceWarn(
          "Home ["
              + aHome.getKey().format()
              + "] cannot be marked for history purge for date ["
              + anEndDate
              + "]"
              + " because it is bigger than the current date ["
              + currentDate
              + "].");
      anEndDate = currentDate;
    }

    // Runs after clamping, so a start date in the future fails here; equal start and end dates are
    // accepted.
    if (anEndDate.before(aStartDate)) {
      throw new IllegalArgumentException(
          "The end date [" + anEndDate + "] cannot be before the start date [" + aStartDate + "]");
    }

    // The DspDataspace view is needed for its children, its validation flag and its info cache
    // record.
    DspDataspace dsp = this.repository.lookupHome(aHome.getKey());

    for (DspDataspace child : dsp.getChildren()) {
      final Date childCreation = child.getCreationDate();
      // Each child's window starts at the later of the requested start and the child's creation.
      // Example: window 5..20 and a child created at 10 gives 10..20; a child created at 25 gives
      // start 25, which is not before 20, so it is skipped, as is one whose start equals the end.
      final Date childStart = aStartDate.before(childCreation) ? childCreation : aStartDate;
      if (anEndDate.after(childStart)) {
        // only if end date is after the child start date
        this.markHomeForHistoryPurge(child, childStart, anEndDate, aSession, mustCheckUserPermissions);
      }
    }

    // The check runs in every recursive call after its own children and before its own procedure;
    // since the session is the same at every level, a refused session throws from the deepest call
    // before any procedure has executed.
    if (mustCheckUserPermissions) {
      this.checkUserPermissionForHistoryPurgeOperation(aSession);
    }

    // Versions and homes used by validation are skipped without an error, but their children have
    // already been processed above.
    if (aHome.isVersion()) {
      return;
    }
    if (dsp.isUsedByValidation()) {
      return;
    }
    Adaptation homeOcc = dsp.getInfoCache().getDataspaceRecord();
    // The history test is made on the dataspace record within the final window; without history
    // only a warning is logged and no exception is raised.
    if (DspBridge.hasHistoryBetween(homeOcc, aStartDate, anEndDate)) {
      TimeUtils.waitOneMillisec();
      // The last argument is true for live homes here and false for deleted homes in the private
      // worker below.
      RtaMarkHomeForHistoryPurgeProcedure proc =
          new RtaMarkHomeForHistoryPurgeProcedure(homeOcc, aStartDate, anEndDate, true);
      proc.executeRtaProcedure(this.repository, aSession);
    } else {
      VM.log.persistenceWarn(
          "Home ["
              + aHome.getKey().format()
              + "] does not have history between the start date ["
              + aStartDate
              + "] and the end date ["
              + anEndDate
              + "].");
    }
  }

  /**
   * Derives the window from the deleted-home record: from the previous purge date for the same
   * home key up to the deletion timestamp. An unknown key returns silently, and only branch keys
   * are marked; the permission check happens in the private worker.
   */
  protected void markDeletedHomeForHistoryPurge(
      final PrimaryKey aDeletedHomePK, final Session aSession) throws OperationException {

    if (aDeletedHomePK == null) {
      throw new IllegalArgumentException("No deletedHomePK is specified (the argument is null).");
    }

    if (aSession == null) {
      throw new IllegalArgumentException("No session specified (the argument is null)");
    }

    String strPk = aDeletedHomePK.format();
    final Adaptation homeOcc = DspBridge.getDeletedHomeAdaptation(this.repository, strPk);
    if (homeOcc == null) {
      return;
    }

    final HomeKey homeKey =
        HomeKey.parse(homeOcc.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
    final Date purgeDate = homeOcc.getDate(RtaRepositoryAdaptationPaths._deletedHomes_timestampPath);
    // The previous purge date comes back as epoch milliseconds and is wrapped into a Date.
    final Date start = new Date(DspBridge.getPreviousPurgeDateForHomeKey(this.repository, homeKey, purgeDate));
    final Date end = purgeDate;

    if (homeKey.isBranch()) {
      this.markDeletedHomeForHistoryPurge(homeOcc, start, end, aSession);
    } else {
      VM.log.persistenceWarn(
          "Home ["
              + homeKey.format()
              + "] is not a branch, hence it is not marked for history purge.");
    }
  }

  /**
   * Caller-supplied bounds default to the derived window when null and are clamped into it with a
   * warning instead of being rejected. Example: derived window 100..200 and requested 50..300
   * become 100..200; a requested end before the start still fails in the worker.
   */
  protected void markDeletedHomeForHistoryPurge(
      final PrimaryKey aDeletedHomePK, Date aStartDate, Date anEndDate, final Session aSession)
      throws OperationException {

    if (aDeletedHomePK == null) {
      throw new IllegalArgumentException("No deletedHomePK is specified (the argument is null).");
    }

    if (aSession == null) {
      throw new IllegalArgumentException("No session specified (the argument is null)");
    }

    String strPk = aDeletedHomePK.format();
    final Adaptation homeOcc = DspBridge.getDeletedHomeAdaptation(this.repository, strPk);
    if (homeOcc == null) {
      return;
    }

    final HomeKey homeKey =
        HomeKey.parse(homeOcc.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
    final Date purgeDate = homeOcc.getDate(RtaRepositoryAdaptationPaths._deletedHomes_timestampPath);
    final Date previousPurgeDate =
        new Date(DspBridge.getPreviousPurgeDateForHomeKey(this.repository, homeKey, purgeDate));

    if (aStartDate == null) {
      aStartDate = previousPurgeDate;
    }

    if (anEndDate == null) {
      anEndDate = purgeDate;
    }

    if (aStartDate.before(previousPurgeDate)) {
      aStartDate = previousPurgeDate;
      VM.log.persistenceWarn(
          "Home ["
              + homeKey.format()
              + "] does not have history to be deleted before the ["
              + previousPurgeDate
              + "].");
    }

    if (anEndDate.after(purgeDate)) {
      anEndDate = purgeDate;
      VM.log.persistenceWarn(
          "Home ["
              + homeKey.format()
              + "] does not have history to be deleted after the ["
              + purgeDate
              + "].");
    }

    if (homeKey.isBranch()) {
      this.markDeletedHomeForHistoryPurge(homeOcc, aStartDate, anEndDate, aSession);
    } else {
      VM.log.persistenceWarn(
          "Home [" + homeKey.format() + "] is not a branch thus it is not marked for history purge.");
    }
  }

  /**
   * Shared by both deleted-home variants; permissions are always checked here, before the date
   * order, so a refused session gets an OperationException rather than an
   * IllegalArgumentException.
   */
  private void markDeletedHomeForHistoryPurge(
      final Adaptation aHomeOcc, final Date aStartDate, final Date anEndDate, final Session aSession)
      throws OperationException {

    this.checkUserPermissionForHistoryPurgeOperation(aSession);

    if (anEndDate.before(aStartDate)) {
      throw new IllegalArgumentException(
          "The end date [" + anEndDate + "] cannot be before the start date [" + aStartDate + "]");
    }

    if (DspBridge.hasHistoryBetween(aHomeOcc, aStartDate, anEndDate)) {
      TimeUtils.waitOneMillisec();
      RtaMarkHomeForHistoryPurgeProcedure proc =
          new RtaMarkHomeForHistoryPurgeProcedure(aHomeOcc, aStartDate, anEndDate, false);
      proc.executeRtaProcedure(this.repository, aSession);
    } else {
      // The key is re-read from the record only to build the warning message.
      final Path keyPath = RtaRepositoryAdaptationPaths._homes_homeKeyPath;
      final HomeKey homeKey = HomeKey.parse(aHomeOcc.getString(keyPath));
      VM.log.persistenceWarn(
          "Home ["
              + homeKey.format()
              + "] does not have history between the start date ["
              + aStartDate
              + "] and the end date ["
              + anEndDate
              + "].");
    }
  }

  /**
   * Runs a full purge of the repository with a new purge logger.
   */
  @Override
  public void purgeAll(final Session aSession) throws OperationException {
    // Each public call gets a fresh logger, which purgeAll closes in its finally block.
    this.purgeAll(aSession, new CfRepositoryPurgeLogger());
  }

  /**
   * Runs a full purge of the repository with the given logger. Only the administrator profile or
   * the system user can run it. This execution method is called by {@link #purgeAll(Session)}
   *
   * @param aSession the session running the purge
   * @param aLogger the logger of the purge operations
   * @throws OperationException if the session is not allowed or a purge step fails
   */
  protected synchronized void purgeAll(final Session aSession, CfRepositoryPurgeLogger aLogger)
      throws OperationException {

    // Thrown before the try block, so a refused session fires no purge event and leaves
    // runningPurge untouched.
    if (this.isSessionNeitherAdminNorSystemUser(aSession)) {
      throw OperationException.createError("Only the Administrator profile can run a purge.");
    }
    // The same start time is passed to the success and failure events.
    final long start = System.currentTimeMillis();

    try {
      try {
        // The context is created with persistent validation report deletion enabled and bundles
        // the session, logger and repository for every step.
        this.runningPurge =
            new CfRepositoryPurgeContext(aSession, aLogger, true, this.repository);
        this.runningPurge.logInfo("Starting purge" + TextUtils.LINE_SEPARATOR, 0);

        // purge obsolete metadata
        TsaPurgeMetaData.purgeMetadataRemnants(this.runningPurge);

        // Steps run in a fixed order: metadata remnants, validation reports, dataspace data,
        // history of the home and deleted-home tables, unused satellite and history rows, then the
        // deleted-dataspace records, which therefore see the history left after the earlier steps.
        this.purgePersistedValidationReports();
        
        // purge the dataspaces
        this.purgeHomesData();
        
        final DspResources dspResources =
            this.repository.getFromCacheResourcesOrNull(CacheResources::getDataSpaceResources);
        dspResources.getHomeTable().purgeHistory(this.runningPurge);
        dspResources.getDeletedHomesTable().purgeHistory(this.runningPurge);
        
        this.purgeHistoryUnusedRowsInSatelliteTables();
        this.purgeHistoryUnusedRowsInHistoryTables();
          
        if (false) {
          this.purgeWorkflowInHistory(this.runningPurge);
        }

        dspResources.getDeletedHomesTable().purgeRecordsOfDeletedDataspacesWithNoHistory(this.runningPurge);
        this.runningPurge.logInfo("End of purge", 0);
        
        TimeUtils.waitOneMillisec();
        EvbRepositoryPublisher.getInstance().firePurge(aSession, start);
      } catch (final OperationException ex) {
        EvbRepositoryPublisher.getInstance().firePurge(ex, aSession, start);
        throw ex;
      }
    } finally {
      // A failure to close the log file is only logged so it cannot replace the purge's own
      // outcome, and the inner finally clears the context even if closing throws something else.
      try {
        this.runningPurge.closeLoggerWriter();
      } catch (final IOException ex) {
        VM.log.persistenceError("Could not close purge log file: " + ex.getMessage() + ".");
      } finally {
        this.runningPurge = null;
      }
    }
  }

  private void purgeWorkflowInHistory(CfRepositoryPurgeContext runningPurge)
      throws OperationException {

    CfRepositoryResources ressource =
        runningPurge.getRepository().getCfRepositoryResources();

    WfiHistoryPurge purgeInstance =
        (WfiHistoryPurge) ressource.getSpecificCache("ebx.workflow.history");

    if (purgeInstance != null) {
      purgeInstance.executeHistoryPurge(runningPurge);
    } else {
      runningPurge.logWarn(
          "Could not instantiate purge from workflow module", 0);
    }
  }

  /**
   * Perform preliminary verifications on the user executing the request.
   *
   * @param aSession the session for the user executing a purge
   * @throws OperationException if the user does not have sufficient privileges to execute any
   *     purge.
   */
  private void checkUserPermissionForHistoryPurgeOperation(Session aSession)
      throws OperationException {

    // Converts a disabled permission into an OperationException carrying its reason message.
    ActionPermission permissionToPurge = this.getUserPermissionForHistoryPurge(aSession);
    if (permissionToPurge.isDisabled()) {
      throw OperationException.createError(permissionToPurge.getDisabledReason());
    }
  }

  /**
   * Computes permissions on action to obtain the right to purge.
   *
   * @param aSession the session for the user executing a purge
   * @return an {@link ActionPermission} indicating whether request a purge is authorized for this
   *     session
   */
  private ActionPermission getUserPermissionForHistoryPurge(Session aSession) {

    // Uses the same rule as purgeAll, so history purges and full purges require the same rights.
    if (this.isSessionNeitherAdminNorSystemUser(aSession)) {
      final UserMessage message =
          CompilationMessages.get_Perm_Home_HistoryPurge_Reason_MustBeAdminProfile(Severity.ERROR);
      return ActionPermission.getDisabled(message);
    }

    return ActionPermission.getEnabled();
  }

  private boolean isSessionNeitherAdminNorSystemUser(Session aSession) {

    // The cast requires the session to be a SessionImpl; any other Session type raises
    // ClassCastException.
    SessionImpl session = (SessionImpl) aSession;
    // The system user is always allowed; anyone else needs read-write global permission on
    // repository management.
    if (session.isSystemUser()) {
      return false;
    }

    final AccessPermission globalPerm =
        session.getPermissionsImpl().getGlobalPermissionToRepositoryManagement();
    return !globalPerm.isReadWrite();
  }

  /**
   * Central point of the data purge:
   *
   * <ul>
   *   <li>- purge of the data of deleted dataspaces
   *   <li>- purge of the data blocks
   * </ul>
   */
  private void purgeHomesData() throws OperationException {
    
	  // Orphan homes are purged before the data blocks, and the total elapsed time is logged in
	  // milliseconds.
	  this.runningPurge.logInfo("Purging home data", 0);
    
	  final long start = System.currentTimeMillis();
    
	  // Purge the datasets and satellites of deleted dataspaces
	  RtaPurgeOrphanHomesProcedure.performPurge(this.runningPurge);
    
	  // purge the data blocks
	  this.purgeHomesData_Blocs();
    
	  final long end = System.currentTimeMillis();
	  this.runningPurge.logInfo(
			  "Purged home data in " + (end - start) + " ms " + TextUtils.LINE_SEPARATOR,
			  0);
  }

  /**
   * Purges the data blocks of the homes.
   */
  private void purgeHomesData_Blocs() throws OperationException {

    final long start = System.currentTimeMillis();
    this.repository.getCache().doGrsPurge(this.runningPurge);
    final long end = System.currentTimeMillis();
    // Reported in whole seconds by integer division, so 1999 ms logs as 1 s, and at level 2 rather
    // than level 0.
    this.runningPurge.logInfo(
        "Purged all home blocs in " + (end - start) / 1000 + " s",
        2);
  }

  /**
   * Purges the history rows no longer used in the satellite tables.
   */
  private void purgeHistoryUnusedRowsInSatelliteTables() throws OperationException {

    this.runningPurge.logInfo("Purging history unused data in satellite tables ", 0);
    final long start = System.currentTimeMillis();
    HvmPurgeOfUnusedRowsInSatelliteTables.performPurge(this.runningPurge);
    final long end = System.currentTimeMillis();
    this.runningPurge.logInfo(
        "Purged history unused data in satellite tables "
            + (end - start)
            + " ms"
            + TextUtils.LINE_SEPARATOR,
        0);
  }

  /**
   * Purges the history rows no longer used in the history tables, if a database is available.
   */
  private void purgeHistoryUnusedRowsInHistoryTables() throws OperationException {

    // Without a database this step is skipped entirely, including its log lines.
    if (this.runningPurge.getDatabase() == null) {
      return;
    }

    this.runningPurge.logInfo("Purging history unused data in history tables ", 0);
    final long start = System.currentTimeMillis();
    HvmPurgeOfHistoryUnusedRowsInHistoryTables.performPurge(this.runningPurge);
    final long end = System.currentTimeMillis();
    this.runningPurge.logInfo(
        "Purged history unused data in history tables "
            + (end - start)
            + " ms"
            + TextUtils.LINE_SEPARATOR,
        0);
  }
  
  /**
   * Purge Validation reports.
   */
  private void purgePersistedValidationReports()
      throws OperationException {
      this.runningPurge.logInfo("Purge validation reports", 0);
      final long start = System.currentTimeMillis();
      final PvrRepositoryManager pvrRepo =
          this.repository.getPvrManagerOrNull();
      // With no report manager the step still logs its start and an elapsed time close to zero.
      if (pvrRepo != null) {
        pvrRepo.purge();
      }
      final long end = System.currentTimeMillis();
      this.runningPurge.logInfo(
          "Purging validation reports in " + (end - start) + " ms " + TextUtils.LINE_SEPARATOR,
          0);
  }
}
