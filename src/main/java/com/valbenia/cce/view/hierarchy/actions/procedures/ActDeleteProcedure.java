/*
 * Deletes the target records, then the join records, each through its own RpDeleteRecordsProcedure
 * in the same context. A null array makes that half a no-op. A single record goes through the
 * internal UI call, which chooses between deleting and occulting, and a null record throws
 * NotFoundException. With several records the same choice is made from each record's mode: records
 * occulting with an actual parent are skipped, inherited or overwriting ones are occulted, and the
 * rest are deleted by name.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures;

import com.daldador.adaptation.ProcedureContextImpl;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import javax.ws.rs.NotFoundException;

/**
 * Performs hierarchy DELETE action.
 */
public final class ActDeleteProcedure implements Procedure
{
	private final RpDeleteRecordsProcedure deleteTargetsProcedure;

	private final RpDeleteRecordsProcedure deleteJoinsProcedure;

	public ActDeleteProcedure(CfOccurrence[] targets, CfOccurrence[] joinsIfAny)
	{
		this.deleteTargetsProcedure = new RpDeleteRecordsProcedure(targets, "target");
		this.deleteJoinsProcedure = new RpDeleteRecordsProcedure(joinsIfAny, "join");
	}

	@Override
	public void execute(ProcedureContext context) throws Exception
	{
		// Targets are deleted before their join records.
		deleteTargetsProcedure.execute(context);
		if (deleteJoinsProcedure != null)
		{
			deleteJoinsProcedure.execute(context);
		}
	}

	private static final class RpDeleteRecordsProcedure implements Procedure
	{
		private final CfOccurrence[] targets;

		private final String which;

		RpDeleteRecordsProcedure(CfOccurrence[] targets, String which)
		{
			this.targets = targets;
			this.which = which;
		}

		@Override
		public void execute(ProcedureContext context) throws Exception
		{
			if (targets == null)
			{
				return;
			}

			if (targets.length == 1)
			{
				CfOccurrence record = targets[0];
				if (record == null)
				{
					throw new NotFoundException("The element to delete does not exist.");
				}
				// internal API: deletes or occults as the UI does
				((ProcedureContextImpl) context).doDeleteOrOccultInUI(record);
			}
			else
			{
				// The reported count covers the whole array, including records that the loop then
				// skips.
				context.setExecutionInformation("Deleted " + targets.length + " " + which
						+ " record(s)");
				for (CfOccurrence record : targets)
				{
					if (record.isModeOccultingWithActualParent())
					{
						continue;
					}
					if (record.isModeInherit() || record.isModeOverwriting())
					{
						context.doOccult(record);
					}
					else
					{
						context.doDelete(record.getAdaptationName(), false);
					}

				}
			}
		}
	}
}
