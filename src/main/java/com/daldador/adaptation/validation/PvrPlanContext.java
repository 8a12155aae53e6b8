/*
 * Runs an incremental validation of one scope and its persistence sub-scopes, and writes the
 * result back into the validation report. validate first rolls back sub-scopes left in a started
 * or aborted state. validate_core then prepares the validation dataspaces and marks
 * threshold-reached constraints. Next it builds a task plan for each persistence, groups the tasks
 * into difference visitors keyed by source and previous snapshot, and runs the visitors step by
 * step inside a read-only unit of work. Last, it turns the queued actions into persisted report
 * updates and snapshots. The blackboard, sources and updated collections are filled during
 * planning and read when the report is updated. actionDispatcher and diffVisitors are only set
 * inside validate_core, so the planning, execution and report methods depend on that order.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.differences.PvrActionForSourceUnavailableNotification;
import com.daldador.adaptation.validation.differences.PvrDifferenceVisitor;
import com.daldador.adaptation.validation.differences.PvrScopePlanContext;
import com.daldador.adaptation.validation.differences.PvrTask;
import com.daldador.adaptation.validation.differences.PvrTaskInstance;
import com.daldador.adaptation.validation.differences.PvrTaskPlaner;
import com.daldador.adaptation.validation.persistence.PvrAction;
import com.daldador.adaptation.validation.persistence.PvrActionDeleteValidationItem;
import com.daldador.adaptation.validation.persistence.PvrActionForUpdatingLastValidationSnapshot;
import com.daldador.adaptation.validation.persistence.PvrActionUpdateSnapshotMap;
import com.daldador.adaptation.validation.persistence.PvrDatasetImpl;
import com.daldador.adaptation.validation.persistence.PvrDataspace;
import com.daldador.adaptation.validation.persistence.PvrDataspaceImpl;
import com.daldador.adaptation.validation.persistence.PvrDataspaceResetValidationReport;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.adaptation.validation.persistence.PvrRepositoryMetadataUpdateProcedure;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionForwarder;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.PvrValidationPlan;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.schema.descriptors.DmdHelper;
import com.valbenia.cce.cache.schema.descriptors.DmdManager;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValidationSpec;
import com.valbenia.service.ValidationSpecBridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Validation plan context: worker class that creates the validation plan and orchestrates its execution.
 *
 */
public final class PvrPlanContext {
	public static final String EXEPTION_THROWN_TO_CHECK_ROLLBACK_TEST = "Exeption thrown to check rollback test";
	private final PvrRepositoryManager pvrRepo;
	private final PvrRepositoryMetadataUpdateProcedure repoMetadataUpdate;
	/**
	 * Overall validation scope; its functional dataspace is the one diffed and locked, and its
	 * compiled name appears in every log and error message.
	 */
	private final PvrAbstractScope scope;
	/**
	 * Persistence sub-scopes; each gets a plan context in the constructor and is rolled back,
	 * prepared and reported on individually.
	 */
	private final List<PvrAbstractPersistenceScope> pvrScopes;

	/**
	 * Describes how a constraint is to be handled in this run; this class itself only assigns
	 * REVALIDATE_BECAUSE_THRESHOLD_REACHED, in updateThresholdReachedStatus.
	 */
	public enum ConstraintStatus {
		DIFF_VALIDATION,
		GLOBAL_VALIDATION,
		REVALIDATE_BECAUSE_THRESHOLD_REACHED,
		DO_NOT_VALIDATE
	}

