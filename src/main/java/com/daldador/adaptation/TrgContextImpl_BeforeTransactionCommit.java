/*
 * Carries the table and the intermediate-commit flag to before-commit triggers, on top of the
 * session, dataspace and procedure context that the generic parent derives from the unit of work.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.BeforeTransactionCommitContext;

final class TrgContextImpl_BeforeTransactionCommit
		extends
		TrgContextImpl_Generic<UnitOfWork>
		implements
		BeforeTransactionCommitContext
{
	private final TblTable table;
	private final boolean intermediateCommit;
	
	TrgContextImpl_BeforeTransactionCommit (TblTable aTable,UnitOfWork uow,boolean isIntermediateCommit)
	{
		super(uow);
		table=aTable;
		intermediateCommit=isIntermediateCommit;
	}

	/**
	 * Returns null, since this context holds a table and a commit flag but no single record.
	 */
	@Override
	public ValueContext getOccurrenceContext()
	{
		return null;
	}

	@Override
	public TblTable getTable()
	{
		return table;
	}

	@Override
	public boolean isIntermediateCommit()
	{
		return intermediateCommit;
	}
	
}
