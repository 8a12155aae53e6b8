/*
 * Stands in for a validation report that holds no items, so callers can use it like any other
 * report without checking for null. Every iterator it returns is empty, every count and threshold
 * check reports nothing, and every lookup of a dataset or severity gives null. The single shared
 * instance comes from empty(), and the private constructor keeps it the only one. The one call it
 * refuses is executeAction, which throws.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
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
import java.util.Collections;

final class PvrDatasetEmptyValidationReport extends PvrDataset {
	/**
	 * Created once when the class loads and handed out by empty(); the class keeps no state, so
	 * one instance serves every caller.
	 */
	private static final PvrDataset SINGLETON = new PvrDatasetEmptyValidationReport();
	private PvrDatasetEmptyValidationReport() {
	}
	
	@Override
	IteratorUtils.AutoIterator<ValidationItem> getIteratorForRecord(Adaptation aRecord) {
		return ValidationItemsIterator.empty();
	}
	@Override
	IteratorUtils.AutoIterator<ValidationItem> getIteratorForRecord(Adaptation aRecord, PvrDatasetQuery.PvrQueryFilter aFilter) {
		return ValidationItemsIterator.empty();
	}
	@Override
	IteratorUtils.AutoIterator<ValidationItem> getIteratorForNode(Adaptation aContainer, TNode aNode) {
		return ValidationItemsIterator.empty();
	}
	@Override
	IteratorUtils.AutoIterator<ValidationItem> getIteratorForConstraint(ConstraintKey aConstraintKey, byte aSeverityBitset) {
		return ValidationItemsIterator.empty();
	}
	@Override
	ValidationItemsIterator getIterator(byte aSeverityBitset) {
		return ValidationItemsIterator.empty();
	}
	@Override
	int getSeverityCount(byte aSeverityBitset) {
		// Zero whatever severity bits are asked for, which agrees with getIterator returning an
		// empty iterator for the same bits.
		return 0;
	}
	@Override
	void executeAction(
		PvrActionForValidationDataset aPvrOrder,
		ProcedureContext aContext)
		throws ConstraintViolationException, OperationException {
		// An empty report has no validation dataset to act on, so running an action here is
		// treated as a programming error.
		throw new ShouldNotBeCalledException("Should not be called on an empty validation report."); 
	}
	@Override
	void debugContent(StringBuilder aStringBuilder) {
	}
	@Override
	DstDataset getValidationDatasetOrNull() {
		// No validation dataset stands behind this report; callers must handle null.
		return null;
	}

	static PvrDataset empty() {
		return SINGLETON;
	}

	@Override
	Severity getHigherSeverityOnNode(TNode aNode, Adaptation aContent, boolean includeDescendants) {
		// Null means no severity for any node, whether or not descendants are included.
		return null;
	}
	@Override
	PvrThresholdStatistics getThresholdStatistics(int threshold) {
		// Unlike the shared empty iterators, a new statistics object is built on each call, from
		// the threshold alone.
		return new PvrThresholdStatistics(threshold);
	}
	@Override
	IteratorUtils.AutoIterator<ValidationItem> getThresholdItemIterator() {
		return IteratorUtils.AutoIterator.emptyIterator();
	}
	@Override
	boolean hasThresholdItems() {
		return false;
	}
	@Override
	protected Collection<ConstraintKey> getThresholdReachedConstraints() {
		return Collections.emptySet();
	}
}