	/**
	 * Plan contexts in the same order as pvrScopes; prepareDiffContexts walks this list, so only
	 * these contexts get tasks planned, not ones added later to the blackboard.
	 */
	private final List<PvrScopePlanContext> persistenceCtxs = new ArrayList<>();
	private final PvrSnapshotCreator snapshotProvider;
	private final PvrTimeMeasurement timer;
	/**
	 * Stays null until validate_core creates it, so every planning, execution and report method
	 * that uses it must run after that point.
	 */
	private PvrActionDispatcher actionDispatcher;
	/**
	 * Values view of the LinkedHashMap built in prepareDiffContexts, so visitors run in the order
	 * their source was first met during planning.
	 */
	private Collection<PvrDifferenceVisitor> diffVisitors;
	/**
	 * Dataspace key of every task container met during planning; finalizeUpdate maps each of them
	 * to its current referred snapshot.
	 */
	private final Set<HomeKey> sources = new HashSet<>();
	private final ValidationSpec validationSpec;
	/**
	 * Scopes whose report has already been finalized, so a container reached through several
	 * groups or subgroups is finalized only once.
	 */
	private final Set<ValidationScope> updated = new HashSet<>();
	/**
	 * Plan context per validation scope, filled by the constructor and lazily by
	 * getScopePlanContext.
	 */
	private final Map<ValidationScope, PvrScopePlanContext> blackboard = new HashMap<>();
	/**
	 * Set by notifyException and exposed through isAbruptTermination; nothing in this class resets
	 * it.
	 */
	private boolean exceptionOccurred = false;
	private final ValidationResultImpl exceptionReport;

	/**
	 * When two persistence scopes share the same scope key, the later context replaces the earlier
	 * one in the blackboard, but both stay in persistenceCtxs.
	 */
	protected PvrPlanContext(PvrAbstractScope scope, PvrRepositoryManager pvrRepo,
			List<PvrAbstractPersistenceScope> pvrScopes, ValidationSpec aValidationSpec, PvrTimeMeasurement aTimer) {
		this.pvrRepo = pvrRepo;
		this.repoMetadataUpdate = new PvrRepositoryMetadataUpdateProcedure(pvrRepo);
		this.scope = scope;
		this.snapshotProvider = new PvrSnapshotCreator(pvrRepo.getRepository(), this.scope);
		this.pvrScopes = pvrScopes;
		this.validationSpec = aValidationSpec;
		this.timer = aTimer;
		this.exceptionReport = new ValidationResultImpl();
		for (PvrAbstractPersistenceScope persistence : pvrScopes) {
			PvrScopePlanContext scopePlanCtx = new PvrScopePlanContext(this, persistence);
			this.blackboard.put(persistence.getScope(), scopePlanCtx);
			this.persistenceCtxs.add(scopePlanCtx);
		}
	}

	private PvrRepositoryMetadataUpdateProcedure getRepoMetadataUpdate() {
		return repoMetadataUpdate;
	}

	/**
	 * The same set goes to both the snapshot creator and the metadata procedure, so they agree on
	 * which dataspaces are in use.
	 */
	void updateUsedDataspacesForConcurrentValidation(Set<String> usedDsp) {
		this.snapshotProvider.updateUsedDataspacesForConcurrentValidation(usedDsp);
		this.repoMetadataUpdate.updateUsedDataspacesForConcurrentValidation(usedDsp);
	}

	/**
	 * A null task list counts as a change; otherwise the list is ignored and the instance decides.
	 */
	public boolean hasChangeBeenDetected(PvrTaskInstance aTaskInstance, List<PvrTask> tasks) {
		if (tasks == null) {
			return true;
		}
		return aTaskInstance.hasChangeBeenDetected();
	}

	/**
	 * A scope without a dataset key is rejected; an unknown scope gets a new context cached in the
	 * blackboard, but it is not added to persistenceCtxs.
	 */
	public PvrScopePlanContext getScopePlanContext(ValidationScope aScope) {
		if (aScope.getDatasetKey() == null) {
			throw new IllegalArgumentException();
		}
		return this.blackboard.computeIfAbsent(aScope, k -> new PvrScopePlanContext(this, aScope));
	}

	public PvrScopePlanContext getScopePlanContext(PvrTaskInstance aTaskInstance) {
		return this.getScopePlanContext(aTaskInstance.getPersistence().getScope());
	}

	void debug() {
		if (this.blackboard.isEmpty()) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		this.blackboard.forEach((d, c) -> {
			sb.append("dataset: " + d);
			c.debug(sb);
		});
	}

	/**
	 * Checkpoint under which validate registers its exception wrapper.
	 */
	public static final ExceptionForwarder.Checkpoint cpValidate = new ExceptionForwarder.Checkpoint();

