/*
 * Reports the outcome of a procedure run by reading the failure flag, error, date and action id
 * held by the UnitOfWork given at construction. It stores nothing else and derives nothing beyond
 * unwrapping and localizing the error.
 */
package com.daldador.adaptation;

import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureResult;

import java.util.Date;
import java.util.Locale;

final class ProcedureResultImpl implements ProcedureResult {

	private final UnitOfWork unitOfWork;


	public ProcedureResultImpl(UnitOfWork unitOfWork)
	{
		this.unitOfWork = unitOfWork;
	}


	@Override
	public boolean hasFailed()
	{
		return unitOfWork.exec_hasFailed();
	}


	@Override
	public OperationException getException()
	{
		return unitOfWork.exec_getError();
	}



	/**
	 * Returns the cause of the exception if it is a {@link ConstraintViolationException}, null otherwise.
	 */
	@Override
	public ConstraintViolationException getConstraintViolationException()
	{
		OperationException exception = getException();
		if (exception == null)
		{
			return null;
		}
		// Only the direct cause is checked, so a ConstraintViolationException nested further down
		// the cause chain yields null.
		Throwable cause = exception.getCause();
		if ( cause == null )
		{
			return null;
		}
		if ( cause instanceof ConstraintViolationException )
		{
			return (ConstraintViolationException) cause;
		}
		return null;
	}



	@Override
	public Date getExecutionTimestamp()
	{
		return unitOfWork.exec_getDate();
	}


	@Override
	public String getExecutionUUIDString()
	{
		return unitOfWork.exec_getActionId().format();
	}

	@Override
	public String getExceptionFullMessage(Locale aLocale) {
		// When no error was recorded, null is returned without any locale lookup.
		OperationException exception = getException();
		if (exception == null)
		{
			return null;
		}
		return exception.getMessageForLocale(aLocale);
	}
}
