/*
 * Checks a dataset's blocking constraints when it is created or updated by walking the change
 * units and applying each target node's blocking facets to its new value. checkCreate builds a
 * change set for the whole new dataset and checks it unless the unit of work disables blocking
 * constraints. Updates arrive through the inherited checkUpdate hooks, and the ignore hook does
 * nothing. This checker never reports too many messages.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfCreateInstance;
import com.daldador.adaptation.UowCfUpdate;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValidationItemsIterator;
import com.valbenia.cce.validation.constraint.TNodeFacets;
import com.valbenia.schema.ConstraintViolationException;

import java.util.Collections;

/**
 * Checks the blocking constraints of a dataset when it is created or updated.
 * 
 * <h3>Implementation details</h3>
 * 
 * <p>
 * For each changed node of the dataset that has blocking constraints, these constraints
 * are checked on the new value.
 * </p>
 */
public final class VFrImmediateCheckerOnInstance
    extends VFrImmediateCheckerAbstract    {


    
    

    /**
     * Creates a checker on the specified dataset.
     */
    protected VFrImmediateCheckerOnInstance(CfContent anInstance) {
        super(anInstance);
    }


    /**
     * Checking the blocking facets when creating an instance.
     */
    public final static void checkCreate(final UowCfCreateInstance aUnitOfWork) throws ConstraintViolationException
    {   
        CfContent newInstance=aUnitOfWork.exec_getCreatedContent();
        // Building a change set for the new dataset lets creation reuse the same per-unit check as
        // an update.
        CfnChangeSet changeSet=new CfnChangeSet(true);
        changeSet.computeChangeSetForNewDataSet(newInstance);
        VFrImmediateCheckerOnInstance checker = new VFrImmediateCheckerOnInstance(newInstance);
        // The checker is built before this test, so when blocking constraints are disabled
        // creation returns without any check.
        if (aUnitOfWork.isBlockingConstraintsDisabled()) {
            return;
        }

        checker.checkCreate_verifyBlockingConstraints(changeSet,newInstance,aUnitOfWork);
    }

    private void checkCreate_verifyBlockingConstraints(CfnChangeSet aChangeSet,
                                                       CfContent aNewInstance,
                                                       UnitOfWork aUnitOfWork)
    {
        verifyBlockingConstraints(aChangeSet, aNewInstance,aUnitOfWork);
    }
    /**
     * Checking the blocking facet on blocking nodes based on the change-set.
     */
    @Override
    protected void checkUpdate_verifyBlockingConstraints(CfnChangeSet aChangeSet,
                                                 CfContentHolder aContent,
                                                 UowCfUpdate aUnitOfWork) throws ConstraintViolationException{
        // The check uses the holder's dataset, which already has the change set applied.
        verifyBlockingConstraints(aChangeSet,aContent.getAdaptationInstance(),aUnitOfWork);
    }

    /**
     * With blocking constraints disabled, a dataset update is not checked at all.
     */
    @Override
    protected void checkUpdate_ignoreBlockingConstraints(CfContentHolder aContent,
                                                 UowCfUpdate aUnitOfWork){
    }

    private void verifyBlockingConstraints(CfnChangeSet aChangeSet,
                                   CfContent anInstance,
                                   UnitOfWork aUnitOfWork){
        // A null change set means no node changed, so there is nothing to check.
        if (aChangeSet == null) {
            return;
        }
        for (final CfnChangeUnit unit : aChangeSet.asIterable()){
            TNode tnode = unit.getTargetNode();
            TNodeFacets tnodeFacets = tnode.getFacetsValidationPlan();
            // Nodes without blocking constraints are skipped before any facet is evaluated.
            if (!tnodeFacets.hasBlockingConstraints()){
                continue;
            }
            // Each unit's source value is checked against its node's blocking facets, with the
            // dataset passed as context.
            tnodeFacets.checkBlockingConstraintsOnNewValueSet(unit.getSourceValue(false),anInstance);
        }
    }

    @Override
    public boolean hasConstraintsWithTooManyMessages() {
        return false;
    }

    @Override
    public ValidationItemsIterator getTooManyMessagesItems() {
        return new ValidationItemsIterator(Collections.emptyList());
    }

}
