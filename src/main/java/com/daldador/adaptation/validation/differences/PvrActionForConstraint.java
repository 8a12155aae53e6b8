/*
 * Holds a constraint and the node it validates for actions that check that constraint.
 * decideGlobalOrDiff picks, once per scope plan context, whether the constraint needs no
 * validation, a global validation or a validation on differences. It stores that choice under the
 * constraint key. The subclasses shown here then test the task instance's constraint status in
 * needToBeExecuted. The notify tasks, set at most once, are passed to the plan context to learn
 * whether a dependency changed.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.validation.PvrPlanContext;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Abstract base type for validation actions using a constraint.
 */
abstract class PvrActionForConstraint extends PvrAction
{
    protected final ConstraintHolder constraint;
    protected final TNode nodeToValidate;

    /**
     * Stays null until setNotifyTasks is called; whatever it holds, null included, is what
     * decideGlobalOrDiff passes to hasChangeBeenDetected.
     */
    private List<PvrTask> notifyTasks;

    PvrActionForConstraint(ConstraintHolder aConstraint, TNode aNodeToValidate)
    {
        this.constraint = aConstraint;
        this.nodeToValidate = aNodeToValidate;
    }
    
    @Override
    ConstraintHolder getConstraintHolderOrNull()
    {
        return constraint;
    }

    protected final ConstraintHolder getConstraint()
    {
        return this.constraint;
    }

    @Override
    TNode getNodeToVisit()
    {
        return this.nodeToValidate;
    }

    protected final void setNotifyTasks(List<PvrTask> someNotifyTasks)
    {
        // A second call throws, even with the same list; a call with null leaves the field null,
        // so a later call is still accepted.
        if (this.notifyTasks != null)
            throw new IllegalStateException();
        this.notifyTasks = someNotifyTasks;
    }

    protected final void decideGlobalOrDiff(PvrTaskInstance aTaskInstance, PvrPlanContext aContext)
    {
        PvrScopePlanContext scopePlanContext = aTaskInstance.getPersistencePlanContext();
        // Uses the overridable getter rather than the field, so an override returning null makes
        // the method leave without recording any status.
        final ConstraintHolder constraint = getConstraintHolderOrNull();
        if (constraint == null)
            return;

        // Check if decision already done
        if (scopePlanContext.getConstraintStatus(constraint.getConstraintKey()) != null)
            return;

        // The tests run in order and the first match wins: a table scope already validated gives
        // DO_NOT_VALIDATE even when the dependency is unknown.
        ValidationScope scope = aTaskInstance.getScope();
        PvrPlanContext.ConstraintStatus status;
        // 1. if table already validated, do not validate
        if ((scope.isTableScope()) && (scopePlanContext.hasTableBeenValidated()))
            status = PvrPlanContext.ConstraintStatus.DO_NOT_VALIDATE;
        // 2. If unknown dependency, mark as global validation
        else if (constraint.getDependencyType().isUnknownDependency())
            status = PvrPlanContext.ConstraintStatus.GLOBAL_VALIDATION;
        // 3. If changes detected on dependencies, mark as global validation, otherwise as diff validation
        else if (aContext.hasChangeBeenDetected(aTaskInstance, notifyTasks))
            status = PvrPlanContext.ConstraintStatus.GLOBAL_VALIDATION;
        else
            status = PvrPlanContext.ConstraintStatus.DIFF_VALIDATION;

        // mark status in plan context
        scopePlanContext.setConstraintStatus(constraint.getConstraintKey(), status);
    }

    /**
     * Returns the list exactly as set, or null if it was never set.
     */
    public final List<PvrTask> getNotifyTasks()
    {
        return this.notifyTasks;
    }


    /**
     * By default, same as {@link #getNodeToVisit()}.
     */
    @Override
    public Collection<TNode> getDiffNodesToVisit()
    {
        return Collections.singleton(this.nodeToValidate);
    }
}
