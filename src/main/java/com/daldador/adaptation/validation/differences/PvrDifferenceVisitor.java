/*
 * Runs the planned validation tasks for one source dataspace by comparing its previous snapshot
 * with its new snapshot. Tasks are registered per step with addTask, and executeStep then groups a
 * step's tasks by dataset and by last functional dataset name before visiting the differences.
 * Dataset-level tasks and table-level tasks go through separate paths. Global steps queue item
 * deletions or run a full constraint check. Other steps feed deleted, modified and created records
 * to handlers built by each task's action, and also send node notifications and check table
 * cardinality. The comparison is built on first use and cached in the difference field, so every
 * step shares it.
 */
package com.daldador.adaptation.validation.differences;

import static com.daldador.adaptation.validation.PvrPlanContext.cpValidate;
import static com.daldador.base.misc.ExceptionUtils.rethrowException;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.DcsDiffTable;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.PvrActionDispatcher;
import com.daldador.adaptation.validation.PvrPlanContext;
import com.daldador.adaptation.validation.VFrPartForConstraintsToCheck;
import com.daldador.adaptation.validation.VFrPartToCheck;
import com.daldador.adaptation.validation.VFrValidator_Sequence;
import com.daldador.adaptation.validation.VFrValidator_Table;
import com.daldador.adaptation.validation.ValidationException;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.VciForDataset;
import com.daldador.adaptation.validation.VcvOnDatasetPersistent;
import com.daldador.adaptation.validation.VcvOnTNode;
import com.daldador.adaptation.validation.differences.PvrAction.AdaptationModificationHandler;
import com.daldador.adaptation.validation.differences.PvrAction.PvrDiffHandler;
import com.daldador.adaptation.validation.differences.PvrAction.PvrHandlerFactory;
import com.daldador.adaptation.validation.differences.PvrAction.SkipHandlerException;
import com.daldador.adaptation.validation.differences.PvrTaskPlaner.PvrStep;
import com.daldador.adaptation.validation.persistence.PvrActionDeleteValidationItem;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.base.misc.ExceptionForwarder;
import com.daldador.base.misc.ExceptionForwarder.Checkpoint;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;
import com.valbenia.service.comparison.NodeDifference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Bridge between <code>PvrTaskInstance</code> and actual difference handling.
 * 
 * <p>
 * We keep the list of planned <code>PvrTaskInstance</code> for the different steps.
 * </p>
 * 
 * <p>
 * Each step's tasks are then triggered by {@link #executeStep(PvrStep)}.
 * </p>
 * 
 */
public final class PvrDifferenceVisitor {

	/**
	 * Dataspace whose snapshots are validated; it is also shown in the error raised when no new
	 * snapshot exists.
	 */
	private final AdaptationHome functionalDataspace;
	private final AdaptationHome currentFunctionalSnapshot;
	private final DspDataspace previousSourceSnapshotOrNull;
	private final DspDataspace newSourceSnapshotOrNull;
	private final ValidationScope validationScope;
	private final boolean isVisitingFunctionalDataspace;
	/**
	 * Planned tasks keyed by step; addTask fills it and executeStep only reads it.
	 */
	private final EnumMap<PvrStep, Collection<PvrTaskInstance>> subPlan;
	private final PvrPlanContext planContext;
	private final HomeKey sourceKey;

	/**
	 * Difference used for this visitor
	 */
	private PvrCmpDataspace difference;