	void validate() {
		boolean immediateRollBack = false;
		// Strict pass before the run: rolls back sub-scopes whose previous validation is still
		// marked started or was aborted.
		this.ensureConsistency(true, immediateRollBack);
		// Any exception raised inside is wrapped into a ValidationException naming the scope.
		try (ExceptionForwarder fwd = ExceptionForwarder.create(cpValidate, ex -> {
			String msg = "An exception occurred while validating "
					+ this.scope.getScope().getCompiledObjectStringForLog()
					+ ". The validation has been aborted.";
			return ValidationException.create(msg, ex);
		})) {
			try {
				this.validate_core();
			} catch (Exception ex) {
				ex = fwd.ensureWrapped(ex);
				ValidationException.logException(ex);
				// On failure every sub-scope with a read-write manager is rolled back in finally,
				// whatever its status. The exception is not rethrown; callers see it through
				// getExceptionReport.
				immediateRollBack = true;
				this.handleException(ex);
			} finally {
				// Non-strict pass: rolls back sub-scopes left in the started state, but leaves
				// aborted ones as they are.
				this.ensureConsistency(false, immediateRollBack);
			}
		}
	}

	private void validate_core() {
		// Snapshot of the functional dataspace taken before any preparation; all diffs and the
		// schema-change window use this state.
		DspDataspace newFunctionalSnapshot = this.snapshotProvider
				.getReferredSnapshot(this.scope.getFunctionalDataspace().getKey());
		// Created before planning because handleSchemaModifications and prepareDiffContexts queue
		// actions on it.
		this.actionDispatcher = new PvrActionDispatcher(
				PvrDatasetImpl.ValidationStatus.VALIDATION_STARTED);
		this.log("Initialize validation");
		this.prepareValidationDataspace();
		this.updateThresholdReachedStatus();
		this.log("Create a validation plan");
		this.prepareDiffContexts(newFunctionalSnapshot);
		this.log("Execute the validation plan");
		this.executePlanWithinReadOnlyProcedures();
		this.log("Update the validation report");
		this.updatePersistedReport();
		// Metadata is written again, so report changes made after preparation are persisted too.
		this.repoMetadataUpdate.updateRepositoryMetaData();
	}

	/**
	 * An OperationException returned by the unit of work becomes an EbxRuntimeException, which
	 * validate catches and turns into a rollback.
	 */
	private void executePlanWithinReadOnlyProcedures() {
		DspDataspace dsp = this.scope.getFunctionalDataspace();
		String info = "Read only procedure for the validation of "
				+ this.scope.scope.getCompiledObjectStringForLog();
		OperationException ex = UnitOfWork.execute(ctx -> {
			this.executePlan();
		}, info, dsp);
		if (ex != null) {
			throw new EbxRuntimeException(
					"An exception occurred while validating " + this.scope.scope.getCompiledObjectStringForLog(),
					ex);
		}
	}

	/**
	 * Returns early so the message string is only built when validation debug logging is enabled.
	 */
	private void log(String aMessage) {
		if (!VM.log.validationIsDebug()) {
			return;
		}
		VM.log.validationDebug(aMessage + " for " + this.scope.scope.getCompiledObjectStringForLog());
	}

	/**
	 * Sub-scopes without a read-write manager are skipped. For example, with strict false, no
	 * immediate rollback and status VALIDATION_ABORTED, nothing is rolled back; with strict true
	 * the same sub-scope is rolled back.
	 */
	private void ensureConsistency(boolean strict, boolean immediateRollBack) {
		for (PvrAbstractPersistenceScope subScope : pvrScopes) {
			PvrDataspaceImpl pvrDsp = subScope.getPersistenceManagerForReadWriteOrNull();
			if (pvrDsp == null) {
				continue;
			}
			PvrDatasetImpl.ValidationStatus status = pvrDsp.getValidationStatus();
			boolean needsRollback = (status == PvrDatasetImpl.ValidationStatus.VALIDATION_STARTED);
			needsRollback |= (strict && (status == PvrDatasetImpl.ValidationStatus.VALIDATION_ABORTED));
			needsRollback |= immediateRollBack;
			if (needsRollback) {
				subScope.rollback();
			}
		}
	}

