package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdateInstanceNode;
import com.valbenia.dataservices.rest.json.importz.ImportJSONSpec;
import com.valbenia.dataservices.rest.json.importz.ImportResults;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.SessionPermissions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The handler of instance of node update.
 */
final class DrvUpdateInstanceNodeOperationHandler
		extends DrvUnitaryImportOperationHandler<DrcRequestDataUpdateInstanceNode> {


	/**
	 * Shared stateless instance. The private constructor below keeps it the only one.
	 */
	static final DrvUpdateInstanceNodeOperationHandler SINGLETON = new DrvUpdateInstanceNodeOperationHandler();


	private DrvUpdateInstanceNodeOperationHandler(){
	}

	@Override
	protected String getLabelForLog(final String anOperation){
		return "Dataset node " + anOperation;
	}

	@Override
	protected Map<String, String> getContextForLog(final DrcRequestDataUpdateInstanceNode aRequest){
		final Map<String, String> context = new LinkedHashMap<String, String>();
		context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
		// Unlike the record handlers, the dataset itself is logged because no record is involved.
		context.put("dataset", aRequest.getInstance().toPublicReference());
		context.put("path in dataset", aRequest.getTNode().getPathInAdaptation().format());
		return context;
	}

	/**
	 * Check operation permission.
	 * <p>
	 * 403 If user identified by this session cannot update the node identified by this request.
	 * </p>
	 * @param aRequest The request.
	 * @param aSession User identification and user context on server.
	 */
	@Override
	protected void checkOperationPermission(final DrcRequestDataUpdateInstanceNode aRequest,
                                            final SessionImpl aSession){
		final CfContent dataset = AdaptationBridge.toCfContent(aRequest.getInstance());
		final TNode instanceNode = aRequest.getTNode();
		final SessionPermissionsImpl sessionPermission = aSession.getPermissionsImpl();
		AccessPermission accessPermission;
		// A terminal node is judged by its own permission. A group node is judged by the most
		// permissive of its direct children.
		if (instanceNode.isTerminalValue()){
			accessPermission = sessionPermission.getNodeAccessPermission(instanceNode, dataset);
		}
		else{
			// One writable direct child is enough to make the whole group count as read-write.
			accessPermission = getMaxAccessPermissionOfChildren(dataset, sessionPermission, instanceNode);
		}
		// The 403 message names the dataset, not the node path.
		if (!accessPermission.isReadWrite()){
			throw new LocalizedException(403, RestExecutionMessages
                    .get_Error_Forbidden_DatasetOperation(aRequest.getOperation().getLabel(), dataset
                            .toPublicReference()));
		}
	}

	/**
	 * Get the maximal access permission from children nodes of the given node.
	 * <p>
	 * If the given node is a terminal value, its own access permission is returned.
	 * </p>
	 * <p>
	 * Otherwise, the maximal access permission among the direct children of the given node
	 * is returned.
	 * </p>
	 * @param aDataset The dataset.
	 * @param aSessionPermissions User permissions.
	 * @param aNode The node whose children access permissions are compared.
	 * @return the maximal access permission.
	 */
	private static AccessPermission getMaxAccessPermissionOfChildren(final Adaptation aDataset,
                                                                     final SessionPermissions aSessionPermissions,
                                                                     final TNode aNode){
		AccessPermission firstLevelAccessPermission = null;
		// Repeats the caller's terminal test so the method also holds when called on its own.
		if (aNode.isTerminalValue()){
			return aSessionPermissions.getNodeAccessPermission(aNode, aDataset);
		}
		// Only direct children are compared. Deeper descendants are never consulted.
		final TNodeChild[] children = aNode.getChildren();
		for (final TNode node : children){
			if (firstLevelAccessPermission == null){
				firstLevelAccessPermission = aSessionPermissions.getNodeAccessPermission(node,
                        aDataset);
			}
			else{
				// Each step keeps the more permissive of the two, so the result is the most
				// permissive of all children.
				firstLevelAccessPermission = firstLevelAccessPermission.max(aSessionPermissions
                        .getNodeAccessPermission(node, aDataset));
			}
		}
		// Null when the node has no children.
		return firstLevelAccessPermission;
	}

	/**
	 * Check operation visibility.
	 * <p>
	 * No visibility check is done for importing into node of a dataset.
	 * </p>
	 * @param aRequest The request.
	 * @param aSession User identification and user context on server.
	 */
	@Override
	protected void checkOperationVisibility(final DrcRequestDataUpdateInstanceNode aRequest,
                                            final SessionImpl aSession){
	}

	/**
	 * Create the import JSON specification based on the given request.
	 * @param aRequest a request that indicates a node to update in a dataset.
	 * @return the import specification in case of dataset node update.
	 */
	@Override
	protected ImportJSONSpec createImportJSONSpec(final DrcRequestDataUpdateInstanceNode aRequest){
		return new ImportJSONSpec(aRequest);
	}

	/**
	 * Prepare interaction parameters of the given request on the session implementation.
	 * <p>
	 * No interaction parameter is changed for a dataset node update.
	 * </p>
	 * @param aSession user session.
	 * @param aRequest source request.
	 * @param results the result of the import in case of dataset node update.
	 */
	@Override
	void prepareInteractionParametersFrom(final SessionImpl aSession,
                                          final DrcRequestDataUpdateInstanceNode aRequest,
                                          final ImportResults results){
	}
}