	/**
	 * Rejects a null current version, a null scope and a current version that is not a snapshot;
	 * the source snapshots and the plan context are not checked here.
	 */
	public PvrDifferenceVisitor(AdaptationHome aFunctionalDataspace,
			HomeKey aSourceKey,
			DspDataspace aCurrentFunctionalVersion,
			DspDataspace anOldSourceSnapshotOrNull,
			DspDataspace aNewSourceSnapshotOrNull,
			ValidationScope aValidationScope,
			PvrPlanContext aPlanContext) {

		this.functionalDataspace = aFunctionalDataspace;
		if (aCurrentFunctionalVersion == null)
			throw new IllegalArgumentException("A current functional version is required");
		if (aValidationScope == null)
			throw new IllegalArgumentException("A validation scope is required");
		if (!aCurrentFunctionalVersion.isVersion())
			throw new IllegalStateException("Argument is not a snapshot: " + ValidationHelper.toLogStr(aCurrentFunctionalVersion));
		this.sourceKey = aSourceKey;
		this.currentFunctionalSnapshot = aCurrentFunctionalVersion;
		this.newSourceSnapshotOrNull = aNewSourceSnapshotOrNull;
		this.previousSourceSnapshotOrNull = anOldSourceSnapshotOrNull;
		this.validationScope = aValidationScope;
		this.planContext = aPlanContext;

		// Reference identity: true only when the new source snapshot is the very same object as
		// the current functional snapshot. Global tasks and cardinality checks depend on this
		// flag.
		this.isVisitingFunctionalDataspace = this.currentFunctionalSnapshot == aNewSourceSnapshotOrNull;

		// Starts empty; a step with no added task is skipped by executeStep.
		this.subPlan = new EnumMap<>(PvrStep.class);
	}

	/**
	 * Add a specific task corresponding to a collection of validation items into the current plan.
	 */
	public void addTask(PvrTaskInstance aTaskInstance) {
		// The step comes from the task's action, so the same task can never be filed under two
		// steps.
		PvrStep step = aTaskInstance.getTask().getAction().getStep();
		this.subPlan.computeIfAbsent(step, k -> new ArrayList<>()).add(aTaskInstance);
	}

	private String getCompiledObjectStringForLog() {
		return new OToString(this)
				.appendKeyValue("scope", this.validationScope)
				.appendKeyValue("source dataspace", ValidationHelper.toLogStr(this.sourceKey))
				.appendKeyValue("previous snapshot", ValidationHelper.toLogStr(this.previousSourceSnapshotOrNull))
				.appendKeyValue("new snapshot", ValidationHelper.toLogStr(this.newSourceSnapshotOrNull))
				.finish();
	}

	public static String createVisitorKey(HomeKey srcKey, AdaptationHome prevSnapshot) {
		return "source: " + srcKey.format() + "\nprev_snapshot: " + (prevSnapshot == null ? "<none>" : prevSnapshot.getKey().format());
	}

	/**
	 * Runs one step's tasks. Each dataset gets its own set of visits, one for each distinct last
	 * functional dataset name.
	 */
	public void executeStep(PvrStep step) throws UnavailableContentError {
		if (VM.log.validationIsDebug())
			VM.log.validationDebug("Executing step " + step + " for " + this.getCompiledObjectStringForLog());

		Collection<PvrTaskInstance> tasksForPhase = this.subPlan.get(step);
		// Nothing planned for this step, so no comparison is built.
		if (tasksForPhase == null || tasksForPhase.isEmpty())
			return;

		// Tasks are grouped by target dataset so that each dataset's delta is fetched once.
		Map<AdaptationReference, List<PvrTaskInstance>> datasetToTasks = tasksForPhase.stream()
				.collect(Collectors.groupingBy(PvrTaskInstance::getDataset));

		for (Entry<AdaptationReference, List<PvrTaskInstance>> dstTasks : datasetToTasks.entrySet()) {
			// The key can be null; HashMap accepts a null key, and it collects the tasks that have
			// no separate last dataset name.
			Map<String, List<PvrTaskInstance>> lastDatasetToTasks = new HashMap<>();
			for (PvrTaskInstance task : dstTasks.getValue()) {
				PvrAction action = task.getTask().getAction();
				// For steps after NOTIFY, a constraint action first decides between global and
				// difference handling, and that choice can change what needToBeExecuted returns
				// below.
				if (action instanceof PvrActionForConstraint && step.after(PvrStep.NOTIFY)) {
					((PvrActionForConstraint) action).decideGlobalOrDiff(task, this.getPlanContext());
				}

				if (task.needToBeExecuted()) {
					String lastDsetName = null;
					if (task.getTask().getTaskContainer() instanceof PvrTaskSubjectSameDataset) {
						// Check the actual last dataset name just before executing the task
						lastDsetName = task.getPersistence().getLastFunctionalDatasetNameOrNull();
						// Only keep the last dataset name when it's different from the destination dataset
						if (Objects.equals(lastDsetName, dstTasks.getKey().getStringName())) {
							lastDsetName = null;
						}
					}
					// Example: with destination "D", a last name of "D" becomes null, so its tasks
					// share the group of tasks that have no last name at all.
					lastDatasetToTasks.computeIfAbsent(lastDsetName, k -> new ArrayList<>()).add(task);
				}
			}

			// Built on the first dataset and reused for every later dataset and step.
			PvrCmpDataspace diff = this.compare();
			PvrCmpDataset deltaInstance = diff.getDeltaInstance(dstTasks.getKey());
			for (Entry<String, List<PvrTaskInstance>> lastDstTasks : lastDatasetToTasks.entrySet()) {
				// A null table path marks a context at dataset level; visitInstance_core derives
				// table contexts from it.
				PvrDifferenceContext info = new PvrDifferenceContext(this, dstTasks.getKey(), null, step);
				visitInstance(info,
						deltaInstance.withLastFunctionalDatasetName(lastDstTasks.getKey()),
						lastDstTasks.getValue());
			}
		}

	}

