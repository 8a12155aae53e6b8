/*
 * Template for services that add a node to a process definition below the record selected in a
 * hierarchy view. handleResponse derives the definition key from the dataset holding that record,
 * wraps the record as the parent node and lets the subclass create the node. It then displays
 * whatever the subclass stored in createdOccurrence. Subclasses call appendNode to add a plain
 * parent-to-new link, or insertNode to also move the parent's first child below the new node. All
 * writes go through the ProcedureContext the subclass passes in.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.view.hierarchy.HierarchyFacade;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPLinkPredicateUtils;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Base for services that create a process node below the record selected in the hierarchy.
 * handleResponse displays createdOccurrence right after scheduleInvocation, so every implementation
 * must assign it there.
 */
abstract class WfsAbstractNodeCreationService extends WfsAbstractService {

	/**
	 * Written by the subclass during scheduleInvocation and read right after by handleResponse.
	 * The base class never clears it between calls.
	 */
	protected Adaptation createdOccurrence;
	/**
	 * Role given to every link from a parent to a newly created node. Only insertNode gives
	 * another role, to the link toward the former child.
	 */
	protected final WfsPLink.Role newRole = WfsPLink.Role.OTHER;

	protected WfsAbstractNodeCreationService(final HttpServletRequest request) {
		super(request);
	}

	/**
	 * Must create the new node under parentNode and set createdOccurrence before returning.
	 */
	protected abstract void scheduleInvocation(final ProcessDefinitionKey definitionKey,
	                                           final WfsPNode parentNode);

	@Override
	public void handleResponse() throws IOException {
		// The hierarchy node selected in the view becomes the parent, and its container is the
		// dataset that holds the process definition records.
		final Adaptation currentOccurrence
				= getContext().getCurrentHierarchyNode().getOccurrence();
		final Adaptation container = currentOccurrence.getContainer();
		// The process definition is identified by the dataset holding the selected record: its
		// home key plus its adaptation name.
		final ProcessDefinitionKey processDefinitionKey
				= ProcessDefinitionKey
						.forHomeKeyAndAdaptationName(
								container.getHome().getKey(),
								container.getAdaptationName());
		final WfsPNode parentNode = WfsPNodeHelper.newPNodeForAdaptation(currentOccurrence);
		scheduleInvocation(processDefinitionKey, parentNode);
		displayCreatedNode(createdOccurrence);
	}

	/**
	 * Appends newNode under parentNode and leaves the parent's existing links untouched.
	 */
	protected final void appendNode(
	                             final ProcessDefinitionKey definitionKey,
	                             final WfsPNode parentNode,
	                             final ProcedureContext aContext,
	                             final WfsPNode newNode)
			throws OperationException {
		// Only one link is written, with role newRole. The new node therefore becomes an extra
		// child beside any children the parent already has.
		insertNewNodeToParent(newNode, parentNode, definitionKey, aContext);
	}

	/**
	 * Places newNode between parentNode and its first child, giving parent -> new (newRole) and
	 * new -> old child (oldRole). When the parent has no child, only the first link is created.
	 */
	protected final void insertNode(
	                                final ProcessDefinitionKey definitionKey,
	                                final WfsPNode newNode,
	                                final WfsPNode parentNode,
	                                final ProcedureContext aContext,
	                                final WfsPLink.Role oldRole)
			throws OperationException {
		// The parent-to-new link is created first, so it exists even when the parent has no child
		// and the method returns early below.
		insertNewNodeToParent(newNode, parentNode, definitionKey, aContext);

		// The children are read from the hierarchy view of the selected node, not from the link
		// table. The current hierarchy node is cast to Member to get its path.
		final Member member = (Member) getContext().getCurrentHierarchyNode();
		final Hierarchy h = HierarchyFacade.getHierarchy(member);

		final List<Member> members = h
				.getFirstPage(member.getPath())
				.getMembers();

		// Only the first member of the first page is moved; any other children stay linked to the
		// parent.
		final Member child = (members.size() == 0) ? null : members.get(0);

		if (child == null) {
			return;
		}
		final Adaptation childAdaptation = child.getRecord();
		final WfsPNode childNode = WfsPNodeHelper.newPNodeForAdaptation(childAdaptation);

		// The old child no longer follows the initial transition directly, so its first-in-process
		// flag is cleared. switchToUpdate has to come before the setter, and doModify persists the
		// change.
		if (childNode.isFirstInProcess() && parentNode.isInitialTransition()) {
			childNode.mdpAdapter().switchToUpdate(aContext.getSession());
			childNode.setFirstInProcess(false);
			childNode.mdpAdapter().doModify(aContext);
		}

		// Remove the links between the parent and its former child, then attach that child below the new node.
		final AdaptationTable table = parentNode.mdpAdapter().getTableContainer().getTable(WfsPaths._Plink.getPathInSchema());
		// Every link matched by the child-and-parent filter is deleted, so if several links join
		// the two nodes, all of them go, not only the first.
		final Request request = table.createRequest();
		request.setXPathFilter(WfsPLinkPredicateUtils.forChildAndParentNodes(childNode, parentNode));
		final RequestResult result = request.execute();

		// Closing in finally releases the result even when a delete throws.
		try {
			Adaptation adaptationLink;
			while ((adaptationLink = result.nextAdaptation()) != null) {
				final WfsPLink link = getWorkflowRepository().getPLinkHelper().newPLinkForAdaptation(adaptationLink);
				link.mdpAdapter().doDelete(aContext);
			}
		} finally {
			result.close();
		}

		// This second link uses oldRole rather than newRole. Passing OTHER gives both links the
		// same role, while any other value marks the moved branch differently from the new one.
		final WfsPLink newLinkToOldChild = getWorkflowRepository().getPLinkHelper().newPLinkForCreate(definitionKey, aContext);

		newLinkToOldChild.setFromNode(newNode);
		newLinkToOldChild.setToNode(childNode);

		newLinkToOldChild.setRole(oldRole);
		newLinkToOldChild.mdpAdapter().doCreateRoot(aContext);

	}

	private void insertNewNodeToParent(final WfsPNode newNode, final WfsPNode parentNode,
	                                   final ProcessDefinitionKey definitionKey,
	                                   final ProcedureContext aContext)
			throws OperationException {
		// A fresh link record is created for definitionKey on every call. Nothing here checks for
		// an existing link, so calling twice for the same pair of nodes yields two links.
		final WfsPLink newLink = getWorkflowRepository().getPLinkHelper().newPLinkForCreate(definitionKey, aContext);
		newLink.setFromNode(parentNode);
		newLink.setToNode(newNode);

		newLink.setRole(this.newRole);
		newLink.mdpAdapter().doCreateRoot(aContext);
	}

}
