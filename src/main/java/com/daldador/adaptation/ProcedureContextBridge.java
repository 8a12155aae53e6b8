/*
 * Forwards export calls from a ProcedureContext to ProcedureContextImpl by casting, so a context
 * of any other class makes both methods throw ClassCastException.
 */
package com.daldador.adaptation;

import com.valbenia.service.ExportSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

public final class ProcedureContextBridge {

	public static String doExport(ExportSpec aSpec, boolean keepLastRecordPredicate, int aPageSize, ProcedureContext procedureContext) throws OperationException {
		CfxExportContext exportContext = ((ProcedureContextImpl)procedureContext).doExport(aSpec, null, keepLastRecordPredicate, aPageSize);
		// The last record's XPath predicate is returned only when keepLastRecordPredicate is true;
		// otherwise the result is null.
		if (keepLastRecordPredicate) {
			return exportContext.getLastRecordXPathPredicate();
		}
		return null;
	}
	
	public static void doExportAccessRights(ExportSpec aSpec, ProcedureContext procedureContext, int aPageSize) throws OperationException {
		((ProcedureContextImpl)procedureContext).doExportAccessRights(aSpec, aPageSize);
	}
}