	final PvrActionDispatcher getActionDispatcher() {
		return this.getPlanContext().getActionDispacher();
	}

	/**
	 * Global tasks either remove stored validation items for a constraint or run a full check
	 * limited to the collected constraints.
	 */
	private void handleGlobalTasks(PvrDifferenceContext aDiffContext, List<PvrTaskInstance> someInstanceTasks) throws UnavailableContentError {
		// Global validation needs the functional dataspace, since items are written through the
		// context's persistence.
		if (this.isVisitingFunctionalDataspace == false)
			throw new PreconditionFailure("global tasks should only be executed on the functional dataspace");

		Set<ConstraintKey> toValidate = new HashSet<>();
		Set<ConstraintKey> toDelete = new HashSet<>();
		for (PvrTaskInstance task : someInstanceTasks) {
			// Reference comparison: every task must share the persistence of the context it is run
			// in.
			if (task.getPersistence() != aDiffContext.getPersistence())
				throw new IllegalStateException();

			handleTask(task, toDelete, toValidate);
		}

		// The deletion order is queued on the dispatcher before any validation is run for the
		// created constraints.
		if (!toDelete.isEmpty())
			this.getActionDispatcher().add(PvrActionDeleteValidationItem.forConstraints(aDiffContext.getPersistence(), toDelete));

		if (toValidate.isEmpty())
			return;

		// Limits the full check to the constraints whose global create step is due.
		VFrPartToCheck condition = new VFrPartForConstraintsToCheck(toValidate);

		DstDataset targetDataset = aDiffContext.getNextScope().getDatasetOrNull();
		CfOccurrence targetContent = targetDataset.getAdaptation();
		VcvOnDatasetPersistent validationContext = new VcvOnDatasetPersistent(
				targetContent,
				condition,
				false,
				aDiffContext.getPersistence(), this.getPlanContext());
		// Assumes the root node's explicit validator is a sequence validator; any other type fails
		// with ClassCastException.
		VFrValidator_Sequence validator =
				(VFrValidator_Sequence) targetDataset.getRootNode()
						.getValidator().getValidatorForExplicitValidation();
		validator.performFullCheck(targetContent, validationContext);
	}

	/**
	 * Sorts one global validation task into the delete or the validate set by its step; any other
	 * action or step throws.
	 */
	private void handleTask(PvrTaskInstance aTask, Set<ConstraintKey> toDelete, Set<ConstraintKey> toValidate) {
		PvrAction action = aTask.getAction();
		if (!(action instanceof PvrActionForGlobalValidation))
			throw new IllegalArgumentException("Unsupported action " + action);

		ConstraintKey constraintKey = ((PvrActionForGlobalValidation) action).getConstraint().getConstraintKey();

		if (action.getStep() == PvrStep.GLOBAL_DELETE) {
			toDelete.add(constraintKey);
			return;
		}
		if (action.getStep() == PvrStep.GLOBAL_CREATE) {
			toValidate.add(constraintKey);
			return;
		}
		throw new IllegalArgumentException("Unsupported action " + action);
	}

