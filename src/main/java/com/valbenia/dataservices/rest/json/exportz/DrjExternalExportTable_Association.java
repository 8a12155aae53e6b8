/*
 * Overrides the table-context hooks of its table-export base for an association field of a record.
 * Both methods follow the node's association link from the request's record to get the target
 * table and the association result. They build a context from that table, the result's request and
 * the field request, then close the result. getTableContext yields a select context and
 * getTableCountContext a count context; otherwise the two run the same steps.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectField;
import com.valbenia.dataservices.rest.utils.DrvTableCountContext;
import com.valbenia.dataservices.rest.utils.DrvTableSelectContext;
import com.valbenia.schema.info.AssociationLink;

/**
 * The Class DrjExternalExportTable_Association.
 */
final class DrjExternalExportTable_Association extends DrjExternalExportTable_Abstract<DrcRequestDataSelectField>
{

	protected DrjExternalExportTable_Association(DrcRequestDataSelectField request, SessionImpl session)
    {
	    super(request, session);
    }

	@Override
	protected DrvTableSelectContext getTableContext()
	throws RestException_Checked
	{
		DrcRequestDataSelectField request = getRequest();
		TNode tNode = request.getTNode();
		Adaptation occurrence = request.getRecord();
		
		// retrieve link
		AssociationLink link = tNode.getAssociationLink();
		RequestResult associationResult = link.getAssociationResult(occurrence);
		AdaptationTable referenceTable = link.getTargetTable(occurrence);
		// The finally block closes the association result once the context is built, whether
		// building succeeds or throws; the result's request is read before the close.
		try
		{
			return buildTableContext(
				referenceTable, 
				associationResult.getRequest(), 
				request, 
				null);
		}
		finally
		{
			associationResult.close();
		}
	}

	@Override
	protected DrvTableCountContext getTableCountContext()
	throws RestException_Checked
	{
		DrcRequestDataSelectField request = getRequest();
		TNode tNode = request.getTNode();
		Adaptation occurrence = request.getRecord();
		
		// retrieve link
		AssociationLink link = tNode.getAssociationLink();
		
		RequestResult associationResult = link.getAssociationResult(occurrence);
		AdaptationTable referenceTable = link.getTargetTable(occurrence);
		try
		{
			// Same steps as getTableContext, but building a count context for the inherited count
			// path.
			return buildTableCountContext(
				referenceTable, 
				associationResult.getRequest(), 
				request, 
				null);
		}
		finally
		{
			associationResult.close();
		}
	}




	
	
	
}
