/*
 * Defines, as an abstract type, the operations on a persisted validation report. Reads cover
 * iterators and counts by severity, by record, node or constraint, and over threshold items and
 * threshold statistics. Writes go only through executeAction, the one method given a
 * ProcedureContext. The constructor is package-private, so subclasses can only be declared in this
 * package.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Collection;

public abstract class PvrDataset {

    PvrDataset() {
    }

    /**
     * Severities are passed as byte codes in this method and the other severity-based ones.
     */
    abstract ValidationItemsIterator getIterator(byte aSeverity);

    abstract int getSeverityCount(byte aSeverity);

    abstract IteratorUtils.AutoIterator<ValidationItem> getIteratorForRecord(Adaptation anAdaptation);

    /**
     * Same as the one-argument version but narrowed by the given query filter.
     */
    abstract IteratorUtils.AutoIterator<ValidationItem> getIteratorForRecord(Adaptation anAdaptation, PvrDatasetQuery.PvrQueryFilter aFilter);

    abstract IteratorUtils.AutoIterator<ValidationItem> getIteratorForNode(Adaptation anAdaptation, TNode aNode);

    abstract IteratorUtils.AutoIterator<ValidationItem> getIteratorForConstraint(ConstraintKey aConstraint, byte aSeverity);

    abstract void executeAction(PvrActionForValidationDataset aValidatonDataset,
            ProcedureContext aContext) throws ConstraintViolationException, OperationException;

    abstract void debugContent(StringBuilder aBuilder);

    /**
     * The boolean chooses whether nodes below aNode count too, besides aNode itself.
     */
    abstract Severity getHigherSeverityOnNode(TNode aNode,
            Adaptation aConcernedRecord, boolean inludeDescendants);

    /**
     * @return - the validation dataset, or null if there is none.
     */
    abstract DstDataset getValidationDatasetOrNull();

    abstract PvrThresholdStatistics getThresholdStatistics(int aThreshold);

    abstract IteratorUtils.AutoIterator<ValidationItem> getThresholdItemIterator();

    abstract boolean hasThresholdItems();

    protected abstract Collection<ConstraintKey> getThresholdReachedConstraints();
}