	/**
	 * Difference dispatcher creation
	 * 
	 * @return the difference of this visitor, created on the first call
	 */
	private PvrCmpDataspace compare() {
		if (this.difference != null)
			return this.difference;

		VM.log.validationDebug("Comparing " + this.previousSourceSnapshotOrNull + " and " + this.newSourceSnapshotOrNull + " for validation of "
				+ this.getValidationScope().getCompiledObjectStringForLog());

		if (this.newSourceSnapshotOrNull == null) {
			String valScope = this.getValidationScope().getCompiledObjectStringForLog();
			String dsp = Objects.toString(this.getFunctionalDataspace());
			// Without a new snapshot there is nothing to compare with, so the step cannot go on.
			throw ValidationException.createAndThrow("Cannot validate " + valScope + " as no snapshot could be taken of " + dsp);
		}

		// Without a previous snapshot there is no reference dataspace to compare with
		if (this.previousSourceSnapshotOrNull == null) {
			this.difference = new PvrCmpDataspaceEmpty(this.newSourceSnapshotOrNull);
			return this.difference;
		}
		// Otherwise we have to compare the base and current versions
		this.difference = new PvrCmpDataspaceLazy(this.previousSourceSnapshotOrNull, this.newSourceSnapshotOrNull);

		return this.difference;
	}

	/**
	 * Checkpoint identifying the forwarder that wraps errors with the dataset name.
	 */
	private static final Checkpoint cpVisitInstance = new Checkpoint();

	private void visitInstance(PvrDifferenceContext info,
			PvrCmpDataset deltaInstance,
			List<PvrTaskInstance> aTaskList) {
		// The wrapping forwarder is made when the scope is neither a table nor a dataset scope, or
		// when no forwarder is active on cpValidate. Otherwise the core runs unwrapped.
		if ((!this.validationScope.isTableScope() && !this.validationScope.isDatasetScope())
				|| !ExceptionForwarder.isForwarderActive(cpValidate)) {
			try (ExceptionForwarder fwd = ExceptionForwarder.create(
					cpVisitInstance,
					ex -> ValidationException.create("Error while visiting dataset " + info.datasetName.getStringName(), ex));) {
				try {
					this.visitInstance_core(info, deltaInstance, aTaskList);
				} catch (Exception ex) {
					// Wraps the exception with the dataset name if needed and rethrows it
					// unchecked.
					throw rethrowException(fwd.ensureWrapped(ex));
				}
			}
		} else {
			this.visitInstance_core(info, deltaInstance, aTaskList);
		}
	}

	private static final Checkpoint cpVisitInstance_core = new Checkpoint();

	private void visitInstance_core(PvrDifferenceContext info, PvrCmpDataset deltaInstance, List<PvrTaskInstance> aTaskList) {
		DstDataset dst = info.getNextScope().getDatasetOrNull();

		// Wrapped in Optional because Collectors.groupingBy throws on a null key, and tasks
		// without a table node would yield one.
		Map<Optional<TNode>, List<PvrTaskInstance>> tableNodeToTasks = aTaskList.stream()
				.collect(Collectors.groupingBy(task -> Optional.ofNullable(task.getTableNodeOrNull())));

		// Tasks without a table node are handled at the dataset level
		List<PvrTaskInstance> datasetNodeTasks = tableNodeToTasks.remove(Optional.empty());
		// The full task list is passed as well, since notification tasks are collected from all
		// tasks, table ones included.
		visitDatasetNodes(info, deltaInstance, aTaskList, datasetNodeTasks);

		CfContent dataset = dst.getAdaptation();

		for (Iterator<Entry<Optional<TNode>, List<PvrTaskInstance>>> iTables = tableNodeToTasks.entrySet().iterator(); iTables.hasNext();) {
			Entry<Optional<TNode>, List<PvrTaskInstance>> entry = iTables.next();
			// Safe to unwrap: the only empty key was removed above.
			TNode tableNode = entry.getKey().get();
			try (ExceptionForwarder fwd = ExceptionForwarder.create(
					cpVisitInstance_core,
					ex -> ValidationException.create("Error while visiting table " + (tableNode == null ? "null" : tableNode.getPathInSchema().format()),
							ex));) {
				List<PvrTaskInstance> remaining = new ArrayList<>();
				for (PvrTaskInstance task : entry.getValue()) {
					// Table actions run directly on the dataset content and do not go through the
					// record differences.
					if (task.getAction().isTableAction()) {
						task.getAction().executeOnTable(task, dataset, this, this.getPlanContext());
						// An abrupt termination stops the whole visit, so the remaining tables of
						// this dataset are skipped too.
						if (this.getPlanContext().isAbruptTermination())
							return;
					} else {
						remaining.add(task);
					}
				}
				// Context for the table path; the remaining non-table tasks are run against that
				// table's differences.
				PvrDifferenceContext tableInfo = new PvrDifferenceContext(this, info.datasetName, tableNode.getPathInSchema(), info.step);
				this.visitTableDifferences(tableInfo, deltaInstance, remaining);
			}
		}
	}

