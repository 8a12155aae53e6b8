package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.rest.definition.json.ModelDTO;
import com.valbenia.workflow.rest.definition.json.ModelDTOHelper;

/**
 * Procedure over one workflow model, with access to the model's node and link tables.
 */
public interface WfsProcedure extends Procedure {

	/**
	 * A from-node key of "-1" marks the initial transition; the same value is compared against a
	 * node's IdInProcess.
	 */
	int INITIAL_TRANSITION_ID = -1;

	/**
	 * The link table of the model.
	 * @return the link table
	 */
	AdaptationTable getLinkTable();

	/**
	 * The node table of the model.
	 * @return the node table
	 */
	AdaptationTable getNodeTable();

	/**
	 * The model adaptation.
	 * @return the adaptation corresponding to the model
	 */
	Adaptation getModelAdaptation();

	/**
	 * Creates a link occurrence.
	 * The node 'to' becomes the first in process if the node 'from' is the initial transition.
	 * @param aContext the context to send the data modifications to
	 * @param fromNode the start of the new link, given by its Primary Key representation
	 * @param toNode the end of the new link, given by its Primary Key representation
	 * @param aRole the role of the new link
	 * @return An adaptation which represents the created link
	 * @throws OperationException if a data modification fails
	 */
	default Adaptation createLink(
		ProcedureContext aContext,
		String fromNode,
		String toNode,
		WfsPLink.Role aRole)
		throws OperationException {

		// The target node is flagged before the link is created, so a failure while flagging it
		// means no link is created.
		if (isInitialTransition(fromNode)) {
			setFirstInProcess(aContext, toNode);
		}

		final ValueContextForUpdate linkToVcu = aContext.getContextForNewOccurrence(getLinkTable());
		// The role is stored in its formatted string form, and the node ends as primary key
		// strings.
		linkToVcu.setValue(aRole.format(), WfsPaths._Plink._Role);
		linkToVcu.setValue(fromNode, WfsPaths._Plink._FromNode);
		linkToVcu.setValue(toNode, WfsPaths._Plink._ToNode);
		return aContext.doCreateOccurrence(linkToVcu, getLinkTable());
	}

	/**
	 * Saves graphical coordinates of the model, if location data exists.
	 * @param aContext the current procedure context
	 * @param newId the id of the edge or vertex having those coordinates
	 */
	default void saveNodeCoordinates(
		final ProcedureContext aContext,
		final String newId,
		final String aLocation,
		final int shiftXValue,
		final int shiftYValue)
		throws OperationException {

		final WorkflowRepository repository = WorkflowRepository.getRepository(aContext.getAdaptationHome().getRepository());
		final WfsProcessDefinitionHelper helper = repository.getProcessDefinitionHelper();

		// Nothing is saved when the model has no location data, even if aLocation is given.
		if (ModelDTOHelper.locationDataExists(getModelAdaptation())) {
			final ModelDTO modelDTO = helper.getWorkflowDefinitionForREST(
				getModelAdaptation(),
				aContext.getSession().getLocale());
			// With a null location, the model's existing coordinates are saved again unchanged.
			if (aLocation != null) {
				ModelDTOHelper.setNodePosition(modelDTO, newId, aLocation, shiftXValue, shiftYValue);
			}

			ModelDTOHelper.doSaveEbxModelCoordinates(modelDTO, aContext);
		}
	}

	/**
	 * The key must parse as an int: "-1" gives true, "5" gives false, and a non-numeric key throws
	 * NumberFormatException.
	 */
	default boolean isInitialTransition(final String nodeId) {
		if (nodeId != null) {
			return Integer.parseInt(nodeId) == INITIAL_TRANSITION_ID;
		}
		throw new IllegalArgumentException("NodeId [" + nodeId + "] can never be null");
	}

	default Adaptation getFromNode(final Adaptation aLink) {
		final String fromNodeKeyString = aLink.getString(WfsPaths._Plink._FromNode);
		// Expects the link's from node to exist in the node table. A missing node gives null here.
		return getNodeTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(fromNodeKeyString));
	}

	default boolean isLinkConnectedToInitialTransition(final Adaptation aLink) {
		final Adaptation fromNode = this.getFromNode(aLink);
		// This tests the from node's IdInProcess field, whereas isInitialTransition tests the key
		// string itself.
		return fromNode.get_int(WfsPaths._Pnode._IdInProcess) == WfsProcedure.INITIAL_TRANSITION_ID;
	}

	default void setFirstInProcess(final ProcedureContext aContext, final String nodeId) throws OperationException {
		// The node must exist; its first-in-process flag is set to TRUE and never cleared here.
		final Adaptation node = getNodeTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(nodeId));
		ValueContextForUpdate vcu = aContext.getContext(node.getAdaptationName());
		vcu.setValue(Boolean.TRUE, WfsPaths._Pnode._FirstInProcess);
		aContext.doModifyContent(node, vcu);
	}

}
