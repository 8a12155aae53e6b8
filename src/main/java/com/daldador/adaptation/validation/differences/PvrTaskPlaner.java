/*
 * Builds the incremental validation plan for one dataset root or table node. The constructor first
 * walks the node tree and gathers, into constraintInfos, every constraint holder tied to nodes of
 * the planned node's table: those from reverse validation dependencies, from facets and from
 * logical link value functions. It then adds the full-table task for a table node and, for each
 * gathered constraint, its notification tasks and its global and local validation tasks. Tasks not
 * tied to a constraint go to commonTasks, while the others stay in each PvrConstraintInfo and are
 * exposed by getConstraintsWithTasks. The debug methods print tasks grouped by step, dataset and
 * table.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.ReverseDependenciesHolder;
import com.daldador.base.schema.dependency.validation.VdpDependencyInterDataset;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;
import com.daldador.boot.VM;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.TableRefFacetWithDependencies;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.info.SchemaFacet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Plans the incremental validation.
 */
public final class PvrTaskPlaner {
	/**
	 * Sorted from left to right in validation execution order
	 */
	public enum PvrStep {
		/**
		 * For initial validation
		 */
		INITIAL(0, false),
		/**
		 * Groups all notifications.
		 */
		NOTIFY(1, false),
		/**
		 * Detects deletions only: records or rows.
		 */
		DIFF_DELETE(2, true),
		/**
		 * Deals with global validations after deletions
		 */
		GLOBAL_DELETE(3, true),
		/**
		 * Detects modification + creations: records or rows.
		 */
		DIFF_CREATE(4, true),
		/**
		 * Deals with global validations + creations
		 */
		GLOBAL_CREATE(5, true);

		/**
		 * The differential steps.
		 */
		final static List<PvrStep> DIFF = Arrays.asList(PvrStep.DIFF_DELETE, PvrStep.DIFF_CREATE);

		/**
		 * Ordering index used by after; dumpTasks also uses it as the prefix of each step header.
		 */
		final int phaseIdx;
		/**
		 * Whether validation depends on the full table validation.
		 */
		final boolean dependsOnFullTableValidation;

		private PvrStep(int aPhaseIdx, boolean aDependsOnFullDeleteOnTable) {
			this.phaseIdx = aPhaseIdx;
			this.dependsOnFullTableValidation = aDependsOnFullDeleteOnTable;
		}

		/**
		 * Strict comparison, so a step is never after itself: GLOBAL_DELETE.after(DIFF_DELETE) is
		 * 3 > 2, true, but DIFF_DELETE.after(DIFF_DELETE) is false.
		 */
		public boolean after(PvrStep aStep) {
			return this.phaseIdx > aStep.phaseIdx;
		}

		public boolean isDiffStep() {
			return this == DIFF_DELETE || this == DIFF_CREATE;
		}

		public boolean isGlobalStep() {
			return this == GLOBAL_DELETE || this == GLOBAL_CREATE;
		}
	}

	/**
	 * One info per constraint holder: computeIfAbsent reuses the existing entry when a holder is
	 * reached through several dependencies, facets or functions.
	 */
	private final Map<ConstraintHolder, PvrConstraintInfo> constraintInfos = new HashMap<>();
	private final TNode node;
	/**
	 * Set to false after the record creation and deletion tasks are added, so several constraints
	 * on table occurrence nodes share a single pair of these tasks.
	 */
	private boolean addDependenciesOnInsertAndDeleteForTable = true; // done only the first time
	/**
	 * Tasks not owned by any constraint, such as full-table validation and record creation or
	 * deletion; declared as ArrayList so shrink can trim it.
	 */
	private final ArrayList<PvrTask> commonTasks = new ArrayList<>();

	public PvrTaskPlaner(TNode aNode) {
		if (aNode == null) {
			throw new IllegalArgumentException("A node must be specified.");
		}
		// Only a dataset root or a table node may be planned; any other node is rejected before
		// any state is built.
		if (!aNode.isRoot() && !aNode.isTableNode()) {
			throw new IllegalArgumentException("Specified node must be a dataset root or table node.");
		}
		this.node = aNode;

		// Compute tasks

		collectDependenciesForTNodeRecursively(aNode);
		// Collection must be complete before this point, because the loop below iterates
		// constraintInfos; the full-table task is added before any record creation or deletion
		// task.
		addTasksForFullTableValidation();
		for (PvrConstraintInfo constraintInfo : this.constraintInfos.values()) {
			// Collect constraint validation
			addTasksForConstraint(constraintInfo);
		}
	}

