/*
 * Validates a constraint on differences, handling only diffs whose content changed on one of its
 * source nodes. The step picks the handler that getHandlerFactory builds. For DIFF_DELETE, each
 * relevant modification queues deletion of the constraint's validation items for the right-hand
 * content. For DIFF_CREATE, the constraint is checked again on that content through a
 * transient-content validator. The source nodes start with the constraint's node and can grow
 * through addLocalSourceNode.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.validation.VFrPartForConstraintsToCheck;
import com.daldador.adaptation.validation.VFrPartToCheck;
import com.daldador.adaptation.validation.VFrValidator;
import com.daldador.adaptation.validation.VFrValidator_TNode;
import com.daldador.adaptation.validation.VciContext;
import com.daldador.adaptation.validation.VciForDataset;
import com.daldador.adaptation.validation.VcvOnTable;
import com.daldador.adaptation.validation.persistence.PvrActionDeleteValidationItem;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.service.comparison.DifferenceBetweenContents;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An action that will perform a local validation on a differential/added set of data.
 */
final class PvrActionForLocalValidation extends PvrActionForDiffValidation
{
    /**
     * Returned directly by getDiffNodesToVisit, so callers see nodes added later.
     */
    private final List<TNode> localSourceNodes = new ArrayList<TNode>();
    
    /**
     * Built once per DIFF_CREATE handler: tabCtx is set when the node is inside a table, dsetCtx
     * otherwise, never both.
     */
    private static final class CreateItemInfo
    {
        private VcvOnTable tabCtx;
        private VciForDataset dsetCtx;
        private VFrValidator vfrValidator;
    }

    PvrActionForLocalValidation(ConstraintHolder aConstraint, PvrTaskPlaner.PvrStep aStep)
    {
        super(aConstraint,
              aConstraint.getTNode(),
              aStep);
        this.localSourceNodes.add(aConstraint.getTNode());
    }

    @Override
    public Collection<TNode> getDiffNodesToVisit()
    {
        return this.localSourceNodes;
    }
    
    public void addLocalSourceNode(TNode node)
    {
        // The contains check keeps each node once, but costs a linear scan per call.
        if (!this.localSourceNodes.contains(node))
            this.localSourceNodes.add(node);
    }

    private boolean hasChanged(DifferenceBetweenContents aDiff,
                               TNode aNode)
    {
        // A PvrCmpDataset is queried by node; other diffs are queried by path in adaptation.
        if (aDiff instanceof PvrCmpDataset)
            return ((PvrCmpDataset) aDiff).getNodeDifference(aNode) != null;
        
        if (aDiff.getNodeDifference(aNode.getPathInAdaptation()) != null)
            return true;

        // The terminal value node may differ from the node; its difference is checked as well.
        TNode terminalNode = aNode.getTerminalValueNode();
        // Example: a node whose terminal value node is a different node counts as changed if
        // either path has a difference.
        return (terminalNode != null && terminalNode != aNode) ?
                aDiff.getNodeDifference(terminalNode.getPathInAdaptation()) != null :
                false;
    }
    
    public boolean needToCheckContent(final DifferenceBetweenContents diff)
    {
        // A null diff or an empty dataset comparison always counts as needing a check.
        if (diff == null || diff instanceof PvrCmpDatasetEmpty)
            return true;
        
        for(TNode node : localSourceNodes)
        {
            if (hasChanged(diff, node))
                return true;
        }
        
        return false;
    }

