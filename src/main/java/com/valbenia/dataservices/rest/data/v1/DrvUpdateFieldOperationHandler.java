package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.dataservices.DsaDefaultViewUtils;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdateField;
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
 * The handler of field update.
 */
final class DrvUpdateFieldOperationHandler extends DrvUnitaryImportOperationHandler<DrcRequestDataUpdateField> {


	/**
	 * Shared stateless instance. The private constructor below keeps it the only one.
	 */
	static final DrvUpdateFieldOperationHandler SINGLETON = new DrvUpdateFieldOperationHandler();


	private DrvUpdateFieldOperationHandler(){
	}

	@Override
	protected String getLabelForLog(final String anOperation){
		return "Field " + anOperation;
	}

	@Override
	protected Map<String, String> getContextForLog(final DrcRequestDataUpdateField aRequest){
		final Map<String, String> context = new LinkedHashMap<String, String>();
		context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
		context.put("record", aRequest.getRecord().toPublicReference());
		context.put("path in record", aRequest.getTNode().getPathInAdaptation().format());
		return context;
	}

	/**
	 * Check operation permission.
	 * <p>
	 * 403 If user identified by this session cannot update the field identified by this request.
	 * </p>
	 * @param aRequest The request.
	 * @param aSession User identification and user context on server.
	 */
	@Override
	protected void checkOperationPermission(final DrcRequestDataUpdateField aRequest,
                                            final SessionImpl aSession){
		// Write access is resolved on the field node within this record, so a field can be refused
		// even when the record itself is writable.
		final CfOccurrence record = AdaptationBridge.toCfOccurrence(aRequest.getRecord());
		final TNode fieldNode = aRequest.getTNode();
		final SessionPermissionsImpl sessionPermission = aSession.getPermissionsImpl();
		final AccessPermission accessPermission = sessionPermission.getNodeAccessPermission(fieldNode,
                record);
		// Read-only and hidden both fail here. The 403 message names the record, not the field
		// path.
		if (!accessPermission.isReadWrite()){
			throw new LocalizedException(403, RestExecutionMessages
                    .get_Error_Forbidden_RecordOperation(aRequest.getOperation(), record.toPublicReference()));
		}
		// Runs only once field write access is granted, and judges the switch against the record's
		// current definition mode.
		DrvUpdateHelper.checkInheritanceStateSwitchPermissions(aRequest, record, sessionPermission);
	}

	/**
	 * Check operation visibility.
	 * <p>
	 * 404 If user identified by this session cannot see the field identified by this request.
	 * </p>
	 * @param aRequest The request.
	 * @param aSession User identification and user context on server.
	 */
	@Override
	protected void checkOperationVisibility(final DrcRequestDataUpdateField aRequest,
                                            final SessionImpl aSession){
		// Record-level visibility comes first, so a hidden table gives the table's 404 before the
		// field is looked at.
		DrvUpdateRecordOperationHandler.SINGLETON.checkOperationVisibility(aRequest, aSession);
		final TNode tNode = aRequest.getTNode();
		// A hidden field is reported as 404, the same status as a node that does not exist in the
		// record.
		if(DsaDefaultViewUtils.isHiddenForContext(aSession.getSource().getChannel(), tNode,
                VisibilityContext.CONTENT, aRequest)){
			throw new LocalizedException(404, RestExecutionMessages.get_Error_NotFound_RecordNode(
                    tNode.getPathInAdaptation(), aRequest.getRecord().toPublicReference()));
		}
	}

	/**
	 * Create the import JSON specification based on the given request.
	 * @param aRequest a request that indicates a single field to update in a record.
	 * @return the import specification in case of field update.
	 */
	@Override
	protected ImportJSONSpec createImportJSONSpec(final DrcRequestDataUpdateField aRequest){
		return new ImportJSONSpec(aRequest);
	}

	/**
	 * Prepare interaction parameters of the given request on the session implementation.
	 * <p>
	 * The variable {@code modificationSucceeded} is set with TRUE.
	 * </p>
	 * @param aSession user session.
	 * @param aRequest source request.
	 * @param results the result of the import in case of field update.
	 */
	@Override
	void prepareInteractionParametersFrom(final SessionImpl aSession,
                                          final DrcRequestDataUpdateField aRequest,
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
