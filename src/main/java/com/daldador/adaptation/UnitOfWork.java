/*
 * Base for an operation that runs against a dataspace inside a UnitOfWorkRun. A top-level unit
 * creates its run in execute, either with a given session or with the system session built by
 * executeFromSystem. A child unit instead reuses its parent's run through executeAsChildOf, so it
 * shares the parent's session, home, cache and the per-dataspace record of lock checks. Subclasses
 * supply the work in basicExecuteInProtectedThread, the permission check and the display hooks,
 * and call checkActionAllowed and checkNotLockedByAnotherUser before changing data. Most accessors
 * delegate to the run, so they need execute or executeAsChildOf to have been called first.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.UUID;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaStatusHelper;
import com.valbenia.cce.history.HvmUnitOfWorkRun;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Procedure_Builtin_ResetOnTransactionCancel;

import java.util.Date;

@EBXInternalAPI
public abstract class UnitOfWork {
  /**
   * Set by execute or executeAsChildOf and null before either, so the delegating getters throw
   * NullPointerException if called too early.
   */
  private UnitOfWorkRun run;
  /**
   * Null for a top-level unit; hasParent and getParentUnitOfWork read it.
   */
  private UnitOfWork parent;

  /**
   * Each call replaces run with a new one, so results of an earlier execution are no longer
   * reachable from this object.
   */
  public final void execute(SessionImpl aSession, DspDataspace aHome) {
    this.run = new UnitOfWorkRun(this, aSession, aHome);
    this.getRun().execute();
  }

  /**
   * Wraps the procedure in a UowCfProcedure and runs it under a system session. It returns null on
   * success and the run's error on failure, so callers test the result instead of catching an
   * exception.
   */
  public static OperationException execute(Procedure aProcedure, String trackingInfo, DspDataspace aHome) {
    UowCfProcedure unitOfWork = new UowCfProcedure(aProcedure);
    unitOfWork.executeFromSystem(trackingInfo, aHome);
    return unitOfWork.exec_hasFailed() ? unitOfWork.exec_getError() : null;
  }

  public static OperationException execute(Procedure aProcedure, String trackingInfo, AdaptationHome aHome) {
    // The cast means a home that is not a DspDataspace throws ClassCastException.
    return execute(aProcedure, trackingInfo, (DspDataspace) aHome);
  }

  protected UnitOfWork() {
  }

  /**
   * Builds a system session on the home's repository and tags it with trackingInfo before
   * executing; the same DspDataspace cast applies.
   */
  public final void executeFromSystem(String trackingInfo, AdaptationHome aHome) {
    SessionImpl session = SessionImpl.createSessionForSystem(aHome.getRepository());
    session.setTrackingInfo(trackingInfo);
    this.execute(session, (DspDataspace) aHome);
  }

  public abstract ActionPermission getActionPermission() throws NodePermissionException;

  public final TxmTransactionManager getTxManager() {
    return this.run.getTxManager();
  }

  protected abstract void toStringDetail(OToString anOto);

  protected abstract void toStringDetail(StringBuilder aBuilder);

  public abstract void addToPrinter(UnitOfWorkPrinter aPrinter);

  protected abstract void basicExecuteInProtectedThread(DspDataspace aHome) throws OperationException;

  /**
   * The parent must already hold a run. The child reuses that run instead of creating its own, so
   * its getters report the parent's session, home and cache.
   */
  protected final void executeAsChildOf(UnitOfWork aParent) throws OperationException {
    this.parent = aParent;
    this.run = aParent.getRun();
    this.run.executeAsSubUnit(this);
  }

  public final UowError exec_getError() {
    return this.getRun().exec_getError();
  }

  public final UUID exec_getActionId() {
    return this.run.exec_getActionId();
  }

  final Date exec_getDate() {
    return this.run.exec_getDate();
  }

  /**
   * headToModify is ignored; both overloads perform exactly the same check.
   */
  protected final void checkActionAllowed(DstDataset headToModify) throws UowError {
    this.checkActionAllowed_basic();
  }

  protected final void checkActionAllowed() throws UowError {
    this.checkActionAllowed_basic();
  }

  /**
   * The order matters: a version home is rejected first, even for a system user or a run with all
   * privileges. Next come all-privileges, then the system user, and only then getActionPermission.
   * For example, a non-system user whose permission is disabled gets UowErrorOperationNotAllowed,
   * while a system user updating a version gets the cannot-update-version error.
   */
  private void checkActionAllowed_basic() throws UowError {
    if (this.getHome().isVersion()) {
      throw new UowErrorWithUserMessage(CompilationMessages.get_Uow_AnyUpdate_CannotUpdateVersion(Severity.ERROR, this.getHome()._toStringId()));
    } else if (this.run.isAllPrivileges()) {
      return;
    } else if (this.getRun().getSession().isSystemUser()) {
      return;
    } else if (this.getActionPermission().isEnabled()) {
      return;
    } else {
      throw new UowErrorOperationNotAllowed();
    }
  }

  /**
   * A passing result is cached per home in the run, so later calls skip the lookup. A home locked
   * by another user is not cached, so every call looks it up again and throws
   * EndUserHomeLockedException.
   */
  public final void checkNotLockedByAnotherUser(DspDataspace aHome) throws OperationException {
    if (this.getRun().isCheckLockedByAnotherUserForHome(aHome)) {
      return;
    } else {
      if (!RtaStatusHelper.isLockedByAnotherUser(aHome, this.getSession())) {
        this.getRun().setCheckLockedByAnotherUserForHome(aHome, true);
        return;
      }

      throw new EndUserHomeLockedException(CompilationMessages.get_Uow_Home_Locked(Severity.ERROR, aHome.getKey()));
    }
  }

  /**
   * Same caching as above, except that technical content may proceed in a home locked by another
   * user. That outcome is not cached, so the next call checks the lock again.
   */
  protected final void checkNotLockedByAnotherUser(DstDataset aContent, DspDataspace aHome) throws OperationException {
    if (this.getRun().isCheckLockedByAnotherUserForHome(aHome)) {
      return;
    } else {
      if (!RtaStatusHelper.isLockedByAnotherUser(aHome, this.getSession())) {
        this.getRun().setCheckLockedByAnotherUserForHome(aHome, true);
        return;
      }

      if (aContent.isTechnical()) {
        return;
      }

      throw new EndUserHomeLockedException(CompilationMessages.get_Uow_Home_Locked(Severity.ERROR, aHome.getKey()));
    }
  }

  public final boolean exec_isSuccess() {
    return this.getRun().exec_isSuccess();
  }

  public final boolean exec_hasFailed() {
    return this.getRun().exec_hasFailed();
  }

  public final SessionImpl getSession() {
    return this.getRun().getSession();
  }

  public final DspDataspace getHome() {
    return this.getRun().getHome();
  }

  /**
   * Returns a new wrapper on each call.
   */
  public final ProcedureResult getProcedureResult() {
    return new ProcedureResultImpl(this);
  }

  final CfCache getCache() {
    return this.getRun().getCache();
  }

  /**
   * Does nothing by default; subclasses may override it to receive the timestamps.
   */
  public void setTimestampsAtReadTime(CfSlotTimestamps timestamps) {
  }

  public final UnitOfWorkRun getRun() {
    return this.run;
  }

  public final boolean isMergeOperationWithoutHumanDecision() {
    return this.getRun().isMergeOperationWithoutHumanDecision();
  }

  public final String getExecutionInformation() {
    return this.getRun().getExecutionInformation();
  }

  /**
   * Returns the procedure only when this unit is a UowCfProcedure whose procedure is a
   * Procedure_Builtin_ResetOnTransactionCancel; in every other case it returns null.
   */
  public final Procedure_Builtin_ResetOnTransactionCancel getProcedure_Builtin_ResetOnTransactionCancel() {
    if (!(this instanceof UowCfProcedure)) {
      return null;
    } else {
      Procedure procedure = ((UowCfProcedure)this).getProcedure();
      return procedure instanceof Procedure_Builtin_ResetOnTransactionCancel ? (Procedure_Builtin_ResetOnTransactionCancel)procedure : null;
    }
  }

  public final HvmUnitOfWorkRun getHvmUnitOfWorkRun() {
    return this.getRun().getHvmUnitOfWorkRun();
  }

  /**
   * Reads the wall clock on each call, unlike getTimeUniqueId, which reads the transaction time
   * from the cache's transaction context.
   */
  public final long getTimeToSet() {
    return System.currentTimeMillis();
  }

  public final long getTimeUniqueId() {
    return this.getCache().getTransactionContext().getTransactionTime();
  }

  /**
   * The id is built from the current timestamp together with the repository id of the run's cache.
   */
  protected final UUID createUUID() {
    return UUID.createFromCurrentTimeStamp(this.getCache().getRepositoryId());
  }

  protected final boolean hasParent() {
    return this.parent != null;
  }

  public final UnitOfWork getParentUnitOfWork() {
    return this.parent;
  }

  public final boolean isBlockingConstraintsDisabled() {
    return this.getRun().isBlockingConstraintsDisabled();
  }

  final boolean isHistoryRestore() {
    return this.getRun().isHistoryRestore();
  }

  /**
   * Exceptions from toStringDetail propagate here, whereas toStringForLog catches them and appends
   * a note, so a failing detail hook does not break logging.
   */
  public final String toString() {
    OToString oto = new OToString(this);
    this.toStringDetail(oto);
    return oto.finishWithHashCode();
  }

  final String toStringForLog() {
    OToString oto = new OToString(this);

    try {
      this.toStringDetail(oto);
    } catch (Exception e) {
      oto.appendItem("error in method toStringDetail");
    }

    return oto.finish();
  }
}
