package com.daldador.adaptation;

/**
 * The Persistence error constructed when a PersistenceException occurs during the unit of work
 * execution.
 */

public final class UowPersistenceError extends UowError {
	UowPersistenceError(String aMessage) {
		super(aMessage);
	}

	public UowPersistenceError(String aMessage, Throwable aThrowable) {
		super(aMessage, aThrowable);
	}

	/**
	 * Allow a visitor to add itself in a log.
	 */
	@Override
	public void addToPrinter(UnitOfWorkPrinter aPrinter) {
		// This error is written with the id Persistence.
		aPrinter.addErrorPersistence(this);
	}

	@Override
	public Throwable getErrorToLog(UnitOfWork anAction) {
		// The error is logged as itself, with its stack trace, since isStackTraceUseful returns
		// true.
		return this;
	}

	@Override
	public boolean isStackTraceUseful() {

		return true;
	}
}