	/**
	 * For a DMA home nothing is prepared and no metadata is written. Otherwise the read-write
	 * manager of each sub-scope is obtained and the metadata is then written once for all of them.
	 */
	private void prepareValidationDataspace() {
		if (DmaHomeSpec.isDMAHome(this.scope.getFunctionalDataspace())) {
			return;
		}
		for (PvrAbstractPersistenceScope persistenceScope : pvrScopes) {
			persistenceScope.getPersistenceManagerForReadWrite(repoMetadataUpdate);
		}
		this.repoMetadataUpdate.updateRepositoryMetaData();
	}

	/**
	 * Sub-scopes with no read-write manager are skipped, as happens after the DMA early return.
	 * For the others, each constraint whose threshold was reached is marked for full revalidation
	 * in its plan context.
	 */
	private void updateThresholdReachedStatus() {
		for (PvrAbstractPersistenceScope subScope : pvrScopes) {
			if (subScope.getPersistenceManagerForReadWriteOrNull() == null) {
				continue;
			}
			PvrDataspaceImpl pvrDataspace = subScope.getPersistenceManagerForReadWrite(this.getRepoMetadataUpdate());
			PvrScopePlanContext datasetPlanContext = this.getScopePlanContext(subScope.getScope());
			for (ConstraintKey constraint : pvrDataspace.getThresholdReachedConstraints()) {
				datasetPlanContext.setConstraintStatus(constraint,
						ConstraintStatus.REVALIDATE_BECAUSE_THRESHOLD_REACHED);
			}
		}
	}

	private void prepareDiffContexts(DspDataspace newFunctionalSnapshot) {
		Map<String, PvrDifferenceVisitor> diffCtxMap = new LinkedHashMap<>();
		for (PvrScopePlanContext persistenceCtx : persistenceCtxs) {
			PvrAbstractPersistenceScope persistence = persistenceCtx.getPersistence();
			// Maps each source dataspace key to the snapshot key recorded for that source at the
			// last validation.
			Map<HomeKey, HomeKey> referredSources = persistence
					.getSourceKeyToSnapshotKeyMap(this.repoMetadataUpdate);
			List<PvrTaskInstance> planInstance = new ArrayList<>();
			Map<PvrTask, PvrTaskInstance> notifyInstances = new HashMap<>();
			List<PvrTask> plan = this.getValidationPlan(persistence);
			for (PvrTask task : plan) {
				// The task container is resolved against the persistence scope; its dataspace is
				// the source this task is diffed against.
				CfDatasetKey container = task.getTaskContainer().resolve(persistence.getScope());
				HomeKey srcKey = container.getDataspaceKey();
				this.sources.add(srcKey);
				HomeKey prevSnapshotKey = referredSources.get(srcKey);
				DspDataspace prevSnapshot = this.pvrRepo.getRepository().lookupHome(prevSnapshotKey);
				PvrTaskInstance taskInstance = new PvrTaskInstance(task, container, persistenceCtx,
						this.actionDispatcher.getActionContainer(persistence));
				// A notify task whose context cannot be initialized is dropped entirely. Otherwise
				// it is registered for notification, and a source-unavailable notification is only
				// registered: it is not planned or diffed.
				if (task.isNotifyTask()) {
					if (!taskInstance.initNotificationContext(this, this.pvrRepo.getRepository(), prevSnapshotKey,
							prevSnapshot)) {
						continue;
					}
					notifyInstances.put(task, taskInstance);
					if (task.getAction() instanceof PvrActionForSourceUnavailableNotification) {
						continue;
					}
				}
				planInstance.add(taskInstance);
				// Tasks of different persistences share a visitor when their source and previous
				// snapshot give the same key, so one diff pass serves all of them.
				PvrDifferenceVisitor diffVisitor = this.getOrCreateDiffVisitor(diffCtxMap, srcKey,
						newFunctionalSnapshot, prevSnapshot);
				diffVisitor.addTask(taskInstance);
			}
			// Done after the task loop because each planned instance must see the complete set of
			// notify instances of its persistence.
			for (PvrTaskInstance task : planInstance) {
				task.populateNotifyTasks(notifyInstances);
			}
		}
		this.diffVisitors = diffCtxMap.values();
	}

