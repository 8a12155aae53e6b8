package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.validation.PvrPlanContext;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.DifferenceBetweenContents;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

import java.util.Collection;
import java.util.Collections;

/**
 * An action that will be executed during persistent
 * validation report process. The actions are encapsulated in a task, see {@link PvrTaskInstance}.
 */

@EBXInternalAPI
public abstract class PvrAction
{
    /**
     * An exception used to indicate that a handler should be skipped.
     */
    public static final class SkipHandlerException extends RuntimeException
    {
    }
    
    /**
     * Callback given one difference of type T; throwing SkipHandlerException signals that this
     * handler should be skipped.
     */
    public interface PvrDiffHandler<T>
    {
        void accept(T aDiff);
    }

    public interface AdaptationModificationHandler
            extends PvrDiffHandler<DifferenceBetweenContents>
    {
    }

    public interface RecordCreationHandler
            extends PvrDiffHandler<ExtraOccurrenceOnRight>
    {
    }

    public interface RecordDeletionHandler
            extends PvrDiffHandler<ExtraOccurrenceOnLeft>
    {
    }

    public interface PvrHandlerFactory
    {
        /**
         * Default implementations that subclasses may override.
         * Each of these methods returns a handler for the corresponding diffs, or null.
         */
        default RecordDeletionHandler getHandlerForRecordDeletion()     { return null;}
        default RecordCreationHandler getHandlerForRecordCreation()     { return null;}
        default AdaptationModificationHandler getHandlerForAdaptationModification()   { return null;}
    }

    /**
     * Returns the model node this action visits.
     */

    abstract TNode getNodeToVisit();

    /**
     * The plan step during which this action runs.
     */
    abstract PvrTaskPlaner.PvrStep getStep();
    /**
     * Indicates if this task is related to a complete table validation (true), or
     * to more local changes (false)
     */

    boolean isTableAction()     { return false; }

    /**
     * Indicates if this action is a global validation on constraint.
     */
    boolean isGlobalValidation() { return false; }

    /**
     * Null by default, so decideGlobalOrDiff in PvrActionForConstraint returns early without
     * deciding a status; constraint-based and notification actions return their constraint.
     */
    ConstraintHolder getConstraintHolderOrNull()
    {
        return null;
    }

    /**
     * Null by default; notification actions return the dependency link they report.
     */
    VdpDependencyLink getDependencyOrNull()
    {
        return null;
    }

    /**
     * Tells whether this action should be executed for the given task.
     *
     * @return true: should execute for this task;
     * false: no execution for this task
     * @throws UnsupportedOperationException if the action is not supported
     */
    boolean needToBeExecuted(PvrTaskInstance aTaskInstance)
    {
        // Subclasses that are planned must override this, since this base version always throws.
        throw new UnsupportedOperationException("not yet implemented");
    }

    /**
     * Returns null or a factory providing the handlers for the differences.
     */

    PvrHandlerFactory getHandlerFactory(PvrTaskInstance aTaskInstance, PvrDifferenceVisitor aDiffVisitor)
    {
        // Null by default, meaning this action supplies no difference handlers for the task.
        return null;
    }

    /**
     * Executes this validation on the given complete dataset.
     *
     * @param aContainerDataset    current dataset 
     * @param aVisitor             the difference visitor
     * @param aPlanContext         the plan context
     */
    void executeOnTable(PvrTaskInstance aTask, CfContent aContainerDataset, PvrDifferenceVisitor aVisitor, PvrPlanContext aPlanContext)
    {
        // Only table actions such as PvrActionForFullTableValidation override this; this base
        // version always throws.
        throw new UnsupportedOperationException();
    }        

    @Override
    public String toString()
    {
        return new OToString(this).finish();
    }


    /**
     * Returns the nodes to visit.
     * <p>
     * By default, this contains only {@code getNodeToVisit()}.
     */
    public Collection<TNode> getDiffNodesToVisit()
        { return Collections.singleton( getNodeToVisit() ); }
}
