package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Deletes nodes together with every link touching them. When exactly one node with exactly one
 * outgoing link is removed, its predecessor is reconnected to its successor.
 */
@EBXInternalAPI
public final class WfsPNodeDeleteProcedure implements WfsProcedure {

	private final List<String> nodesToRemove;
	/**
	 * Sets, so a link between two nodes that are both removed is collected twice but deleted once.
	 */
	private final Set<Adaptation> adaptationLinksToRemove = new HashSet<>();
	private final Set<Adaptation> adaptationNodesToRemove = new HashSet<>();
	private final AdaptationTable linkTable;
	private final AdaptationTable nodeTable;
	private final Adaptation modelAdaptation;
	private String fromNode;
	private String toNode;
	private String role;
	private boolean isSingleRemove;

	/**
	 * Create the delete procedure
	 * 
	 * @param aWorkflowRepository
	 *            the workflow repository this procedure must be linked to
	 * @param aProcessDefinitionKey
	 *            the Process Definition (model) the procedure must navigate in.
	 */
	private WfsPNodeDeleteProcedure(WorkflowRepository aWorkflowRepository, ProcessDefinitionKey aProcessDefinitionKey,
			List<String> nodesToRemove) {
		final WfsHelper wfsHelper = new WfsHelper(aWorkflowRepository);
		modelAdaptation = wfsHelper.getDefinitionAdaptation(aProcessDefinitionKey);
		this.linkTable = this.getModelAdaptation().getTable(WfsPaths._Plink.getPathInSchema());
		this.nodeTable = this.getModelAdaptation().getTable(WfsPaths._Pnode.getPathInSchema());
		this.nodesToRemove = nodesToRemove;
	}

	@Override
	public final Adaptation getModelAdaptation() {
		return modelAdaptation;
	}

	@Override
	public final AdaptationTable getLinkTable() {
		return linkTable;
	}

	@Override
	public final AdaptationTable getNodeTable() {
		return nodeTable;
	}

	@Override
	public void execute(ProcedureContext aContext) throws Exception {
		aContext.setAllPrivileges(true);
		
		// Starts true only for a one-node list; collectAdaptationsToRemove may then clear it.
		isSingleRemove = nodesToRemove.size() == 1;
		
		for (String aNodeToRemove : nodesToRemove) {
			collectAdaptationsToRemove(aNodeToRemove);
		}

		// All links are deleted before any node.
		for (Adaptation link : adaptationLinksToRemove) {
			aContext.doDelete(link.getAdaptationName(), false);
		}
		for (Adaptation node : adaptationNodesToRemove) {
			aContext.doDelete(node.getAdaptationName(), false);
		}

		// Reconnect the previous node to the next one when a single node is removed
		if (isSingleRemove && fromNode != null && !fromNode.equals(toNode)) {
			createLink(aContext, fromNode, toNode, WfsPLink.Role.parse(role));
		}
	}

	private void collectAdaptationsToRemove(String aNodeToRemove) {
		// predicateFrom selects links whose child is this node (incoming); predicateTo selects
		// links whose parent is this node (outgoing).
		String predicateFrom = WfsPLinkPredicateUtils.forChildNodePrimaryKey(aNodeToRemove);
		final String predicateTo = WfsPLinkPredicateUtils.forParentNodePrimaryKey(aNodeToRemove);
		List<Adaptation> fromLinksAdaptations = findLinkForPredicateAndCollect(predicateFrom);
		List<Adaptation> toLinksAdaptations = findLinkForPredicateAndCollect(predicateTo);
		adaptationLinksToRemove.addAll(fromLinksAdaptations);
		adaptationLinksToRemove.addAll(toLinksAdaptations);
		
		// Zero or several outgoing links (for example a condition's two branches) disable the
		// reconnection.
		isSingleRemove = isSingleRemove && toLinksAdaptations.size() == 1;
		if (isSingleRemove) {
			// With several incoming links, only the first one's source and role are kept for the
			// new link.
			if (!fromLinksAdaptations.isEmpty()) {
				fromNode = fromLinksAdaptations.get(0).getString(WfsPaths._Plink._FromNode);
				role = fromLinksAdaptations.get(0).getString(WfsPaths._Plink._Role);
			}
			toNode = toLinksAdaptations.get(0).getString(WfsPaths._Plink._ToNode);
		}

		adaptationNodesToRemove.add(this.getNodeTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aNodeToRemove)));
	}

	/**
	 * Reads all matches into a list so the request result can be closed before any delete runs.
	 */
	private List<Adaptation> findLinkForPredicateAndCollect(String aPredicate) {
		RequestResult linkForRequestResult = getLinkTable().createRequestResult(aPredicate);
		List<Adaptation> result = new ArrayList<>();
		try {
			Adaptation link = null;
			while ((link = linkForRequestResult.nextAdaptation()) != null) {

				result.add(link);
			}
		} finally {
			linkForRequestResult.close();
		}
		return result;
	}

	/**
	 * Create the WfsDeleteNodeProcedure
	 * 
	 * @param aWorkflowRepository
	 *            the workflow repository this procedure must be linked to
	 * @param aModelName
	 *            the name of the Process Model Adaptation to use
	 * @param aNodeListToRemove
	 *            the nodes to delete
	 * @return the built procedure
	 */
	public static WfsPNodeDeleteProcedure buildDeleteNodesProcedure(WorkflowRepository aWorkflowRepository,
			String aModelName, List<String> aNodeListToRemove) {
		ProcessDefinitionKey processDefinitionKey = ProcessDefinitionKey.forHomeKeyAndAdaptationName(
				WorkflowDefinitionsHomeSpec.BRANCH, AdaptationName.forName(aModelName));
		return new WfsPNodeDeleteProcedure(aWorkflowRepository,
				processDefinitionKey, aNodeListToRemove);
	}

	/**
	 * Create the WfsDeleteNodeProcedure
	 * 
	 * @param aWorkflowRepository
	 *            the workflow repository this procedure must be linked to
	 * @param aModelName
	 *            the name of the Process Model Adaptation to use
	 * @param aNodeToRemove
	 *            the node to delete
	 * @return the built procedure
	 */
	public static WfsPNodeDeleteProcedure buildDeleteNodeProcedure(WorkflowRepository aWorkflowRepository,
			String aModelName, String aNodeToRemove) {
		return buildDeleteNodesProcedure(aWorkflowRepository, aModelName, Collections.singletonList(aNodeToRemove));
	}

}
