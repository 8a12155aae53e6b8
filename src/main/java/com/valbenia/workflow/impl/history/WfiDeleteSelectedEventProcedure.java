package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *
 * CONTRACT
 * The procedure deletes a selected batch of processes
 */
@SuppressWarnings("serial")
final class WfiDeleteSelectedEventProcedure extends WfiAbstractDeleteEventProcedure {
	
	
	/**
	 * Copying into a set drops duplicate selections.
	 */
	private final Set<Adaptation> selectedRecords = new HashSet<>();

	WfiDeleteSelectedEventProcedure(
            final Repository aRepository,
			final List<Adaptation> selectedRecords,
			final int aMainProcessMaxCount,
			final int aMainProcessBatchSize,
			final long aTimeout)
            throws OperationException {
		this.selectedRecords.addAll(selectedRecords);
		// Larger than the selection, so that the deletion ends after a single batch
		final int batchSize = selectedRecords.size() + 1;
		this.init(
				aRepository,
				null, // No date in this case.
				aMainProcessMaxCount,
				batchSize,
				aTimeout);
	}

	/**
	 * Return the processes that are selected to be removed.
	 */
	@Override
	Set<Adaptation> selectMainProcessesToDelete()
			throws OperationException
	{
		// Non-removable records are dropped from the field itself, and the returned set is that
		// same, now smaller, instance.
		final Iterator<Adaptation> selectedRecordsIterator = this.selectedRecords.iterator();
		while( selectedRecordsIterator.hasNext()){
			final Adaptation currentProcess = selectedRecordsIterator.next();
			if( !this.isProcessRemovable(currentProcess) ){
				selectedRecordsIterator.remove();
			}
		}

		return selectedRecords;
	}

}
