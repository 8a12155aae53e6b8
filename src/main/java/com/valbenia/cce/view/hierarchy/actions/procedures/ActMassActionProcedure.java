/*
 * Combines several procedures into one, so that they run against a single procedure context. The
 * first exception stops the remaining procedures and propagates to the caller.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures;

import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.List;

public final class ActMassActionProcedure implements Procedure
{
	private final List<? extends Procedure> atomicProcedures;

	public ActMassActionProcedure(List<? extends Procedure> atomicProcedures)
	{
		this.atomicProcedures = atomicProcedures;
	}

	/**
	 * Runs each atomic procedure in order within the given context.
	 */
	@Override
	public void execute(ProcedureContext context) throws Exception
	{
		for (Procedure p : atomicProcedures)
		{
			p.execute(context);
		}
	}
}
