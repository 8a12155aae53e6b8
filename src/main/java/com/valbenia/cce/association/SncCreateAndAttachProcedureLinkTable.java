/*
 * Creates a record in the target table and then links it to the source record through the
 * association's link table. The linking step is a SncAttachProcedureLinkTable run in the same
 * procedure context. If creation yields null, nothing is attached and getCreatedRecord returns
 * null.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

@EBXInternalAPI
public final class SncCreateAndAttachProcedureLinkTable implements Procedure
{
	private final CfContentHolderForCreateStateful targetRecordToCreate;
	private final CfOccurrence sourceRecord;
	private final SncAssociationLinkTable associationJoinTable;
	private Adaptation newRecord;

	public SncCreateAndAttachProcedureLinkTable(final CfContentHolderForCreateStateful aTargetRecordToCreate,final CfOccurrence aSourceRecord,final SncAssociationLinkTable anAssociationJoinTable)
	{
		super();
		sourceRecord = aSourceRecord;
		associationJoinTable = anAssociationJoinTable;
		targetRecordToCreate = aTargetRecordToCreate;
	}

	@Override
	public void execute(final ProcedureContext aContext) throws Exception
	{
		newRecord = aContext.doCreateOccurrence(targetRecordToCreate,targetRecordToCreate.getTable());
		if(newRecord == null)
		{
			return;
		}
		// The new record is wrapped as the only element of the array of records to attach.
		final SncAttachProcedureLinkTable attachProcedure = new SncAttachProcedureLinkTable(new CfOccurrence[] { AdaptationBridge.toCfOccurrence(newRecord) },sourceRecord,associationJoinTable);
		attachProcedure.execute(aContext);
	}

	public Adaptation getCreatedRecord()
	{
		return newRecord;
	}
}