	private static final Checkpoint cpVisitDatasetNodes1 = new Checkpoint();
	private static final Checkpoint cpVisitDatasetNodes2 = new Checkpoint();

	/**
	 * Runs dataset-level handlers on the dataset delta and then notifies the watched nodes that
	 * actually changed.
	 */
	private void visitDatasetNodes(PvrDifferenceContext info, PvrCmpDataset deltaInstance, List<PvrTaskInstance> aTaskList,
			List<PvrTaskInstance> datasetNodeTasks) {
		// Without dataset-level tasks, the notification pass below is skipped as well.
		if (datasetNodeTasks == null)
			return;

		if (info.step.isGlobalStep()) {
			this.handleGlobalTasks(info, datasetNodeTasks);
			// No difference handling task during global validation
			return;
		}

		// Each task gets its own forwarder, so an error names the task that raised it.
		for (PvrTaskInstance task : datasetNodeTasks) {
			try {
				try (ExceptionForwarder fwd = ExceptionForwarder.create(
						cpVisitDatasetNodes1,
						ex -> ValidationException.create("Error during task " + task, ex));) {
					PvrHandlerFactory handlerFactory = task.getAction().getHandlerFactory(task, this);
					// A continue inside try-with-resources still closes the forwarder before the
					// next task.
					if (handlerFactory == null)
						continue;
					AdaptationModificationHandler handler = handlerFactory.getHandlerForAdaptationModification();
					if (handler == null)
						continue;

					handler.accept(deltaInstance);
				}
			} catch (RuntimeException ex) {
				// The message limit can be reached here; such exceptions are ignored
				if (!PvrBridge.isTooManyMessagesException(ex))
					rethrowException(ex);
			}
		}

		// Collected into a set, so a node watched by several tasks is notified once.
		Set<TNode> toNotify = new HashSet<>();
		for (PvrTaskInstance task : aTaskList) {
			try (ExceptionForwarder fwd = ExceptionForwarder.create(
					cpVisitDatasetNodes2,
					ex -> ValidationException.create("Error during task " + task, ex));) {
				if (!(task.getAction() instanceof PvrActionForNotificationOnGlobalModify))
					continue;
				toNotify.add(task.getAction().getNodeToVisit());
			}
		}
		for (TNode node : toNotify) {
			NodeDifference diff = deltaInstance.getNodeDifference(node);
			// Only nodes with a difference in this dataset's delta are notified.
			if (diff == null)
				continue;
			info.getNotifyCtx().notifyNodeChange(Collections.singleton(node));
		}
	}

