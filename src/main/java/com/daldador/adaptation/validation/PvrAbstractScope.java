/*
 * Runs an explicit validation of a scope and builds the report that callers read.
 * getValidationReport_core times performExplicitValidation, which returns early when the spec's
 * refresh policy is AS_IS or validation is not allowed. Otherwise it collects the persistence
 * scopes of the dataset and table sub-scopes, locks them all in one sequence and runs a
 * PvrPlanContext that is registered on each of them, then unregisters and unlocks. In every case
 * except a lock that could not be obtained, it then reads the persisted reports and combines them
 * with exception items gathered from the plan and with error reports for caught exceptions.
 * getValidationReportForNode_core either reads a node's persisted report or validates that single
 * node on the fly into a local result.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.IncompatibleChangeError;
import com.daldador.adaptation.validation.persistence.PvrDataspace;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.misc.ExceptionForwarder;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.thread.ReadWriteLockSequence;
import com.daldador.base.misc.thread.ReadWriteLockSequenceBuilder;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.CombinedValidationReport;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.validation.constraint.RtcFacetGeneric;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValidationSpec;
import com.valbenia.service.ValidationSpecBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

abstract class PvrAbstractScope
{
  final ValidationScope scope;

  /**
   * Supplies the dataspace whose repository decides whether validation may run, whose write lock
   * must be free, and whose repository manager tracks validation start and end.
   */
  protected abstract DspDataspace getFunctionalDataspace();

  /**
   * Items copied from the plan's exception report and appended to the persisted report when
   * non-empty. It is replaced only on refreshing validations, so an AS_IS read still combines the
   * items left by the last refreshing run.
   */
  private ValidationResultImpl exceptionReport;

  PvrAbstractScope(ValidationScope aScope)
  {
    this.scope = aScope;
    this.exceptionReport = new ValidationResultImpl();
  }

  public final ValidationScope getScope()
  {
    return this.scope;
  }

  /**
   * @return {@code true} when validation is allowed, {@code false} otherwise.
   */
  private final boolean isValidationAllowed()
  {
    // When the repository is read-only for test, the callers treat validation as done and only the
    // persisted report is read.
    return !this.getFunctionalDataspace().getRepository().isReadOnlyForTest();
  }

  /**
   * Relies on an instance whose scope is a dataset or table scope being a
   * PvrAbstractPersistenceScope; any other scope throws ShouldNotBeCalledException instead of
   * failing on the cast.
   */
  private final PvrAbstractPersistenceScope getPersistenceScope()
  {
    if (this.scope.isDatasetScope() || this.scope.isTableScope())
    {
      return (PvrAbstractPersistenceScope)this;
    }
    throw new ShouldNotBeCalledException("Should not be called on scope: " + this.scope);
  }

  protected final ValidationReportInternal getValidationReport_core(ValidationSpec aSpec)
  {
    // The measured total covers only performExplicitValidation, not the activation check or
    // logging below; the timer travels with the result in TimedValidationReport.
    PvrTimeMeasurement timer = new PvrTimeMeasurement();
    long beginTime = System.currentTimeMillis();
    ValidationReportInternal report = this.performExplicitValidation(aSpec, timer);
    timer.setTotalTime_ms(System.currentTimeMillis() - beginTime);
    if (this.scope.getDatasetOrNull() != null)
    {
      report = ValidationHelper.checkDatasetActivation(report, this.scope.getDatasetOrNull(),
          aSpec);
    }

    // The flag is set only by performExplicitValidation, from aSpec.isResultLogged(), on the paths
    // that return a read report.
    if (timer.isValidationResultLogged())
    {
      String logTitle = ValidationSpecBridge.getLogTitleOrNull(aSpec);
      if (StringUtils.isEmpty(logTitle))
      {
        logTitle = this.scope.getCompiledObjectStringForLog();
      }

      VM.log.logValidationReport("Validation done in " + timer.getTotalTime_ms() + " ms:",
          logTitle, report, false, false);
    }
    Objects.requireNonNull(report);
    return new TimedValidationReport(report, timer);
  }

  /**
   * One checkpoint shared by all instances for the forwarder that wraps failures while reading the
   * persisted report.
   */
  private final static ExceptionForwarder.Checkpoint cpPerformExplicitValidation = new ExceptionForwarder.Checkpoint();

  /**
   * Validation of given dataspace or table using a lock and a persistence table.
   *
   * @param aSpec
   *          the validation specification.
   * @param aTimer
   *          timer of validation
   * @return the resulting report, combined with an error report when exceptions occurred.
   */
  private final ValidationReportInternal performExplicitValidation(ValidationSpec aSpec,
      PvrTimeMeasurement aTimer)
  {
    // Stays null while nothing has failed, so the common path allocates no list.
    List<Exception> exceptions = null;
    try
    {
      // False only when the locks could not be obtained under NO_WAIT; then an empty report marked
      // as skipped is returned and persistence is not read.
      if (!this.performExplicitValidation_core(aSpec, aTimer))
      {
        return IteratorValidationReport.emptyWithSkippedValidation();
      }
    }
    catch (RuntimeException ex)
    {
      // A runtime failure during validation is logged and kept rather than rethrown, so the
      // persisted report is still read and returned next to an error report.
      ValidationException.logException("Unexpected error validating "
          + this.scope.getCompiledObjectStringForLog(), ex);
      exceptions = new ArrayList<>();
      exceptions.add(ex);
    }

    ValidationReportInternal report = null;
    try (ExceptionForwarder fwd = ExceptionForwarder.create(cpPerformExplicitValidation,
        ex -> ValidationException.create("Unexpected error retrieving validation report of "
            + this.scope.getCompiledObjectStringForLog(), ex)))
    {
      try
      {
        ValidationReportInternal persistedReport = this.getPersistedValidationReport(aSpec);
        if (this.exceptionReport != null && this.exceptionReport.hasItems())
        {
          List<ValidationReportInternal> list = Arrays.asList(persistedReport, this.exceptionReport);
          report = CombinedValidationReport.create(list);
        }
        else
        {
          report = persistedReport;
        }
      }
      catch (Exception ex)
      {
        // A read failure ends with an error report holding every exception so far, including one
        // from the validation step, and no persisted content.
        exceptions = exceptions != null ? exceptions : new ArrayList<Exception>();
        Exception ex1 = fwd.ensureWrapped(ex);
        exceptions.add(ex1);
        ValidationException.logException(ex1);
        return IteratorValidationReport.createErrorReport(this.scope, exceptions);
      }
    }
    // No failure: the report is returned as read, with logging enabled if the spec asks.
    if ((exceptions == null) || (exceptions.isEmpty()))
    {
      aTimer.setValidationResultLogged(aSpec.isResultLogged());
      return report;
    }

    // The error report is placed ahead of the persisted report so the failures come first in the
    // combined report.
    report = CombinedValidationReport
        .create(Arrays.asList(IteratorValidationReport.createErrorReport(this.scope, exceptions),
            report));
    aTimer.setValidationResultLogged(aSpec.isResultLogged());
    return report;
  }

  /**
   * A table scope reads its own persistence. Otherwise one report is read per dataset or table
   * sub-scope, other sub-scopes are skipped, and the results are combined, which gives a
   * combination of nothing when no sub-scope qualifies.
   */
  final ValidationReportInternal getPersistedValidationReport(ValidationSpec aSpec)
  {
    if (this.scope.isTableScope())
    {
      PvrDataspace pvrDataspace = this.getPersistenceScope().getPersistenceManagerForReadOnly();
      return pvrDataspace.getValidationReport(aSpec);
    }
    List<ValidationReportInternal> reports = new ArrayList<>();
    for (ValidationScope subScope : this.scope.getSubScopes())
    {
      if (!subScope.isDatasetScope() && !subScope.isTableScope())
      {
        continue;
      }
      PvrAbstractPersistenceScope persistence = PvrAbstractPersistenceScope.forScope(subScope);
      PvrDataspace pvrDataspace = persistence.getPersistenceManagerForReadOnly();
      reports.add(pvrDataspace.getValidationReport(aSpec));
    }
    return CombinedValidationReport.create(reports);
  }

  private final boolean performExplicitValidation_core(ValidationSpec aSpec,
      PvrTimeMeasurement aTimer)
  {
    // Returns before resetting exceptionReport, so AS_IS reads leave earlier exception items in
    // place.
    if (aSpec.getRefreshPolicy() == ValidationSpec.RefreshPolicy.AS_IS)
    {
      /**
       * Do not run validation when only reading.
       */
      return true;
    }
    this.resetExceptionReport();

    // Returning true rather than false lets the caller still read and return the persisted report.
    if (!this.isValidationAllowed())
    {
      return true;
    }

    // Checked before any lock is requested, so a validation started while the dataspace write lock
    // is held fails with an explanatory message.
    if (this.getFunctionalDataspace().npa_isWriteLockAlreadyLocked())
    {
      throw ValidationException.createAndThrow(
          "Lock on dataspace already in use. A possible cause can be that a validation has been "
              + "started within a procedure. This is not yet supported.");
    }

    this.logValidationStartToKernel(this.scope);

    long beginTime = System.currentTimeMillis();

    try
    {
      if (!this.handleChangesSinceLastValidation(aSpec, aTimer))
      {
        return false;
      }

      // Reached only when the plan ran to its end without a ValidationException.
      ValidationProbeForTest.registerStatus(this.scope);
      VM.log.validationInfo("Validation done in " + (System.currentTimeMillis() - beginTime)
          + " ms: " + this.scope.getCompiledObjectStringForLog());
      return true;
    }
    catch (ValidationException e)
    {
      /**
       * Allows to trace correctly such as any other validation context.
       */
      ValidationException.logException(e);
      ExceptionUtils.rethrowException(e);
      return false;
    }
  }

  /**
   * Order matters: collect scopes, build and take the locks, attach the plan to every scope, run
   * it, then merge its exception items; the finally block detaches the plan from every collected
   * scope and releases the sequence whatever happens.
   */
  private boolean handleChangesSinceLastValidation(ValidationSpec aSpec, PvrTimeMeasurement aTimer)
  {
    if (VM.log.validationIsDebug())
    {
      VM.log.validationDebug(
          "Handle changes since last validation for " + this.scope.getCompiledObjectStringForLog());
    }
    CfRepository repository = this.getFunctionalDataspace().getRepository();
    PvrRepositoryManager pvrRepo = ValidationHelper.getRepositoryManager(repository);
    List<PvrAbstractPersistenceScope> pvrScopes = this.collectPersistenceScopes();
    // Stays null if prepareLocks fails, so the finally block only unlocks a sequence that was
    // built.
    ReadWriteLockSequence lockSequence = null;
    try
    {
      lockSequence = this.prepareLocks(pvrScopes);
      // False only under NO_WAIT when the locks are busy; the caller then reports the validation
      // as skipped.
      if (!this.lock(lockSequence, aSpec))
      {
        return false;
      }
      /**
       * Configure the plan.
       */
      PvrPlanContext planContext = new PvrPlanContext(this, pvrRepo, pvrScopes, aSpec, aTimer);

      /**
       * Assign the plan context to all concern dataspaces.
       */
      for (PvrAbstractPersistenceScope persistence : pvrScopes)
      {
        // Each scope is registered with the repository manager and given the shared plan before
        // validate runs, since the plan works through all of them.
        pvrRepo.registerValidationStart(persistence);
        persistence.setPlanContext(planContext);
      }
      /**
       * Execute the plan.
       */
      planContext.validate();
      // Runs only when validate completes; an exception from the plan leaves exceptionReport empty
      // after the earlier reset.
      this.updateExceptionReport(planContext);
    }
    finally
    {
      /**
       * Remove plan from dataspaces.
       */
      for (PvrAbstractPersistenceScope persistence : pvrScopes)
      {
        pvrRepo.registerValidationEnd(persistence);
        persistence.setPlanContext(null);
      }
      if (lockSequence != null)
      {
        lockSequence.unlock();
      }
    }
    return true;
  }

  /**
   * Builds the scopes to lock and validate: sub-scopes other than dataset or table are skipped,
   * collection stops once the functional dataspace is deleted (scopes already found are kept), and
   * a sub-scope whose resolution raises IncompatibleChangeError is left out.
   */
  public final List<PvrAbstractPersistenceScope> collectPersistenceScopes()
  {
    List<PvrAbstractPersistenceScope> pvrScopes = new ArrayList<>();

    DspDataspace functionalDataspace = this.getFunctionalDataspace();
    for (ValidationScope subScope : this.scope.getSubScopes())
    {
      if (!subScope.isDatasetScope() && !subScope.isTableScope())
      {
        continue;
      }
      if (functionalDataspace.isDeleted())
      {
        break;
      }
      try
      {
        PvrAbstractPersistenceScope persistenceScope = PvrAbstractPersistenceScope
            .resolvePersistenceScope(subScope, functionalDataspace);

        pvrScopes.add(persistenceScope);
      }
      catch (IncompatibleChangeError ex)
      {
        // This table is not involved in the validation.
      }
    }
    return pvrScopes;
  }

  /**
   * Tries to obtain all locks.
   *
   * @param lockSequence
   *          to lock
   * @param aSpec
   *          validation spec
   * @return <code>true</code> if lock has been obtained, else <code>false</code>.
   */
  protected final boolean lock(ReadWriteLockSequence lockSequence, ValidationSpec aSpec)
  {
    // Only NO_WAIT tries without blocking and may fail; a null spec or any other policy blocks
    // until all locks are held.
    if (aSpec != null && aSpec.getRefreshPolicy() == ValidationSpec.RefreshPolicy.NO_WAIT)
    {
      return lockSequence.tryLockAvoidingDeadLock();
    }
    else
    {
      lockSequence.lockAvoidingDeadLock();
      return true;
    }
  }

  /**
   * Puts one write lock per persistence scope into a single sequence so that they are acquired and
   * released together.
   */
  protected final ReadWriteLockSequence prepareLocks(List<PvrAbstractPersistenceScope> subScopes)
  {
    final ReadWriteLockSequenceBuilder builder = new ReadWriteLockSequenceBuilder();
    for (PvrAbstractPersistenceScope persistenceScope : subScopes)
    {
      persistenceScope.ccy_addWriteLockToBuilder(builder);
    }
    return builder.newSequence();
  }

  private void logValidationStartToKernel(ValidationScope scope)
  {
    // The start message is written only when the log settings enable it.
    if (!VM.properties.getLogSettings().isLogEnabledForValidationStart())
    {
      return;
    }
    String head = "Starting validation of " + scope.getCompiledObjectStringForLog() + ".";
    VM.log.kernelInfo(head);
  }

  /**
   * A read failure does not propagate; it becomes an error report whose message names the dataset
   * and the node's schema path.
   */
  private final ValidationReportInternal readValidationReportForNode(Adaptation aContainer,
      TNode aNode)
  {
    ValidationReportInternal result = null;
    try
    {
      result = this.getPersistenceScope().getPersistenceManagerForReadOnly()
          .getValidationReportForNode(aContainer, aNode);
    }
    catch (Exception ex)
    {
      UserMessage msg = CoreMessages.get_Validation_Exception(ex,
          aContainer.getAdaptationName().getStringName() + " " + aNode.getPathInSchema().format()
              + "'");
      result = IteratorValidationReport.createErrorReport(msg);
    }
    return result;
  }

  /**
   * AS_IS reads the persisted node report. Any other policy validates just this node on the fly
   * into a local result built on the scope's dataset, so the scope must have a dataset and
   * aContainer must be a CfContent.
   */
  protected final ValidationReportInternal getValidationReportForNode_core(Adaptation aContainer,
      TNode aNode, ValidationSpec aSpec)
  {
    if (aSpec.getRefreshPolicy() == ValidationSpec.RefreshPolicy.AS_IS)
    {
      return this.readValidationReportForNode(aContainer, aNode);
    }
    CfContent content = (CfContent)aContainer;
    CfContent instance = this.scope.getDatasetOrNull().getAdaptation();
    VcvOnDatasetLocal validationResult = new VcvOnDatasetLocal(instance, VFrPartCheckAll.SINGLETON);
    VciContext.VciForContent localContext = validationResult.getContextForContent((CfContent)aContainer);
    // For a dataset instance the node's own validator checks the value directly.
    if (content.isInstance())
    {
      VFrValidator_TNode validator = (VFrValidator_TNode)aNode.getValidator()
          .getValidatorForValidationOnTheFly();
      try
      {
        validator.checkDirectly((CfContent)aContainer, localContext);
      }
      catch (ValidationException e)
      {
        // Errors are ignored here.
      }
      return validationResult.getLocalReport();
    }

    // Keep the facet constraints on the table from the persisted report.
    TNode tableNode = aNode.getTableTNode();
    // A record is not re-checked against table facet constraints on the fly, so their items are
    // copied from the persisted report; items with no constraint or with another kind of container
    // constraint are skipped.
    if (tableNode.getFacetsValidationPlan().hasConstraintsOnTable())
    {
      ValidationReport informalNodeReport = this.readValidationReportForNode(aContainer, aNode);
      try (ValidationReportItemIterator it = informalNodeReport
          .getItemsOfSeverityOrMore(Severity.INFO);)
      {
        while (it.hasNext())
        {
          ValidationItem item = (ValidationItem)it.nextItem();
          ConstraintKey constraintKey = item.getConstraint();
          if (constraintKey == null)
          {
            continue;
          }
          Object containerConstraint = constraintKey.getContainerProperty();
          if (containerConstraint == null || !(containerConstraint instanceof RtcFacetGeneric)
              || !((RtcFacetGeneric)containerConstraint).isFacetConstraintOnTable())
          {
            continue;
          }
          ((ValidationResult)validationResult.getLocalReport()).addItem(item);
        }
      }
    }

    VFrValidator_Table tableValidator = (VFrValidator_Table)tableNode.getValidator()
        .getValidatorForValidationOnTheFly();
    try
    {
      // The record is validated as an occurrence by its table's validator, scoped to aNode.
      tableValidator.validateRecordNodeOnTheFly(content.toOccurrence(), aNode, localContext);
    }
    catch (ValidationException e)
    {
      // Errors are ignored here.
    }
    return validationResult.getLocalReport();
  }

  /**
   * Appends the plan's exception items to exceptionReport without clearing it first; clearing is
   * left to resetExceptionReport.
   */
  private void updateExceptionReport(PvrPlanContext aPlanContext)
  {
    try (ValidationItemsIterator it = aPlanContext.getExceptionReport()
        .getValidationItemsIterator();)
    {
      while (it.hasNext())
      {
        ValidationItem item = it.next();
        this.exceptionReport.addItem(item);
      }

    }

  }

  protected void resetExceptionReport()
  {
    this.exceptionReport = new ValidationResultImpl();
  }
}