	private PvrDifferenceVisitor getOrCreateDiffVisitor(Map<String, PvrDifferenceVisitor> diffCtxMap,
			HomeKey srcKey, DspDataspace newFunctionalSnapshot, DspDataspace prevSourceSnapshot) {
		// The source's new snapshot is fetched only when a visitor is first created for that key.
		return diffCtxMap.computeIfAbsent(PvrDifferenceVisitor.createVisitorKey(srcKey, prevSourceSnapshot), k -> {
			DspDataspace newSnapshot = this.snapshotProvider.getReferredSnapshot(srcKey);
			return new PvrDifferenceVisitor(this.scope.getFunctionalDataspace(),
					srcKey, newFunctionalSnapshot, prevSourceSnapshot, newSnapshot,
					this.scope.getScope(), this);
		});
	}

	/**
	 * Steps run in enum order, each across all visitors. The dispatcher's queued actions run once,
	 * just before the DIFF_CREATE step. A ValidationException is logged and swallowed, which skips
	 * the remaining steps; other exceptions propagate to the unit of work.
	 */
	private void executePlan() throws UnavailableContentError {
		try {
			for (PvrTaskPlaner.PvrStep step : PvrTaskPlaner.PvrStep.values()) {
				if (step == PvrTaskPlaner.PvrStep.DIFF_CREATE) {
					this.actionDispatcher.execute();
				}
				for (PvrDifferenceVisitor visitor : this.diffVisitors) {
					visitor.executeStep(step);
				}
			}
		} catch (ValidationException ex) {
			ValidationException.logException(ex);
		}
	}

	private void updatePersistedReport() {
		for (PvrAbstractPersistenceScope persistence : pvrScopes) {
			this.actionDispatcher.getActionContainer(persistence);
		}
		for (PvrActionGroup group : this.actionDispatcher.getGroups()) {
			PvrValidationDataspaceManager dataspaceManager = group.getDataspaceManager();
			this.updatePersistedReportForContainers(group, null, dataspaceManager);
		}
		// After the report is written, the test probe can force an exception so that validate goes
		// through its rollback path.
		if (ValidationProbeForTest.isSimulatingFailedValidationBecauseOfException()) {
			throw new EbxRuntimeException(
					EXEPTION_THROWN_TO_CHECK_ROLLBACK_TEST);
		}
	}

	public void updatePersistedReportForContainers(PvrActionGroup group,
			Iterable<PvrActionContainer> subgroupOrNull, PvrValidationDataspaceManager dataspaceManager) {
		// Only containers whose scope is not yet in updated are finalized here, but executeActions
		// below still runs on the whole subgroup.
		List<PvrActionContainer> containers = new ArrayList<>();
		subgroupOrNull = subgroupOrNull == null ? group.getContainers() : subgroupOrNull;
		for (PvrActionContainer container : subgroupOrNull) {
			boolean isNew = this.updated.add(container.getPersistence().getScope());
			if (isNew) {
				containers.add(container);
			}
		}
		// Single-element array so that each finalizeUpdate call can set a home creation spec
		// shared by all containers.
		PvrHomeCreationSpec[] spec = { null };
		boolean hasModificationOccurred = false;
		for (PvrActionContainer container : containers) {
			hasModificationOccurred |= this.finalizeUpdate(container.getPersistence(), spec);
		}
		group.executeActions(subgroupOrNull);
		if (!hasModificationOccurred) {
			return;
		}
		// A modification occurred but no snapshot was requested: sub-scopes without a validation
		// dataspace are pointed at the empty-report snapshot, and every finalized sub-scope
		// refreshes its validation snapshot.
		if (spec[0] == null) {
			for (PvrActionContainer container : containers) {
				PvrAbstractPersistenceScope persistence = container.getPersistence();
				if (!persistence.hasValidationDataspace()) {
					DspDataspace validatedSnapshot = this.pvrRepo.getRepository()
							.lookupHome(PvrRootHomeSpec.SNAPSHOT_EMPTY_REPORT);
					this.pvrRepo.updateAssociatedValidationDataspaceForDatasetOrTable(
							container.getPersistence().getScope(),
							validatedSnapshot,
							this.getRepoMetadataUpdate());
				}
				persistence.refreshValidationSnapshot();
			}
			return;
		}
		// One validation snapshot is created for all containers finalized in this call; if its
		// creation fails, the error is logged and no snapshot action is queued.
		DspDataspace valDataspace = dataspaceManager.getOrCreateValidationDataspace(null);
		DspDataspace validationSnapshot = null;
		try {
			validationSnapshot = dataspaceManager.createSnapshot(valDataspace,
					PvrHomeCreationSpec.PvrHomeType.VALIDATION_SNAPSHOT, spec[0]);
		} catch (OperationException ex) {
			VM.log.validationError(
					"Validation of " + group.getScope().getCompiledObjectStringForLog()
							+ " has been aborted because an error has been encountered during the creation of snapshot, see stack trace :",
					ex);
			return;
		}
		// Each finalized container records the new snapshot key, or null if createSnapshot
		// returned none, and the actions are then executed a second time.
		for (PvrActionContainer container : containers) {
			PvrAction action = new PvrActionForUpdatingLastValidationSnapshot(container.getPersistence(),
					validationSnapshot == null ? null : validationSnapshot.getKey(),
					null);
			container.add(action);
		}
		group.executeActions(subgroupOrNull);
		for (PvrActionContainer container : containers) {
			PvrAbstractPersistenceScope persistence = container.getPersistence();
			// Read access switches to the new snapshot, or to a reset report when there is no
			// snapshot.
			PvrDataspace pvrDataspace = (validationSnapshot == null) ? PvrDataspaceResetValidationReport.instance()
					: new PvrDataspaceImpl(validationSnapshot, persistence.getScope());
			persistence.updateReadOnlyAccessor(pvrDataspace);
		}
	}