	/**
	 * Compares only the nodes the tasks need, then runs deletion, modification and creation
	 * handlers over the table's record differences.
	 */
	private void visitTableDifferences(PvrDifferenceContext info, PvrCmpDataset deltaInstance, List<PvrTaskInstance> aTaskList) {
		if (aTaskList.isEmpty())
			return;
		if (info.step.isGlobalStep()) {
			this.handleGlobalTasks(info, aTaskList);
			// No difference handling task during global validation
			return;
		}

		// Ancestors are added with each node, so the comparison keeps the path down to every
		// watched node.
		Set<TNode> nodesToCompare = new HashSet<>();
		for (PvrTaskInstance taskInstance : aTaskList) {
			for (TNode node : taskInstance.getTask().getAction().getDiffNodesToVisit()) {
				addNodeAndParentsToSet(node, nodesToCompare);
			}
		}

		// A null or empty table difference means no record changed for these nodes, so no handler
		// runs.
		DcsDiffTable diffTable = (DcsDiffTable) deltaInstance.getDeltaTable(info.tablePathOrNull, nodesToCompare);
		if (diffTable == null || diffTable.isEmpty()) {
			return;
		}

		Iterator<? extends ExtraOccurrenceOnLeft> deletedIterator = diffTable.getExtraOnLeftIterator();
		Iterator<? extends DifferenceBetweenOccurrences> diffIterator = diffTable.getDeltaOccurrencesIterator();
		Iterator<? extends ExtraOccurrenceOnRight> createdIterator = diffTable.getExtraOnRightIterator();

		// Read before checkRecords consumes the iterators; afterwards hasNext would no longer show
		// whether records were created or deleted.
		boolean hasCardinalityChanged = createdIterator.hasNext() || deletedIterator.hasNext();

		Set<SchemaNode> modifiedNodes = new HashSet<>();
		// The notification handler returned here goes into the modification pass below, so it sees
		// the same modified records as the task handlers.
		List<AdaptationModificationHandler> recordDiffActions = handleDiffNotifications(info, diffTable, aTaskList, modifiedNodes, hasCardinalityChanged);

		// Cardinality is checked once, at DIFF_CREATE, and only for a table that is in the
		// validation scope.
		if (info.step == PvrStep.DIFF_CREATE && this.isVisitingFunctionalDataspace && this.validationScope.containsTable(info.datasetName, info.tablePathOrNull)) {
			// The cardinality is only checked when visiting the functional dataspace, for a table in the validation scope.
			PvrAbstractPersistenceScope persistence = info.getPersistence();
			if (persistence == null)
				throw new IllegalStateException("The cardinality should only be checked for tables where a validation has been requested.");
			this.checkCardinality(diffTable, hasCardinalityChanged, persistence);
		}

		List<PvrHandlerFactory> recordTasks = new ArrayList<>();
		for (PvrTaskInstance taskInstance : aTaskList) {
			PvrHandlerFactory factory = taskInstance.getAction().getHandlerFactory(taskInstance, this);
			if (factory != null)
				recordTasks.add(factory);
		}
		// Passes run in order: deletions, then modifications, then creations. Each pass asks every
		// factory for its own handler.
		checkRecords(recordTasks, PvrHandlerFactory::getHandlerForRecordDeletion, deletedIterator, null);
		checkRecords(recordTasks, PvrHandlerFactory::getHandlerForAdaptationModification, diffIterator, recordDiffActions);
		checkRecords(recordTasks, PvrHandlerFactory::getHandlerForRecordCreation, createdIterator, null);

		// By now the modification pass has filled modifiedNodes, so only watched nodes that
		// actually changed are sent.
		if (info.step == PvrStep.NOTIFY) {
			info.getNotifyCtx().notifyNodeChange(modifiedNodes);
		}

	}

	/**
	 * Walks from the node up to the root. Example: node c under b under root a adds c, b and a;
	 * the self-parent test stops the walk on a node that is its own parent.
	 */
	private void addNodeAndParentsToSet(TNode node, Set<TNode> nodesToCompare) {
		for (; node != null; node = node.getParent()) {
			nodesToCompare.add(node);
			if (node.getParent() == node)
				break;
		}
	}

	/**
	 * Creations or deletions can break min/max occurs, so the table is rechecked against the
	 * current functional snapshot.
	 */
	private void checkCardinality(DcsDiffTable diffTable, boolean hasCardinalityChanged,
			PvrAbstractPersistenceScope aTablePersistence) {
		if (!hasCardinalityChanged)
			return;
		// The dataset and table are taken from the right side of the difference, the new snapshot.
		AdaptationName datasetRef = diffTable.getRight().getContainerAdaptation().getAdaptationName();
		SchemaNode tableNode = diffTable.getRight().getTableNode();
		// Get the snapshot matching the functional dataset/table.
		Adaptation snapshotDataset = this.currentFunctionalSnapshot.findAdaptationOrNull(datasetRef);
		this.checkTableCardinalities(AdaptationBridge.toCfContent(snapshotDataset), (TNode) tableNode,
				aTablePersistence);
	}