	/**
	 * The internal list is returned as is, so changes made by a caller are seen by this planner.
	 */
	public List<PvrTask> getCommonTasks() {
		return commonTasks;
	}

	/**
	 * Recursively collects the constraints and their reverse validation
	 * dependencies for the nodes of the same table as the planned node.
	 * 
	 * @param aNode
	 */
	private void collectDependenciesForTNodeRecursively(TNode aNode) {
		// For a table node the occurrence root is visited first, then the children; the recursion
		// reaches every subtree before the table check below filters this node.
		if (aNode.isTableNode()) {
			this.collectDependenciesForTNodeRecursively(aNode.getOccurrenceRootNode());
		}
		for (SchemaNode child : aNode.getNodeChildren()) {
			collectDependenciesForTNodeRecursively((TNode) child);
		}
		// Identity comparison of table nodes: a node contributes only when it belongs to the same
		// table as the planned node, although its children were already visited above.
		if (this.node.getTableNode() != aNode.getTableNode()) {
			return;
		}

		// Add dependencies

		ReverseDependenciesHolder reverseDependencies = aNode.getReverseValidationDependencies();
		for (VdpDependencyLink dependency : reverseDependencies.getAllDependencies()) {
			// Dependencies without a constraint holder cannot produce a constraint task and are
			// skipped.
			if (dependency.getConstraintHolder() == null) {
				continue;
			}
			// Several dependencies of the same holder accumulate in a single info.
			this.constraintInfos.computeIfAbsent(dependency.getConstraintHolder(), k -> new PvrConstraintInfo(dependency.getConstraintHolder())).add(dependency);
		}

		// Search for facets

		Iterator<SchemaFacet> facetsIterator = aNode.getFacets();
		while (facetsIterator.hasNext()) {
			SchemaFacet docFacet = facetsIterator.next();
			// The cast requires every facet of these nodes to be an RtcFacet; any other facet type
			// throws ClassCastException.
			RtcFacet facet = (RtcFacet) docFacet;
			// register only if it is not yet registered
			this.constraintInfos.computeIfAbsent(facet, k -> new PvrConstraintInfo(facet));
		}

		// Search for value function

		ValueFunction function = aNode.getValueFunction();
		// A logical link value function is planned like a constraint, keyed by the function
		// itself.
		if (function instanceof SncCfLogicalLinkFunction) {
			final SncCfLogicalLinkFunction linkFunction = (SncCfLogicalLinkFunction) function;
			this.constraintInfos.computeIfAbsent(linkFunction, k -> new PvrConstraintInfo(linkFunction));
		}
	}

	private void addTasksForConstraint(PvrConstraintInfo aConstraintInfo) {
		ConstraintHolder constraint = aConstraintInfo.getConstraint();
		// A missing constraint or a constraint on a node with validation disabled yields no task
		// at all.
		if (constraint == null) {
			return;
		}
		TNode constraintNode = constraint.getTNode();
		if (constraintNode.isValidationDisabled()) {
			return;
		}
		PvrConstraintPlan validationPlan = aConstraintInfo.computeValidationPlan();

		// 1) Does the global validation

		if (validationPlan.getGlobalValidation() != null && validationPlan.getConstraintInfo().isForUnknownDependency()) {
			for (PvrAction globalAction : validationPlan.getGlobalValidation()) {
				this.addTask(new PvrTask(PvrTaskSubjectSameDataset.INSTANCE, globalAction), aConstraintInfo);
			}
			// only a global validation without any differential optimization
			return;
		}

		// 2) Compute all notifyTasks

		if (!constraintNode.isTableNode()) {
			// Done before addTasksForDependencies below reads the info's dependencies.
			aConstraintInfo.addDependencyToCurrentNode();
		}
		// This single list instance is handed to every global and local action of the constraint
		// by addTasksForDatasets, so they all share the same notification tasks.
		List<PvrTask> notifyTasks = new ArrayList<>();
		// addTasksForDependencies will take care of updating notifyTasks
		addTasksForDependencies(aConstraintInfo, validationPlan, notifyTasks);

		// Record creation and deletion tasks for the table
		if (constraintNode.isTableOccurrenceNode()) {
			TNode tableNode = constraintNode.getTableTNode();
			// The tasks are attached to the table node of the occurrence, not to the constraint
			// node.
			if (this.addDependenciesOnInsertAndDeleteForTable) { // once for all
				this.commonTasks.add(new PvrTask(PvrTaskSubjectSameDataset.INSTANCE, new PvrActionForRecordCreation(tableNode)));
				this.commonTasks.add(new PvrTask(PvrTaskSubjectSameDataset.INSTANCE, new PvrActionForRecordDeletion(tableNode)));
				this.addDependenciesOnInsertAndDeleteForTable = false;
			}
		}

		// 3) Does the diff validation: rely on the populated notifyTasks

		addTasksForDatasets(validationPlan, notifyTasks);
	}

