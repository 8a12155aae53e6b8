/*
 * Base class for actions that work on the validation dataset of one persistence scope. It keeps
 * the scope given at construction and exposes it to subclasses, which supply execute.
 * needToBeExecuted defaults to true, and subclasses may override it to skip the work.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

public abstract class PvrActionForValidationDataset implements PvrAction
{
	private final PvrAbstractPersistenceScope persistence;

	protected PvrActionForValidationDataset(PvrAbstractPersistenceScope aPersistence)
	{
		super();
		this.persistence = aPersistence;
	}

	/**
	 * Package-private, so only classes in this package can implement or call it.
	 */
	abstract void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext) throws ConstraintViolationException, OperationException;

	public final PvrAbstractPersistenceScope getPersistence()
	{
		return this.persistence;
	}

	public boolean needToBeExecuted(PvrAbstractPersistenceScope aPersistenceScope)
	{
		return true;
	}
}
