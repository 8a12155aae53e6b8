/*
 * Runs a procedure that changes the homes table inside a programmatic service opened on the
 * dataspace taken from the repository's cache resources, then runs hooks outside that procedure.
 * executeRtaProcedure is the entry point: the service runs this procedure through execute, which
 * checks the branch, sets privileges, history and the execution label, and then hands over to the
 * subclass's executeWithPrivilegesOnHomesTable. Once the service returns, publishEvent runs, then
 * any exception from the result is rethrown, and finalizeCreationOutsideProcedure runs only after
 * a run without one. Subclasses call addToDeletedHomesTable and deleteFromHomesTable from inside
 * the procedure to archive a home record and to remove a home along with its permission records.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.cache.transactions.TxTransactionContextWriteable;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureImpl;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base class for procedures that need to update the homes table. Subclasses may override {@link
 * #finalizeCreationOutsideProcedure(Session)} and {@link #publishEvent(Session, ProcedureResult,
 * long)} to perform actions outside of the procedure.
 */
abstract class RtaAbstractHomesTableUpdate extends ProcedureImpl {
  /**
   * If true, between the procedure commit and finalize creation, it waits one second to simulate
   * a possible slowness.
   */
  static boolean TEST_ONLY_MUST_DELAY_FINALIZE_CREATION = false;

  /**
   * When the cache resources yield no dataspace, this returns without running the procedure or
   * calling either hook.
   */
  final void executeRtaProcedure(CfRepository aRepository, Session aSession)
      throws OperationException {
    // Taken before the lookup and the run, so the start time passed to publishEvent covers the
    // whole procedure.
    long start = System.currentTimeMillis();

    DspDataspace dsp =
        aRepository.getFromCacheResourcesOrNull(cr -> cr.getDataSpaceResources().getEbxDataspace());
    if (dsp == null) {
      return;
    }

    ProgrammaticService service = ProgrammaticService.createForSession(aSession, dsp);

    ProcedureResult result = service.execute(this);

    // The hooks receive the service's session rather than the aSession argument.
    Session session = service.getSession();

    // publishEvent is called before the exception check, so it also sees failed results; on
    // failure the exception is rethrown afterwards and finalizeCreationOutsideProcedure is
    // skipped.
    publishEvent(session, result, start);
    if (result.getException() != null) {
      throw result.getException();
    }
    if (TEST_ONLY_MUST_DELAY_FINALIZE_CREATION) {
      // simulate slow access
      ThreadUtils.sleepCatchingInterrupt(1000);
    }

    // Reached only when the result carried no exception, that is, after the procedure has
    // committed.
    finalizeCreationOutsideProcedure(session);
  }

  /** This method is invoked after procedure has been committed. */
  @SuppressWarnings("unused")
  void finalizeCreationOutsideProcedure(Session session) throws OperationException {
    // nothing by default.
  }

  /**
   * Publish an event to registered listener. Event are done outside of provisioning procedure.
   * (outside regular transaction)
   */
  @SuppressWarnings("unused")
  void publishEvent(Session aSession, ProcedureResult aResult, long aStart) {
    // nothing by default
  }

  /**
   * Final, so every subclass goes through the same branch check and context setup before its own
   * updates.
   */
  @Override
  protected final void execute(ProcedureContextImpl aContext) throws Exception {
    // Only the reference branch or the dataspaces branch passes; any other home throws
    // PreconditionFailure before any privilege is granted.
    if (!aContext.getAdaptationHome().isBranchReference()
        && !RepositoryConstants.isDataSpacesBranch(aContext.getAdaptationHome().getKey())) {
      // this check verifies that we are executing on the dataspaces branch or on reference
      throw new PreconditionFailure(
          "Unit of work is not executing on dataspaces branch (nor Reference ).");
    }

    aContext.setAllPrivileges(true); // following updates require privileges
    aContext.setHistoryActivation(true);
    // The label is the product's full version, then " (internal): ", then the subclass's
    // getExecutionInformation text.
    aContext.setExecutionInformation(
        _ProductInfo.getProductFullVersion() + " (internal): " + getExecutionInformation());
    // Called only after all three settings above, so the subclass's updates run with full
    // privileges and history recorded.
    executeWithPrivilegesOnHomesTable(aContext);
  }

  /**
   * Supplies the text appended to the execution information label set in execute.
   */
  abstract String getExecutionInformation();

