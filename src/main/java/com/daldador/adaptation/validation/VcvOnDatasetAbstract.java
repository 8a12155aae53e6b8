/*
 * Common base for dataset validation contexts, acting both as the dataset context and as the root
 * content context. It records whether the dataset's dataspace is a version, the part to check, and
 * the set of constraint keys found to have too many messages. It builds content, node and record
 * contexts that all point back to this object. Subclasses decide where messages go and how
 * dataspaces are looked up.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.HashSet;
import java.util.Set;

abstract class VcvOnDatasetAbstract
        implements
        VciForDataset,
        VciContext.VciForContent
{
    protected final CfContent dataset;
    /**
     * hasTooManyMessages looks a facet up here by its constraint key; subclasses fill the set
     * through addConstraintWithToManyMessages.
     */
    private final Set<ConstraintKey> constraintsWithTooManyMessages = new HashSet<>();
    private final boolean isOnSnapshot;
    private final VFrPartToCheck part;

    VcvOnDatasetAbstract(CfContent aDataset, VFrPartToCheck partsToCheck) {
        this.dataset = aDataset;
        this.part = partsToCheck;
        // Computed once: a context created on a version dataspace stays flagged as a snapshot.
        this.isOnSnapshot = aDataset.getHome().isVersion();
    }

    /**
     * Only logs the fatal message and the exception; adding it to a report is left to the caller.
     */
    protected final void handleFatal(UserMessage msg, ValidationReportItemSubject subject, Exception ex) {
        ValidationException.logException("Fatal error encountered during validation of dataset " + dataset.toStringId()
                + ". Message is:" + TextUtils.LINE_SEPARATOR
                + DisplayPolicyFactory.FOR_LOG.formatValidationMessage(msg, subject), ex);
    }

    protected final void addConstraintWithToManyMessages(ConstraintKey aConstraint) {
        this.constraintsWithTooManyMessages.add(aConstraint);
    }

    @Override
    public boolean isOnSnapshot() {
        return this.isOnSnapshot;
    }

    @Override
    public boolean hasValidationItems(Path currentPath, CfContent currentContent) {
        // Dataset contexts do not answer this query, so any call fails fast.
        throw new IllegalStateException("Should never be called.");
    }

    @Override
    public CfContent getDataset() {
        return this.dataset;
    }

    @Override
    public VFrPartToCheck getPartToCheck() {
        return part;
    }

    @Override
    public final VciContext.VciForContent getContextForContent(CfContent content) {
        // The content context has no parent, so its reference chain ends there and dataset
        // fallbacks apply.
        return new VcvOnCfContent(this, content, null);
    }

    @Override
    public final VcvOnTNode getContextForTNode(TNode tnode) {
        // Node contexts always sit under a content context on this dataset, so their references
        // resolve to the dataset's content.
        return this.getContextForContent(this.dataset).getContextForTNode(tnode);
    }

    @Override
	public VcvOnRecord getContextOnRecord(CfOccurrence aRecord,VcvOnTableFacet tableFacet) {
		return new VcvOnRecord(this, aRecord,tableFacet);
	}

	@Override
	public CfContent getContent() {
		return dataset;
	}

	@Override
	public VciForDataset getContextForDataset() {
		// This object is its own dataset context, so finer contexts that delegate upward end here.
		return this;
	}

    @Override
    public boolean hasTooManyMessages(RtcFacet rtcFacet)
    {
        return this.constraintsWithTooManyMessages.contains(rtcFacet.getConstraintKey());
    }
}
