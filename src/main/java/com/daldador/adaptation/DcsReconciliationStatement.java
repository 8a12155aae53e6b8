package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;

/**
 * This class is used to specify the reconciliation of a source contribution.
 *
 */
@EBXInternalAPI
public abstract class DcsReconciliationStatement {

	protected DcsReconciliationStatement() {
		super();
	}
	
	/**
	 * Each subclass decides whether its pair of source and target changes is a conflict.
	 */
	public abstract boolean isConflict();
	
}