	private void addTask(PvrTask aTask, PvrConstraintInfo aConstraintInfo) {
		aConstraintInfo.addTask(aTask);
	}

	/**
	 *
	 * Also populates the notifyTasks list by creating notify tasks on dependencies
	 * 
	 * @param aConstraintInfo Constraint info.
	 * @param aConstraintPlan Constraint plan.
	 * @param notifyTasks     Accumulator
	 */
	private void addTasksForDependencies(PvrConstraintInfo aConstraintInfo, PvrConstraintPlan aConstraintPlan, List<PvrTask> notifyTasks) {

		// - one notification for simple dependencies
		Collection<VdpDependencyLink> dependencyList = aConstraintInfo.getDependencies();
		// First pass: one source-unavailable notification per dependency whose source subject has
		// a dataspace key; subjects without one get no such task.
		for (VdpDependencyLink dependency : dependencyList) {
			PvrTaskSubject sourceSubject = getTaskSubjectForSource(dependency);
			if (sourceSubject.getDataspaceKey() == null) {
				continue;
			}
			PvrActionForNotification notifyAction = new PvrActionForSourceUnavailableNotification(dependency.getTargetNode(), dependency);
			PvrTask task = new PvrTask(sourceSubject, notifyAction);
			this.addTask(task, aConstraintInfo);
			notifyTasks.add(task);
		}

		// For a table reference facet the second pass covers only its filter dependencies; for any
		// other constraint the same dependencies are visited again for change notifications.
		if (aConstraintInfo.getConstraint() instanceof TableRefFacetWithDependencies) {
			dependencyList = ((TableRefFacetWithDependencies) aConstraintInfo.getConstraint()).getFilterDependencies();
		}
		for (VdpDependencyLink dependency : dependencyList) {
			PvrActionForNotification notifyAction = getActionForDependency(dependency, aConstraintPlan);
			// Null means either no notification is needed or the dependency was folded into a
			// local action.
			if (notifyAction == null) {
				continue;
			}

			PvrTaskSubject sourceSubject = getTaskSubjectForSource(dependency);
			PvrTask task = new PvrTask(sourceSubject, notifyAction);
			this.addTask(task, aConstraintInfo);
			notifyTasks.add(task);
		}
	}

	private PvrActionForNotification getActionForDependency(VdpDependencyLink aDependency, PvrConstraintPlan aConstraintPlan) {
		// Checked in this order, so a dependency matching several kinds gets only the first
		// matching action.
		if (aDependency.isDependencyToLocalModify()) {
			return getActionForLocalDependency(aDependency, aConstraintPlan);
		}
		if (aDependency.isDependencyToGlobalModify()) {
			return new PvrActionForNotificationOnGlobalModify(aDependency.getTargetNode(), aDependency);
		}
		if (aDependency.isDependencyToInsertDelete()) {
			return new PvrActionForNotificationOnInsertAndDelete(aDependency.getTargetNode(), aDependency);
		}
		// otherwise no notification is needed
		return null;
	}