    @Override
    PvrHandlerFactory getHandlerFactory(PvrTaskInstance aTaskInstance, PvrDifferenceVisitor aDiffVisitor)
    {
        final PvrActionForLocalValidation self = this;
        return new PvrHandlerFactory()
        {
            @Override
            public AdaptationModificationHandler getHandlerForAdaptationModification()
            {
                // Any step other than DIFF_DELETE or DIFF_CREATE makes the factory throw
                // IllegalStateException.
                if (self.step == PvrTaskPlaner.PvrStep.DIFF_DELETE)
                {
                    return aDiff -> {
                        if (!self.needToCheckContent(aDiff))
                            return;
                        self.deleteOldItems(aDiff.getContentOnRight(), aTaskInstance);
                    };
                }
                else if (self.step == PvrTaskPlaner.PvrStep.DIFF_CREATE)
                {
                    // Built once and shared by every diff the handler receives; no
                    // transient-content validator means no handler at all.
                    final CreateItemInfo ctx = self.getCreateItemInfo(aTaskInstance, aDiffVisitor);
                    if (ctx == null)
                        return null;
                    return aDiff -> {
                        if (!self.needToCheckContent(aDiff))
                            return;
                        self.createNewItems(aDiff.getContentOnRight(), ctx);
                    };
                }
                else
                    throw new IllegalStateException();
            }
        };
    }
    
    private void deleteOldItems(final Adaptation anAdaptation, PvrTaskInstance aTaskInstance)
    {
        // For a record, only items of this constraint on that primary key are deleted; for other
        // content, every item of the constraint is deleted.
        if (anAdaptation.isTableOccurrence())
        {
            aTaskInstance.getActionContainer()
                         .add(PvrActionDeleteValidationItem
                         .forConstraintInRecordNode(aTaskInstance.getPersistence(), this.nodeToValidate.getTableNode(),
                                                    anAdaptation.getOccurrencePrimaryKey(), this.nodeToValidate,
                                                    this.constraint.getConstraintKey(), true));
        }
        else
        {
            aTaskInstance.getActionContainer()
                         .add(PvrActionDeleteValidationItem
                         .forConstraint(aTaskInstance.getPersistence(), this.constraint.getConstraintKey()));
        }

    }
    
    private CreateItemInfo getCreateItemInfo(PvrTaskInstance aTaskInstance, PvrDifferenceVisitor aDiffVisitor)
    {
        // Prefers the terminal value node when there is one.
        TNode node = this.nodeToValidate.getTerminalValueNode() == null ? this.nodeToValidate : this.nodeToValidate.getTerminalValueNode();
        VFrValidator vfrValidator = node.getValidator().getValidatorForValidationOnTransientContent();
        if (vfrValidator == null)
        {
            return null;
        }

        VFrPartToCheck part = new VFrPartForConstraintsToCheck(Collections.singleton(this.constraint.getConstraintKey()));
        VciForDataset datasetCtx = aDiffVisitor.getDatasetContext(aTaskInstance, part);
        AdaptationTable tab = null;
        final CreateItemInfo result = new CreateItemInfo();
        result.vfrValidator = vfrValidator;
        // The table context comes from the validated dataset's table at the node's schema path.
        TNode tableNode = this.nodeToValidate.getTableTNode();
        if (tableNode != null)
        {
            tab = aDiffVisitor.getValidatedDataset(aTaskInstance).getTable(tableNode.getPathInSchema());
            VcvOnTable tableCtx = datasetCtx.getContextOnTable(tab);
            result.tabCtx = tableCtx;
        }
        else
            result.dsetCtx = datasetCtx;
        
        return result;
    }

    private void createNewItems(final Adaptation anAdaptation, final CreateItemInfo anInfo)
    {
        CfContent content = AdaptationBridge.toCfContent(anAdaptation);
        VciContext.VciForContent ctx;
        if (anInfo.tabCtx != null)
            ctx = anInfo.tabCtx.getContextForContent(content);
        else
            ctx = anInfo.dsetCtx.getContextForContent(content);
        // Only a VFrValidator_TNode is supported; any other validator throws
        // IllegalStateException.
        if (anInfo.vfrValidator instanceof VFrValidator_TNode)
        {
            VFrValidator_TNode validator = (VFrValidator_TNode) anInfo.vfrValidator;
            validator.checkDirectly(AdaptationBridge.toCfContent(anAdaptation), ctx);
        }
        else
            throw new IllegalStateException();
    }

}