	/**
	 * Based on the configured tasks and the information regarding the table differences,
	 * create a working list of tasks handling notifications (only when the step is
	 * {@link PvrStep#NOTIFY}).
	 * <p>
	 * Active notifications depend on the nodes to which we are listening.
	 * </p>
	 * 
	 * @param modifiedNodes
	 *            A modifiable set in which we store the nodes we are listening to and which have changes.
	 * @param hasCardinalityChanged
	 *            Whether or not the number of records have changed (creation or deletion of records).
	 */
	private List<AdaptationModificationHandler> handleDiffNotifications(PvrDifferenceContext info,
			DcsDiffTable diffTable,
			List<PvrTaskInstance> someTasks,
			Set<SchemaNode> modifiedNodes,
			boolean hasCardinalityChanged) {
		// Outside NOTIFY there are no notification handlers, and modifiedNodes stays empty.
		if (info.step != PvrStep.NOTIFY)
			return new ArrayList<>();

		SchemaNode tableNode = diffTable.getRight().getTableNode();
		// The table node is notified at NOTIFY whenever the table has differences.
		info.getNotifyCtx().notifyNodeChange(Collections.singleton(tableNode));
		// A record count change is reported as one insert/delete notification, and nodes are not
		// checked record by record.
		if (hasCardinalityChanged) {
			info.getNotifyCtx().notifyInsertDelete();
			return new ArrayList<>();
		}
		Set<TNode> toNotify = new HashSet<>();
		for (PvrTaskInstance task : someTasks) {
			if (!(task.getAction() instanceof PvrActionForNotificationOnGlobalModify))
				continue;
			toNotify.add(task.getAction().getNodeToVisit());
		}
		if (toNotify.isEmpty())
			return new ArrayList<>();

		List<AdaptationModificationHandler> result = new ArrayList<>();
		// For each modified record, records every watched node that changed. Example: watching
		// {a,b}, record 1 changes a (set size 1 of 2) and record 2 changes b (size 2), so the
		// handler throws SkipHandlerException.
		result.add(
				recordDiff -> {
					for (TNode node : toNotify) {
						NodeDifference nodeDiff = recordDiff.getNodeDifference(node.getPathInAdaptation());
						if (nodeDiff == null)
							continue;

						boolean wasModified = modifiedNodes.add(node);
						// Only a node newly added can complete the set, so once all nodes are seen
						// the handler stops.
						if (wasModified && modifiedNodes.size() == toNotify.size()) {
							// All the nodes were modified so we no longer need to iterate over the diffs
							if (!toNotify.equals(modifiedNodes))
								throw new PreconditionFailure("The modifiedNodes set should not be changed outside of this loop.");
							// checkRecords catches this and removes the handler, so the later
							// records are not scanned.
							throw new SkipHandlerException();
						}
					}
				});
		return result;
	}

	/**
	 * Feeds every record difference to every handler; a handler that throws the too-many-messages
	 * or skip exception is dropped for the remaining records.
	 */
	private <HandlerT extends PvrDiffHandler<DiffT>, DiffT> void checkRecords(List<PvrHandlerFactory> recordTasks,
			Function<PvrHandlerFactory, HandlerT> createHandler,
			Iterator<? extends DiffT> diffIterator, List<HandlerT> recordActions) {
		// When a list is passed in, the new handlers are appended to it, so the caller's list is
		// changed.
		if (recordActions == null)
			recordActions = new ArrayList<>(recordTasks.size());

		// Gather the record-based actions
		for (PvrHandlerFactory task : recordTasks) {
			HandlerT handler = createHandler.apply(task);
			if (handler != null) {
				recordActions.add(handler);
			}
		}

		// Just abort if there are no task associated for the record-based processing
		if (recordActions.isEmpty())
			return;

		while (diffIterator.hasNext()) {
			final DiffT changedRecord = diffIterator.next();
			Iterator<HandlerT> iterator = recordActions.iterator();
			// All handlers were dropped on earlier records, so the rest of the iterator is left
			// unread.
			if (iterator.hasNext() == false)
				return;

			while (iterator.hasNext()) {
				try {
					HandlerT handler = iterator.next();
					handler.accept(changedRecord);
				} catch (RuntimeException ex) {
					if (PvrBridge.isTooManyMessagesException(ex) || ex instanceof SkipHandlerException) {
						// Remove this action for further iterations
						iterator.remove();
					} else {
						// Any other runtime exception aborts the pass.
						rethrowException(ex);
					}
				}

			}
		}
	}