	/**
	 * Records, for every source seen during planning, the key of the snapshot it was validated
	 * against. The container then decides whether anything was modified and may fill spec[0].
	 */
	private boolean finalizeUpdate(PvrAbstractPersistenceScope aPersistence, PvrHomeCreationSpec[] spec) {
		PvrActionContainer orderContainer = this.actionDispatcher.getActionContainer(aPersistence);
		Map<HomeKey, HomeKey> sourceToSnapshot = new HashMap<>();
		this.sources.forEach(source -> sourceToSnapshot.put(source,
				this.snapshotProvider.getReferredSnapshot(source).getKey()));
		PvrActionUpdateSnapshotMap snapshotMapUpdate = new PvrActionUpdateSnapshotMap(sourceToSnapshot);
		orderContainer.add(snapshotMapUpdate);
		return orderContainer.finalizeUpdate(spec, this);
	}

	void notifyException() {
		this.exceptionOccurred = true;
	}

	public boolean isAbruptTermination() {
		return this.exceptionOccurred;
	}

	public PvrActionDispatcher getActionDispacher() {
		return this.actionDispatcher;
	}

	PvrSnapshotCreator getSnapshotProvider() {
		return this.snapshotProvider;
	}

	PvrTimeMeasurement getTimer() {
		return this.timer;
	}

	public ValidationSpec getValidationSpec() {
		return this.validationSpec;
	}

	/**
	 * Returns a new mutable set because getValidationPlan removes entries from it. Without
	 * restrictions every constraint that has tasks is returned. With restrictions a null key
	 * fails, and each remaining key is kept only if the spec selects it for this dataset.
	 */
	public Set<ConstraintKey> getConstraintsForValidation(PvrValidationPlan pvrValidationPlan, DstDataset aDataset) {
		Set<ConstraintKey> allConstraints = pvrValidationPlan.getConstraintsWithTasks().keySet();
		if (!ValidationSpecBridge.hasRestrictions(validationSpec)) {
			return new HashSet<>(allConstraints);
		}
		Set<ConstraintKey> constraintsToValidate = new HashSet<>();
		for (ConstraintKey constraintKey : allConstraints) {
			if (constraintKey == null) {
				throw new IllegalStateException("Constraint may not be null!");
			}
			boolean needsToBeValidated = ValidationSpecBridge.needsToBeValidated(validationSpec, constraintKey,
					aDataset);
			if (needsToBeValidated) {
				constraintsToValidate.add(constraintKey);
			}
		}
		return constraintsToValidate;
	}