	private PvrActionForNotification getActionForLocalDependency(VdpDependencyLink aDependency, PvrConstraintPlan aConstraintPlan) {
		// local dependencies can be dealt with locally when the main action is a local
		// validation
		if (aConstraintPlan.getLocalValidation().isEmpty() // no local action
				|| !ValidationHelper.areInSameTable(aDependency.getTargetNode(), aDependency.getDependentNode()) // not a local dependency
		) {
			return new PvrActionForNotificationOnGlobalModify(aDependency.getTargetNode(), aDependency);
		}

		// Only PvrActionForLocalValidation actions record the source node; other diff actions are
		// left unchanged, and returning null means no separate notify task is created.
		for (PvrActionForDiffValidation diffAction : aConstraintPlan.getLocalValidation()) {
			if (!(diffAction instanceof PvrActionForLocalValidation)) {
				continue;
			}
			((PvrActionForLocalValidation) diffAction).addLocalSourceNode(aDependency.getTargetNode());
		}
		return null; // => no notify action
	}

	/**
	 * Returns the subject containing the source of the given dependency.
	 * 
	 * @param aDependency the dependency; the same dataset is returned if it is not
	 *                    an inter-dataset dependency
	 */
	private PvrTaskSubject getTaskSubjectForSource(VdpDependencyLink aDependency) {
		// Example: an inter-dataset dependency with a null home key gives a subject in the same
		// dataspace, one with a home key gives a subject in that dataspace, and any other
		// dependency gives the shared same-dataset subject.
		if (!(aDependency instanceof VdpDependencyInterDataset)) {
			return PvrTaskSubjectSameDataset.INSTANCE;
		}
		AdaptationReference dataset = ((VdpDependencyInterDataset) aDependency).getContainer();
		HomeKey sourceHome = ((VdpDependencyInterDataset) aDependency).getContainerHomeKey();
		if (sourceHome == null) {
			return new PvrTaskSubjectDatasetInSameDataspace(dataset);
		}
		return new PvrTaskSubjectDatasetInDataspace(dataset, sourceHome);
	}

	private void addTasksForFullTableValidation() {
		// Dataset root planners get no full-table task.
		if (!this.node.isTableNode()) { // only for table policy
			return;
		}

		PvrAction action = new PvrActionForFullTableValidation(this.node);
		this.commonTasks.add(new PvrTask(PvrTaskSubjectSameDataset.INSTANCE, action));
	}

	/**
	 * Prepares the local and global validation actions of the given constraint plan.
	 */
	private void addTasksForDatasets(PvrConstraintPlan aConstraintPlan, List<PvrTask> notifyTasks) {
		PvrConstraintInfo constraintInfo = aConstraintPlan.getConstraintInfo();
		// Each global action must be a PvrActionForConstraint, otherwise the cast throws; all of
		// them receive the same notifyTasks list.
		for (PvrAction globalAction : aConstraintPlan.getGlobalValidation()) {
			// Set notification
			PvrActionForConstraint constraintAction = (PvrActionForConstraint) globalAction;
			constraintAction.setNotifyTasks(notifyTasks);
			this.addTask(new PvrTask(PvrTaskSubjectSameDataset.INSTANCE, globalAction), constraintInfo);
		}
		for (PvrAction action : aConstraintPlan.getLocalValidation()) {
			PvrActionForConstraint constraintAction = (PvrActionForConstraint) action;
			constraintAction.setNotifyTasks(notifyTasks);
			// A table reference action runs on the subject of its own dependency, which may be
			// another dataset; other local actions run on the same dataset.
			if (action instanceof PvrActionForTableRef) {
				VdpDependencyLink dep = action.getDependencyOrNull();
				PvrTaskSubject subj = this.getTaskSubjectForSource(dep);
				this.addTask(new PvrTask(subj, action), constraintInfo);
			} else {
				this.addTask(new PvrTask(PvrTaskSubjectSameDataset.INSTANCE, action), constraintInfo);
			}
		}
	}

	/**
	 * Only the capacity of commonTasks is trimmed; constraint infos are left as they are.
	 */
	public void shrink() {
		this.commonTasks.trimToSize();
	}

	// ---------------- DEBUG ---------

