package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.PvrActionContainer;
import com.daldador.adaptation.validation.PvrPlanContext;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.ValidationScopeDataset;
import com.daldador.adaptation.validation.ValidationScopeTable;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Regroups a {@link PvrTask} with the target dataset and the plan context to be
 * executed.
 */
public final class PvrTaskInstance {
	private final PvrTask task;
	private final CfDatasetKey containerDataset;
	private final PvrScopePlanContext persistenceCtx;
	private PvrScopePlanContext notifyCtx;
	private List<PvrTaskInstance> notifyTasks; // null => only simple validation required
	private final PvrActionContainer actionContainer;

	/**
	 * Both the task and the scope plan context are required. A context without a persistence is
	 * rejected here, so getPersistence() and getScope() can rely on one. A null context fails at
	 * the check itself.
	 */
	public PvrTaskInstance(PvrTask aTask, CfDatasetKey aContainer, PvrScopePlanContext aScopePlanContext, PvrActionContainer aActionContainer) {
		this.containerDataset = aContainer;
		this.task = aTask;
		this.persistenceCtx = aScopePlanContext;
		this.actionContainer = aActionContainer;
		if (this.persistenceCtx.getPersistence() == null) {
			throw new IllegalArgumentException("The scope plan context must be associated with a persistence.");
		}
	}

	/**
	 * Initialize notification context.
	 * 
	 * @return true if incremental detection, false otherwise
	 */
	public boolean initNotificationContext(PvrPlanContext aPlanContext, CfRepository aRepository, HomeKey prevSnapshotKey, DspDataspace prevSnapshot) {
		// With no previous snapshot key, notifyCtx stays null, so this instance cannot serve as a
		// notify task for hasChangeBeenDetected.
		if (prevSnapshotKey == null) {
			// initial validations only
			return false;
		}
		ValidationScope notifyScope;
		TNode nodeToVisit = task.getAction().getNodeToVisit();
		// For a table or record-level node, the notification scope is narrowed to that table in
		// the previous snapshot. Any other node uses the whole dataset.
		if (nodeToVisit.isTableNode() || nodeToVisit.isTableOccurrenceNode()) {
			notifyScope = new ValidationScopeTable(aRepository, prevSnapshotKey, containerDataset.getDatasetName(),
					nodeToVisit.getTableNode().getPathInSchema());
		} else {
			notifyScope = new ValidationScopeDataset(aRepository, prevSnapshotKey, containerDataset.getDatasetName());
		}
		this.notifyCtx = aPlanContext.getScopePlanContext(notifyScope);
		// notifyCtx is still set and marked as source unavailable before returning false, so
		// notify tasks that read it see the unavailability.
		if (prevSnapshot == null) {
			this.notifyCtx.notifySourceUnavailable();
			return false; // so we do not use notifications
		}
		return true;
	}

	AdaptationReference getDataset() {
		return this.containerDataset.getDatasetName();
	}

	public PvrAbstractPersistenceScope getPersistence() {
		return this.persistenceCtx.getPersistence();
	}

	/**
	 * Container of the dataset and of all constraint violations from the validation
	 * task
	 */
	public PvrActionContainer getActionContainer() {
		return this.actionContainer;
	}

	public ValidationScope getScope() {
		return getPersistence().getScope();
	}

	boolean needToBeExecuted() {
		return this.task.getAction().needToBeExecuted(this);
	}

	PvrAction getAction() {
		return this.task.getAction();
	}

	TNode getTableNodeOrNull() {
		return this.task.getTableNodeOrNull();
	}

	public PvrTask getTask() {
		return this.task;
	}

	@Override
	public String toString() {
		return new OToString(this).appendKeyValue("dataset", // $NON-NLS-1$
				this.containerDataset)
				.appendKeyValue("task", this.task) // $NON-NLS-1$
				.finish();
	}

	/**
	 * Returns the current status of the action's constraint in the persistence
	 * context.
	 */
	public PvrPlanContext.ConstraintStatus getConstraintStatus() {
		// This requires the action to carry a constraint holder; a null holder throws
		// NullPointerException.
		ConstraintKey constraintKey = getAction().getConstraintHolderOrNull().getConstraintKey();
		return this.persistenceCtx.getConstraintStatus(constraintKey);
	}

	public PvrScopePlanContext getPersistencePlanContext() {
		return this.persistenceCtx;
	}

	public void populateNotifyTasks(Map<PvrTask, PvrTaskInstance> notifyInstances) {
		// do not check if incremental validation: case where there are only initial
		// validations
		PvrAction action = task.getAction();
		if (!(action instanceof PvrActionForConstraint)) {
			this.notifyTasks = null;
			return;
		}
		// notifyTasks stays null unless the action is a constraint action with a notify list. Null
		// makes hasChangeBeenDetected always report a change.
		PvrActionForConstraint constraintAction = (PvrActionForConstraint) action;
		if (constraintAction.getNotifyTasks() == null) {
			this.notifyTasks = null;
			return;
		}
		// An empty notify list yields an empty list here. hasChangeBeenDetected then returns
		// false.
		this.notifyTasks = new ArrayList<>();
		for (PvrTask notifyTask : constraintAction.getNotifyTasks()) {
			PvrTaskInstance notifyInstance = notifyInstances.get(notifyTask);
			// A single unresolved notify task drops the whole list, falling back to always
			// re-validating rather than trusting a partial set.
			if (notifyInstance == null) {
				// a notification task to take into consideration does not have a
				// corresponding task instance
				this.notifyTasks = null;
				return; // we don't do a more restrictive validation since at least one task introduces
						// uncertainties
			}
			this.notifyTasks.add(notifyInstance);
		}
	}

	/**
	 * Null notifyTasks means "assume changed". An empty list means "nothing can change", so it
	 * returns false.
	 */
	public boolean hasChangeBeenDetected() {
		if (this.notifyTasks == null) {
			return true; // can be because of undetermined or only
							// initial validations
		}
		for (PvrTaskInstance notifyTask : this.notifyTasks) {
			// This reads the notify instance's own notifyCtx. That instance must have had
			// initNotificationContext called with a non-null snapshot key, or notifyCtx is null.
			if (notifyTask.notifyCtx.checkNotifyTask(notifyTask.getTask())) {
				return true;
			}
		}
		return false;
	}
	
	

}
