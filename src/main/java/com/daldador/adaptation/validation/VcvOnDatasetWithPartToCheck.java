/*
 * Wraps another dataset context so that the contexts created below it see a different
 * part-to-check condition. Only getPartToCheck answers from this object. Messages, snapshot state,
 * dataspace lookup, too-many-messages queries, and the creation of content, table and record
 * contexts all go straight to the wrapped parent. State such as reported messages therefore stays
 * with the parent rather than being split across wrappers.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;

/**
 * Only to propagate the {@link VFrPartToCheck} to lower contexts.
 */
final class VcvOnDatasetWithPartToCheck implements VciForDataset {

    /**
     * Every call except getPartToCheck is forwarded here; wrappers can be nested, each forwarding
     * to the next.
     */
    private final VciForDataset parent;
    /**
     * Returned in place of the parent's own condition.
     */
    private final VFrPartToCheck partToCheck;

    VcvOnDatasetWithPartToCheck(VciForDataset parent, VFrPartToCheck condition) {
        this.parent = parent;
        this.partToCheck = condition;
    }

    @Override
    public boolean isOnSnapshot() {
        return this.parent.isOnSnapshot();
    }

    @Override
    public VFrPartToCheck getPartToCheck() {
        return this.partToCheck;
    }

    @Override
    public VciContext.VciForContent getContextForContent(CfContent content) {
        return this.parent.getContextForContent(content);
    }

    @Override
    public void addMessage(
        ValidationReportItemSubject aSubject,
        UserMessage aMessage,
        Path aNodePath,
        ConstraintKey aConstraint,
        Exception originalException) {
        // Messages are not filtered by this wrapper's condition; they reach the parent exactly as
        // given.
        this.parent.addMessage(aSubject, aMessage, aNodePath, aConstraint, originalException);

    }

    @Override
    public boolean hasValidationItems(Path currentPath, CfContent currentContent) {
        return this.parent.hasValidationItems(currentPath, currentContent);
    }

    @Override
    public CfContent getDataset() {
        return this.parent.getDataset();
    }

    @Override
    public VcvOnTable getContextOnTable(AdaptationTable aTable) {
        // Table and record contexts are built by the parent, so the parent decides which dataset
        // context they are bound to.
        return this.parent.getContextOnTable(aTable);
    }

    @Override
    public VcvOnRecord getContextOnRecord(CfOccurrence aRecord, VcvOnTableFacet theParent) {
        return this.parent.getContextOnRecord(aRecord, theParent);
    }

    @Override
    public DspDataspace getHome(HomeKey aHomeKey) {
        return this.parent.getHome(aHomeKey);
    }

    @Override
    public boolean hasTooManyMessages(RtcFacet rtcFacet) {
        return this.parent.hasTooManyMessages(rtcFacet);
    }

    @Override
    public void notifyException() {
        this.parent.notifyException();
    }

}
