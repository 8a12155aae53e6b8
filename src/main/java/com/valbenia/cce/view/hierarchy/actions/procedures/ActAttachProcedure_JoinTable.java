/*
 * Creates link-table records, one for each entry of the join values list, inside the caller's
 * procedure context. For each entry the JoinTableContext builds a value context, called with false
 * as its flag. Entries for which it returns null are skipped without error, so the list may mix
 * links that can be created with links that cannot.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures;

import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContext;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.LinkTableInternalValues;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.List;

/**
 * Creates the join links if possible.
 * 
 */
public final class ActAttachProcedure_JoinTable implements Procedure
{
	private final JoinTableContext context;

	private final List<LinkTableInternalValues> joinValuesList;

	public ActAttachProcedure_JoinTable(JoinTableContext context,
			List<LinkTableInternalValues> joinLinkRecords)
	{
		this.context = context;
		this.joinValuesList = joinLinkRecords;
	}

	@Override
	public void execute(ProcedureContext aContext) throws Exception
	{
		for (LinkTableInternalValues joinValues : joinValuesList)
		{
			ValueContextForUpdate vc = context.getValueContextForUpdate(aContext, joinValues,
					false);
			if (vc == null)
			{
				continue;
			}
			aContext.doCreateOccurrence(vc, context.getLinkTable());
		}
	}
}
