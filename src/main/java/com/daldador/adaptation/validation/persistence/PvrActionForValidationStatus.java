/*
 * Writes one validation status for the scope through PvrMetadata within the running procedure
 * context. The completed status is not written while the test probe simulates a failed validation;
 * every other status is written.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.ValidationProbeForTest;
import com.daldador.base.misc.OToString;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

/**
 * An action for updating the validation status.
 */
public final class PvrActionForValidationStatus extends PvrActionForValidationDataset
{
	private final PvrDatasetImpl.ValidationStatus status;

	public PvrActionForValidationStatus(PvrAbstractPersistenceScope persistenceScope, PvrDatasetImpl.ValidationStatus aStatus)
	{
		super(persistenceScope);
		
		this.status = aStatus;
	}

	@Override
	void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext) throws ConstraintViolationException, OperationException
	{
		// Skip writing the completed status when a failed validation is simulated.
		if (this.status == PvrDatasetImpl.ValidationStatus.VALIDATION_COMPLETED && ValidationProbeForTest.isSimulatingFailedValidation())
			return;
		PvrMetadata.setValidationStatus(this.status, aContext, getPersistence().getScope(), false);
	}

	@Override
	public String toString()
	{
		// Logs the scope in its compiled form along with the status this action writes.
		return new OToString(this).appendKeyValue("scope", getPersistence().getScope().getCompiledObjectStringForLog()).appendKeyValue("status", status).finish();
	}

	@Override
	public boolean needsStatusUpdateAsFirstAction()
	{
		// Returns false, so unlike the delete and severity-count actions, no status update is
		// requested before this action runs.
		return false;
	}

	@Override
	public boolean mayAvoidValidationDataspaceCreation()
	{
		return true;
	}

}
