/*
 * Recomputes the severity counts in the statistics table of a validation dataset and writes them
 * through the procedure context. execute does nothing when no validation dataset exists yet.
 * Otherwise it refreshes the counts first and then persists them, so the stored values are the
 * refreshed ones.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

public final class PvrActionForUpdatingSeverityCount extends PvrActionForValidationDataset
{
	public PvrActionForUpdatingSeverityCount(PvrAbstractPersistenceScope aPersistence)
	{
		super(aPersistence);
	}

	@Override
	void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext) throws ConstraintViolationException, OperationException
	{
		DstDataset pvrDataSet = aPvrDataset.getValidationDatasetOrNull();
		// With no validation dataset, there are no counts to refresh, and nothing is written.
		if (pvrDataSet == null)
			return;
		aPvrDataset.getTable_Statistics().updateSeverityCount();
		aPvrDataset.getTable_Statistics().persistChanges(aContext);
	}

	@Override
	public boolean needsStatusUpdateAsFirstAction()
	{
		return true;
	}

	@Override
	public boolean mayAvoidValidationDataspaceCreation()
	{
		// Returns false, unlike every other action in this package.
		return false;
	}
}
