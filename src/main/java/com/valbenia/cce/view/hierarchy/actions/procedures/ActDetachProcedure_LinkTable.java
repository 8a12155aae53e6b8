/*
 * Deletes the given join records in list order inside the caller's procedure context. Null entries
 * are skipped. Each record's key is looked up in its container table before deletion, so a record
 * that an earlier delete in the same run has already removed is not deleted twice.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.List;

/**
 * For a link-table one-occurrence: simple delete
 * 
 */
public final class ActDetachProcedure_LinkTable implements Procedure
{
	private final List<CfOccurrence> joinRecords;

	public ActDetachProcedure_LinkTable(List<CfOccurrence> joinRecords)
	{
		this.joinRecords = joinRecords;
	}

	@Override
	public void execute(ProcedureContext aContext) throws Exception
	{
		for (Adaptation record : joinRecords)
		{
			if (record == null)
			{
				continue;
			}
			/*
			 * Check if record still exists after deletion of other records.
			 */
			boolean alreadyDeleted = !(AdaptationTableBridge.isRecordDefinedForIccRecordKey(
					AdaptationBridge.getIccRecordKey(record), record.getContainerTable()));
			if (alreadyDeleted)
			{
				continue;
			}
			aContext.doDelete(record.getAdaptationName(), false);
			// The information message is set after each successful delete, so it names the last
			// record deleted.
			aContext.setExecutionInformation("Deleting" + record.getOccurrencePrimaryKey());
		}
	}
}
