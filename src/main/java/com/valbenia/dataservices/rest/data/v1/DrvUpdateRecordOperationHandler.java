package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.dataservices.DsaDefaultViewUtils;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdateRecord;
import com.valbenia.dataservices.rest.json.importz.ImportJSONSpec;
import com.valbenia.dataservices.rest.json.importz.ImportResults;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.interactions.InteractionHelper;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.VisibilityContext;
import com.valbenia.service.AccessPermission;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The handler of record update.
 */
final class DrvUpdateRecordOperationHandler extends DrvUnitaryImportOperationHandler<DrcRequestDataUpdateRecord> {


	/**
	 * Shared stateless instance. The private constructor below keeps it the only one.
	 */
	static final DrvUpdateRecordOperationHandler SINGLETON = new DrvUpdateRecordOperationHandler();


	private DrvUpdateRecordOperationHandler(){
	}

	@Override
	protected String getLabelForLog(final String anOperation){
		return "Record " + anOperation;
	}

	@Override
	protected Map<String, String> getContextForLog(final DrcRequestDataUpdateRecord aRequest){
		// LinkedHashMap keeps the log entries in insertion order: dataspace, then record.
		final Map<String, String> context = new LinkedHashMap<String, String>();
		context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
		context.put("record", aRequest.getRecord().toPublicReference());
		return context;
	}

	/**
	 * Check operation permission.
	 * <p>
	 * 403 If user identified by this session cannot update the record identified by this request.
	 * </p>
	 * @param aRequest The request.
	 * @param aSession User identification and user context on server.
	 */
	@Override
	protected void checkOperationPermission(final DrcRequestDataUpdateRecord aRequest,
                                            final SessionImpl aSession){
		final CfOccurrence record = AdaptationBridge.toCfOccurrence(aRequest.getRecord());
		final SessionPermissionsImpl sessionPermission = aSession.getPermissionsImpl();
		// Access is taken on the whole record, not on individual fields.
		final AccessPermission recordAccessPermission = sessionPermission
                .getAdaptationAccessPermission(record);
		if (!recordAccessPermission.isReadWrite()){
			throw new LocalizedException(403, RestExecutionMessages
                    .get_Error_Forbidden_RecordOperation(aRequest.getOperation(), record.toPublicReference()));
		}

		// Reached only after record write access is granted. It then checks any inheritance or
		// overwriting switch requested by the body.
		DrvUpdateHelper.checkInheritanceStateSwitchPermissions(aRequest, record, sessionPermission);
	}

	/**
	 * Check operation visibility.
	 * <p>
	 * 404 If user identified by this session cannot see the table of the record identified by this request.
	 * </p>
	 * @param aRequest The request.
	 * @param aSession User identification and user context on server.
	 */
	@Override
	protected void checkOperationVisibility(final DrcRequestDataUpdateRecord aRequest,
                                            final SessionImpl aSession){
		// Visibility is judged on the record's container table. The field handler reuses this
		// check before its own.
		final AdaptationTable table = aRequest.getRecord().getContainerTable();
		if(DsaDefaultViewUtils.isHiddenForContext(aSession.getSource().getChannel(),
				(TNode) table.getTableNode(), VisibilityContext.CONTENT, aRequest)){
			// The 404 names the table path within the dataset, not the record.
			throw new LocalizedException(404, RestExecutionMessages.get_Error_NotFound_DatasetNode(table
                    .getTablePath(), aRequest.getInstance().toPublicReference()));
		}
	}

	/**
	 * Create the import JSON specification based on the given request.
	 * @param aRequest a request that indicates a record to update.
	 * @return the import specification in case of record update.
	 */
	@Override
	protected ImportJSONSpec createImportJSONSpec(final DrcRequestDataUpdateRecord aRequest){
		return new ImportJSONSpec(aRequest);
	}

	/**
	 * Prepare interaction parameters of the given request on the session implementation.
	 * <p>
	 * The variable {@code modificationSucceeded} is set with TRUE.
	 * </p>
	 * @param aSession user session.
	 * @param aRequest source request.
	 * @param results the result of the import in case of record update.
	 */
	@Override
	void prepareInteractionParametersFrom(final SessionImpl aSession,
                                          final DrcRequestDataUpdateRecord aRequest,
                                          final ImportResults results){
		// Set only when an interaction is attached and the import produced exactly one result.
		// With zero or several results the parameters are left untouched.
		if (aSession.getInteractionImpl() != null && results.size() == 1){
			final InteractionHelper.ParametersMap current = new InteractionHelper.ParametersMap();
			current.setVariableString("modificationSucceeded", Boolean.TRUE.toString());
			prepareInteractionParameters(current);
		}
	}
}
