/*
 * Contract for actions that run against a whole validation dataspace rather than one validation
 * dataset, writing through the given procedure context.
 */
package com.daldador.adaptation.validation.persistence;

import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

public interface PvrActionForValidationDataspace extends PvrAction
{
	void execute(PvrDataspaceImpl aPvrDataspace, ProcedureContext aContext) throws OperationException;
}