	/**
	 * For debugging only.
	 */
	public String debugPlan() {
		// Output requires both validation debug logging and the internal test mode; otherwise an
		// empty string is returned.
		if (!VM.log.validationIsDebug()) {
			return "";
		}
		if (!VM.getMode().isServerless_TestInternal()) {
			return ""; // NOSONAR
		}
		StringBuilder sb = new StringBuilder("Validation plan\n");
		sb.append("    for validating      " + this.node.getSchema() + "\n");
		sb.append("                        " + (this.node.isTableNode() ? this.node.getPathInSchema() //
				: "(dataset nodes)") //
				+ "\n");

		// Full plan: the common tasks plus the tasks of every constraint info.
		List<PvrTask> tasks = new ArrayList<>();
		tasks.addAll(this.commonTasks);
		this.constraintInfos.values().forEach(ci -> tasks.addAll(ci.getConstraintTasks()));
		sb.append("\nTasks:\n");
		sb.append(dumpTasks(tasks));

		sb.append("\nConstraints:\n");
		sb.append(debugConstraints());
		return sb.toString();
	}

	public String debugPartialPlan(Collection<PvrTask> aTaskList) {
		if (!VM.log.validationIsDebug()) {
			return "";
		}
		if (!VM.getMode().isServerless_TestInternal()) {
			return ""; // NOSONAR
		}
		StringBuilder sb = new StringBuilder("Validation plan\n");
		sb.append("    for partially validating      " + this.node + "\n");

		sb.append("\nTasks:\n");
		sb.append(dumpTasks(aTaskList));
		return sb.toString();
	}

	private String getConstraintDescription(ConstraintHolder aFacet) {
		if (aFacet == null) {
			return "null";
		}
		// Newlines in the node description are replaced by " | " so each constraint stays on one
		// output line.
		String facetDesc = "" + aFacet.toString();
		if (aFacet instanceof RtcFacet) {
			RtcFacet rtcFacet = (RtcFacet) aFacet;
			facetDesc += " dependencies: " + rtcFacet.getDependencyType();
			facetDesc += " " + rtcFacet.getTNode().toString().replaceAll("\n", " | ");
		}
		return facetDesc;
	}

	/**
	 * For debugging only.
	 */
	private String debugConstraints() {
		StringBuilder sb = new StringBuilder();
		// Sorting by description gives the same output order whatever the HashMap iteration order.
		ValidationHelper.fixIterationOrder(this.constraintInfos, Comparator.comparing(this::getConstraintDescription)).forEach((constraint, info) -> {
			sb.append("  " + this.getConstraintDescription(constraint)).append("\n");
			if (constraint instanceof TableRefFacetWithDependencies) {
				TableRefFacetWithDependencies ref = (TableRefFacetWithDependencies) constraint;
				ref.getTableRefDependencies().forEach(dep -> sb.append("  - (reference) ").append(dep).append("\n"));
				ref.getFilterDependencies().forEach(dep -> sb.append("  - (filter)    ").append(dep).append("\n"));
				// Shows the dependency to the constraint's own node, recorded by
				// addDependencyToCurrentNode.
				sb.append("  - (virtual)   ").append(info.getDependencyToCurrentNode()).append("\n");
			} else {
				ValidationHelper.fixIterationOrder(info.getDependencies(), Comparator.comparing(Object::toString))
						.forEach(dep -> sb.append("  - ").append(dep).append("\n"));
			}
		});
		return sb.toString();
	}

