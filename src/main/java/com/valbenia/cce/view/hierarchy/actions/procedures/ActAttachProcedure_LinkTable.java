/*
 * Writes link values onto one existing target record. The LinkTableContext builds a value context
 * from the internal values, called with true as its flag, and the target record is modified with
 * that context. When the context comes back null nothing is written, and the procedure ends
 * without error.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures;

import com.daldador.adaptation.Adaptation;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.LinkTableContext;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.LinkTableInternalValues;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

/**
 * For a link-table attach, updates the target record with the link values, if any.
 * 
 */
public final class ActAttachProcedure_LinkTable implements Procedure
{
	private final Adaptation targetRecord;

	private final LinkTableContext context;

	private final LinkTableInternalValues internalValues;

	public ActAttachProcedure_LinkTable(LinkTableContext context, Adaptation targetRecord,
			LinkTableInternalValues internalValues)
	{
		this.context = context;
		this.internalValues = internalValues;
		this.targetRecord = targetRecord;
	}

	@Override
	public void execute(ProcedureContext aContext) throws Exception
	{
		ValueContextForUpdate vc = context.getValueContextForUpdate(aContext, internalValues,
				true);
		if (vc == null)
		{
			return;
		}
		aContext.doModifyContent(targetRecord, vc);
	}
}
