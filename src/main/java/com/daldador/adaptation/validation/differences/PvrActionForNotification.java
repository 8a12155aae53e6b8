/*
 * Ties a node to one dependency link of a constraint at the NOTIFY step, so the planner can reach
 * both the link and its constraint holder. needToBeExecuted skips the action when the constraint
 * is not to be validated or will be fully revalidated. It also skips the action for a table scope
 * whose table has already been validated.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.validation.PvrPlanContext;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;
import com.valbenia.build.EBXInternalAPI;

/**
 * An action that notifies about a dependency of a constraint.
 */
@EBXInternalAPI
abstract class PvrActionForNotification extends PvrAction
{
    final TNode node;
    private final ConstraintHolder constraint;
    private final VdpDependencyLink dependency;

    PvrActionForNotification(TNode node, VdpDependencyLink dependency)
    {
        this.node = node;
        this.dependency = dependency;
        // The constraint comes from the dependency, so a null dependency throws
        // NullPointerException here.
        this.constraint = dependency.getConstraintHolder();
    }

    /**
     * Returns the notification step.
     */
    @Override
    PvrTaskPlaner.PvrStep getStep()
    {
        return PvrTaskPlaner.PvrStep.NOTIFY;
    }

    @Override
    TNode getNodeToVisit()
    {
        return this.node;
    }
    
    @Override
    VdpDependencyLink getDependencyOrNull()
    {
        return this.dependency;
    }

    @Override
    ConstraintHolder getConstraintHolderOrNull()
    {
        return this.constraint;
    }

    
    @Override
    boolean needToBeExecuted(PvrTaskInstance aTaskInstance)
    {
        // Skip if constraint is not to be validated or will be entirely revalidated
        PvrPlanContext.ConstraintStatus constraintStatus = aTaskInstance.getConstraintStatus();
        if (constraintStatus == PvrPlanContext.ConstraintStatus.DO_NOT_VALIDATE
                ||
                constraintStatus == PvrPlanContext.ConstraintStatus.REVALIDATE_BECAUSE_THRESHOLD_REACHED)
            return false;
        // Skip if table already verified
        return !(aTaskInstance.getScope().isTableScope()
                && aTaskInstance.getPersistencePlanContext().hasTableBeenValidated());
    }

}