  /**
   * Subclass body, run inside the procedure after the branch check and context setup.
   */
  abstract void executeWithPrivilegesOnHomesTable(ProcedureContextImpl context) throws Exception;

  /**
   * A null home record creates nothing; otherwise one deleted-homes record is created from the
   * home's documentation, its history purge setting, the formatted key, the current time and the
   * session user's reference.
   */
  final void addToDeletedHomesTable(
      ProcedureContextImpl context, HomeKey aKey, Adaptation aHomeRecord)
      throws OperationException {
    if (aHomeRecord == null) {
      return;
    }
    // All values are read before createRecord, so the callback only writes values already
    // captured.
    LabelDescription documentation =
        (LabelDescription)
            aHomeRecord.get(RtaRepositoryAdaptationPaths._homes_documentationPath);
    RtaStatusBean homeStatus = RtaStatusHelper.getStatusBean(aHomeRecord);
    RtaPurgeHistoryBean historyPurge = homeStatus.getHistoryPurge();
    String userRef = context.getSession().getUserReference().format();
    RtaTableDeletedHomes deletedHomes = getDspResource(context).getDeletedHomesTable();
    deletedHomes.createRecord(
        context,
        vcu -> {
          vcu.setValue(aKey.format(), RtaRepositoryAdaptationPaths._homes_homeKeyPath);
          vcu.setValue(documentation, RtaRepositoryAdaptationPaths._deletedHomes_DocumentationPath);
          vcu.setValue(new Date(), RtaRepositoryAdaptationPaths._deletedHomes_timestampPath);
          vcu.setValue(userRef, RtaRepositoryAdaptationPaths._deletedHomes_profilePath);
          vcu.setValue(
              historyPurge, RtaRepositoryAdaptationPaths._deletedHomes_HistoryPurgePath);
        });
  }

  private static DspResources getDspResource(ProcedureContextImpl aCtx) {
    return aCtx.getAdaptationHome().getDataspaceResources();
  }

  /**
   * The home record is deleted first if given, and the home is then looked up by key; when the
   * lookup returns null the cache removal is skipped, but matching permission records are still
   * deleted.
   */
  final void deleteFromHomesTable(
      ProcedureContextImpl context,
      HomeKey aKey,
      Adaptation homeOccurrence,
      boolean mustDeletePersistentValidationReports)
      throws OperationException {
    if (homeOccurrence != null) {
      context.doDelete(homeOccurrence.getAdaptationName(), false);
    }
    CfRepository repo = context.getAdaptationHome().getRepository();
    DspDataspace homeToDelete = repo.lookupHome(aKey);

    // also cleanup associated permissions.
    List<AdaptationName> homePermissionsToDelete = new ArrayList<>();
    DspResources dspResources =
        repo.getFromCacheResourcesOrNull(CacheResources::getDataSpaceResources);
    // Selects permission records whose branch key equals the $homeKey parameter, which is bound on
    // the next line to the formatted key.
    Request permissionRequest =
        dspResources
            .getPermissionsTable()
            .createRequest(
                RtaRepositoryAdaptationPaths._permissions_branchKeyPath.format() + "=$homeKey");
    permissionRequest.setXPathParameter("homeKey", aKey.format());
    // Permission names are collected into a list first and deleted only after the request has been
    // fully iterated.
    RequestBridge.forEach(
        permissionRequest, r -> homePermissionsToDelete.add(r.getAdaptationName()));

    if (homeToDelete != null) {
      CfCache cache = repo.getCache();
      TxTransactionContextWriteable txContext = cache.getLocalTransactionContext();
      DspCache dspCache = cache.getDspCache();
      // Removes the home from the dataspace cache within the cache's local transaction context.
      dspCache.remove(txContext, homeToDelete, true);
    }
    for (AdaptationName aPermission : homePermissionsToDelete) {
      context.doDelete(aPermission, false);
    }

    // Persistent validation reports for the key are removed only when the caller asks for it.
    if (mustDeletePersistentValidationReports) {
      // allow to delete all persistent validation reported on deleted home
      getValidationRepoManager(context).removeValidationDataspacesForFunctionalHome(aKey);
    }
  }

  private static PvrRepositoryManager getValidationRepoManager(ProcedureContextImpl context) {
    return ValidationHelper.getRepositoryManager(getDspResource(context).getEbxDataspace());
  }
}