	/**
	 * A deleted dataset cannot be validated. A table scope uses its table node; otherwise the root
	 * node's plan applies.
	 */
	private final List<PvrTask> getValidationPlan(PvrAbstractPersistenceScope aPersistence) {
		DstDataset dst = aPersistence.scope.getDatasetOrNull();
		if (dst == null) {
			throw new IllegalStateException("Cannot validate " + aPersistence.getScope().getCompiledObjectStringForLog()
					+ " since it has been deleted.");
		}
		TNode rootTNode = dst.getRootNode();
		TNode scopeNode;
		if (aPersistence.scope.isTableScope()) {
			scopeNode = rootTNode.getTNode(aPersistence.scope.getTablePath());
		} else {
			scopeNode = rootTNode;
		}
		PvrValidationPlan validationPlan = scopeNode.getValidator().getValidationPlan();
		if (validationPlan == null) {
			throw new IllegalStateException("A validation plan should be defined for node [" + scopeNode + "]");
		}
		Set<ConstraintKey> constraintsForValidation = this.getConstraintsForValidation(validationPlan, dst);
		List<PvrTask> plan = new ArrayList<>();
		plan.addAll(validationPlan.getCommonTasks());
		Collection<ConstraintKey> alreadyHandledConstraints = this.handleSchemaModifications(aPersistence, scopeNode,
				plan);
		// New constraints already got their tasks from handleSchemaModifications. For example,
		// with constraints {A, B} and B new, the plan is the common tasks, the new-constraint task
		// for B, then the tasks of A.
		constraintsForValidation.removeAll(alreadyHandledConstraints);
		for (ConstraintKey toValidate : constraintsForValidation) {
			plan.addAll(validationPlan.getConstraintsWithTasks().get(toValidate));
		}
		return plan;
	}

	/**
	 * Nothing is done for a scope that was never validated. Model changes are collected between
	 * the last validation date and the creation date of the functional snapshot. Validation
	 * restrictions combined with any schema change fail. Deleted constraints queue deletion of
	 * their report items by signature, and the new constraints are returned.
	 */
	private Collection<ConstraintKey> handleSchemaModifications(PvrAbstractPersistenceScope aPersistence,
			TNode nodeScope, Collection<PvrTask> plan) {
		Date lastValidationDate = aPersistence.getTimeOfLastValidation();
		if (lastValidationDate == null) {
			return Collections.emptyList();
		}
		DmdManager modelManager = DmdHelper.getDataModelDescriptorManager(this.pvrRepo.getRepository());
		Set<ConstraintKey> newConstraints = new HashSet<>();
		List<String> deletedConstraints = new ArrayList<>();
		DspDataspace functionalSnapshot = this.snapshotProvider
				.getReferredSnapshot(aPersistence.getFunctionalDataspace().getKey());
		DmdHelper.collectUpdatedConstraints(modelManager, nodeScope,
				lastValidationDate, functionalSnapshot.getCreationDate(),
				newConstraints, deletedConstraints);
		boolean hasSchemaModification = !newConstraints.isEmpty() || !deletedConstraints.isEmpty();
		if (ValidationSpecBridge.hasRestrictions(validationSpec) && hasSchemaModification) {
			throw new IllegalArgumentException(
					"Validation restrictions may not be used in combination with schema evolutions");
		}
		for (ConstraintKey toValidate : newConstraints) {
			plan.add(PvrTaskPlaner.getPvrTaskForNewConstraint(toValidate));
		}
		for (String signature : deletedConstraints) {
			this.actionDispatcher.add(PvrActionDeleteValidationItem.byConstraintSignature(aPersistence, signature));
		}
		return newConstraints;
	}

	/**
	 * The failure is recorded as a fatal message in the report that getExceptionReport returns.
	 */
	private void handleException(Exception ex) {
		UserMessage msg = CompilationMessages.get_Validation_Aborted_Failure(ex);
		msg.setSeverity(Severity.FATAL);
		this.exceptionReport.addMessage(msg);
	}

	ValidationResultImpl getExceptionReport() {
		return this.exceptionReport;
	}
}
