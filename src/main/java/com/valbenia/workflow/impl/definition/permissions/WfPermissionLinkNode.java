/*
 * Decides whether the link action is offered on a workflow definition node shown in a hierarchy.
 * getPermissionForHierarchy hides the action when the home is a snapshot, when the session may
 * only read the node's table, or when the node already has as many sub nodes as it can take. In
 * every other case it enables the action. getPermission hides the action outside the hierarchy
 * view.
 */
package com.valbenia.workflow.impl.definition.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXReflection;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;

@EBXReflection
final public class WfPermissionLinkNode implements ServicePermissionForHierarchy
{
	public ActionPermission getPermissionForHierarchy(final HierarchyNode aHierarchyNode, final Session aSession)
	{
		// Not in snapshot
		final AdaptationHome currentHome=aHierarchyNode.getOccurrence().getHome();
		// A version home is a snapshot, so no link can be added there.
		if(currentHome.isVersion())
		{
			return ActionPermission.getHidden();
		}

		// Need write permission on the table
		if(aSession.getPermissions().getNodeAccessPermission(aHierarchyNode.getOccurrence().getContainerTable().getTableNode(),
				aHierarchyNode.getOccurrence().getContainer()).isReadOnly())
		{
			return ActionPermission.getHidden();
		}

		// Sub nodes for link
		final WorkflowRepository wrep=WorkflowRepository.getRepositoryForHome(currentHome);
		wrep.getPNodeHelper();
		// The node view is built from the hierarchy occurrence itself, and its sub nodes count the
		// links already present.
		final WfsPNode node=WfsPNodeHelper.newPNodeForAdaptation(aHierarchyNode.getOccurrence());

		// The try-with-resources block closes the request result on every path, including the
		// early hidden returns.
		try (RequestResult subNodes=node.getSubNodes())
		{
			// A condition node takes up to two sub nodes and any other node takes one. A condition
			// with one sub node stays enabled, while a plain node with one is hidden.
			if(node.isCondition())
			{
				if(subNodes.isSizeGreaterOrEqual(2))
				{
					return ActionPermission.getHidden();
				}
			}
			else if(subNodes.isSizeGreaterOrEqual(1))
			{
				return ActionPermission.getHidden();
			}
		}

		return ActionPermission.getEnabled();
	}

	public ActionPermission getPermission(
			final SchemaNode aNode,
			final Adaptation anAdaptation,
			final Session aSession)
	{
		return ActionPermission.getHidden();
	}
}