	/**
	 * Check table cardinality on a dataset of the current functional snapshot
	 * 
	 * @param dataset
	 *            The dataset content holding the table to validate
	 * @param aTableNode
	 *            The table to validate
	 * @param aTablePersistence
	 *            The persistence corresponding the validated table node
	 */
	private void checkTableCardinalities(CfContent dataset,
			TNode aTableNode,
			PvrAbstractPersistenceScope aTablePersistence) {
		// Example: minOccurs 0 and maxOccurs Integer.MAX_VALUE cannot be violated, so no check or
		// deletion is queued.
		int minOccurs = aTableNode.getMinOccurs();
		int maxOccurs = aTableNode.getMaxOccurs();
		if (minOccurs == 0 && maxOccurs == Integer.MAX_VALUE)
			return;

		// Delete a potentially existing error message for this entity
		PvrActionDeleteValidationItem deletionOrder = PvrActionDeleteValidationItem.forConstraintsInTableNode(aTablePersistence, aTableNode);
		this.getActionDispatcher().add(deletionOrder);

		// The EMPTY part is used because only the cardinality is checked here, not the table's
		// constraints.
		VcvOnDatasetPersistent validationContext = new VcvOnDatasetPersistent(
				dataset,
				VFrPartForConstraintsToCheck.EMPTY,
				aTablePersistence, this.getPlanContext());

		VcvOnTNode tnodeContext = validationContext.getContextForTNode(aTableNode);
		// Assumes the on-the-fly validator of a table node is a table validator.
		VFrValidator_Table tableValidator = (VFrValidator_Table)

		aTableNode.getValidator().getValidatorForValidationOnTheFly();

		AdaptationTable table = dataset.getTable(aTableNode.getPathInSchema());
		tableValidator.checkTableCardinality(table, minOccurs, maxOccurs, tnodeContext);
	}

	final AdaptationHome getFunctionalDataspace() {
		return this.functionalDataspace;
	}

	final PvrPlanContext getPlanContext() {
		return this.planContext;
	}

	final AdaptationHome getCurrentFunctionalSnapshot() {
		return this.currentFunctionalSnapshot;
	}

	final DspDataspace getPreviousSourceSnapshotOrNull() {
		return this.previousSourceSnapshotOrNull;
	}

	final DspDataspace getNewSourceSnapshotOrNull() {
		return this.newSourceSnapshotOrNull;
	}

	final ValidationScope getValidationScope() {
		return this.validationScope;
	}

	/**
	 * The <code>Adaptation</code> for the dataset to validate retrieved using the task's "scope".
	 * <p>
	 * The equivalent <code>CfOccurrence</code> can be retrieved via
	 * {@link AdaptationBridge#toCfContent(Adaptation)}.
	 * </p>
	 * 
	 * @return <code>null</code> when the dataset couldn't be retrieved.
	 */
	Adaptation getValidatedDataset(PvrTaskInstance aTaskInstance) {
		// The dataset is looked up in the new source snapshot by the key from the task's scope.
		AdaptationReference datasetKey = aTaskInstance.getScope().getDatasetKey();
		return this.newSourceSnapshotOrNull.findAdaptationOrNull(datasetKey);
	}

	/**
	 * Builds a persistent validation context for the task's dataset in the new source snapshot,
	 * limited to the given part and tied to the task's persistence.
	 */
	VciForDataset getDatasetContext(PvrTaskInstance aTaskInstance, VFrPartToCheck part) {
		Adaptation dset = this.getValidatedDataset(aTaskInstance);
		return new VcvOnDatasetPersistent(
				AdaptationBridge.toCfContent(dset),
				part,
				aTaskInstance.getPersistence(),
				this.getPlanContext());
	}

}
