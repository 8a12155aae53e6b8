/*
 * Exports one record as JSON, or counts it. The export converts the request's record to an
 * occurrence. It then passes that occurrence to the inherited writeRecord, together with a
 * record-view root node context built from the occurrence and the session. The count writes a
 * constant 1 without reading the record.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.AdaptationBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectRecord;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.dataservices.rest.utils.DrvNodeContext;

import java.io.IOException;

/**
 * The Class DrjExternalExportRecord.
 */
final class DrjExternalExportRecord extends DrjExternalExportAbstract<DrcRequestDataSelectRecord>
{
	
	
	
	protected DrjExternalExportRecord(DrcRequestDataSelectRecord request, SessionImpl session)
    {
	    super(request, session);
    }

	/**
	 * Top level overload
	 * @param serializer
	 */
	@Override
	protected void doExportInternal(JSONSerializer serializer)
	throws IOException, RestException_Checked
	{
		CfOccurrence occurrence = AdaptationBridge.toCfOccurrence(getRequest().getRecord());
		// The occurrence is passed both directly and through its root context; both come from the
		// same conversion, so they refer to the same record.
		writeRecord(serializer, occurrence, DrvNodeContext.createRecordRootNode_RecordView(occurrence, getSession()));
	}

	/**
	 * Top level overload
	 * @param serializer
	 */
	@Override
	protected void doCountInternal(JSONSerializer serializer)
	throws IOException, RestException_Checked
	{
		writeCountResult(serializer, 1);
	}
	
	
}