	/**
	 * Nested grouping: f4 groups by step header, f3 by container dataset, f2 by table, and f1
	 * prints each task sorted by its text, followed by the notify tasks of constraint actions; a
	 * DIFF_DELETE task is listed under the header "2: DIFF_DELETE".
	 */
	public static String dumpTasks(Collection<PvrTask> aTaskList) {
		StringBuilder sb = new StringBuilder();
		Consumer<Collection<PvrTask>> f1 = list -> {
			ValidationHelper.fixIterationOrder(list, Comparator.comparing(Object::toString)).forEach(task -> {
				sb.append("    - " + task + "\n");
				if (!(task.getAction() instanceof PvrActionForConstraint)) {
					return;
				}
				List<PvrTask> notifyTasks = ((PvrActionForConstraint) task.getAction()).getNotifyTasks();
				if (notifyTasks == null || notifyTasks.isEmpty()) {
					return;
				}
				sb.append("        notify tasks:\n");
				for (PvrTask notifyTask : ValidationHelper.fixIterationOrder(notifyTasks, Comparator.comparing(Object::toString))) {
					sb.append("        - " + notifyTask + "\n");
				}
			});
		};
		// Tasks without a table node are listed under "table (none)".
		Consumer<Collection<PvrTask>> f2 = list -> groupAndFormat(//
				list, //
				PvrTask::getTableNodeOrNull, //
				optNode -> "    table " + optNode.map(node -> ("" + node.getTableNode().getPathInSchema().format()).replaceAll("\n", " | ")).orElse("(none)") + "\n", //
				f1, sb);
		Consumer<Collection<PvrTask>> f3 = list -> groupAndFormat(//
				list, //
				PvrTask::getContainer, //
				optDataset -> "  " + optDataset.map(container -> container.getCompiledObjectStringForLog()).orElse("(none)") + "\n", //
				f2, sb);
		Consumer<Collection<PvrTask>> f4 = list -> groupAndFormat(//
				list, //
				task -> task.getAction().getStep().phaseIdx + ": " + task.getAction().getStep(), //
				optStep -> optStep.map(k -> k.toString()).orElse("(none)") + "\n", //
				f3, sb);
		f4.accept(aTaskList);
		return sb.toString();
	}

	private static <T, K> void groupAndFormat(//
			Collection<T> items, //
			Function<T, K> keyExtractor, //
			Function<Optional<K>, String> keyFormatter, //
			Consumer<Collection<T>> innerGroup, //
			StringBuilder sb) {
		// Null items and null keys both become Optional.empty, since groupingBy rejects null keys;
		// such groups are shown with the "(none)" header.
		Map<Optional<K>, List<T>> grouped = items.stream().collect(
				Collectors.groupingBy(item -> Optional.ofNullable(item == null ? null : keyExtractor.apply(item))));
		// Groups are ordered by their formatted header text; with single-digit phase indexes, "0:
		// INITIAL" sorts before "1: NOTIFY", matching execution order.
		Comparator<Optional<K>> cmp = Comparator.comparing(keyFormatter);
		ValidationHelper.fixIterationOrder(grouped, cmp).forEach((key, list) -> {
			sb.append(keyFormatter.apply(key));
			innerGroup.accept(list);
		});
	}

	/**
	 * Does not return constraints without tasks
	 */
	public Map<ConstraintKey, List<PvrTask>> getConstraintsWithTasks() {
		// A new map is built on each call, keyed by each holder's ConstraintKey.
		Map<ConstraintKey, List<PvrTask>> constraintsWithTasks = new HashMap<>();
		for (Map.Entry<ConstraintHolder, PvrConstraintInfo> entry : this.constraintInfos.entrySet()) {
			List<PvrTask> constraintTasks = entry.getValue().getConstraintTasks();
			// Constraints without tasks are skipped before the null check, so only a null holder
			// that has tasks triggers the exception.
			if (constraintTasks.isEmpty()) {
				continue;
			}
			if (entry.getKey() == null) {
				throw new IllegalStateException("Constraint may not be null!");
			}
			constraintsWithTasks.put(entry.getKey().getConstraintKey(), constraintTasks);
		}
		return constraintsWithTasks;
	}

	/**
	 * Creates a {@link PvrTask} performing the global validation of a new
	 * constraint.
	 * 
	 * @param aNewConstraint New constraint.
	 * @return The PVR task for that constraint.
	 */
	public static PvrTask getPvrTaskForNewConstraint(ConstraintKey aNewConstraint) {
		// A new constraint gets one plain global validation at the GLOBAL_CREATE step on the same
		// dataset; no notify tasks are attached here.
		TNode node = aNewConstraint.getNode();
		ConstraintHolder constraintHolder = (ConstraintHolder) aNewConstraint.getContainerProperty();
		PvrAction globalValidation = PvrActionForGlobalValidation.getAction(constraintHolder, node, PvrStep.GLOBAL_CREATE);
		return new PvrTask(PvrTaskSubjectSameDataset.INSTANCE, globalValidation);
	}

}
