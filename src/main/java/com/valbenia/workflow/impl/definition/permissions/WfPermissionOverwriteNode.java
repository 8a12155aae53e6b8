/*
 * Decides whether the overwrite action is offered on a workflow definition node shown in a
 * hierarchy. Checks run in a fixed order and each one returns hidden: a snapshot home, an
 * occurrence held by the repository root dataset, then read-only access to the container table.
 * Only after these checks is an occurrence whose definition mode is inherit enabled. getPermission
 * hides the action outside the hierarchy view.
 */
package com.valbenia.workflow.impl.definition.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;

@EBXReflection
final public class WfPermissionOverwriteNode implements ServicePermissionForHierarchy
{
	public ActionPermission getPermissionForHierarchy(final HierarchyNode aHierarchyNode, final Session aSession)
	{
		// Not in snapshot
		final AdaptationHome currentHome=aHierarchyNode.getOccurrence().getHome();
		if(currentHome.isVersion())
		{
			return ActionPermission.getHidden();
		}

		// No occurrence in repository root
		if(aHierarchyNode.getOccurrence().getContainer().isRootAdaptation())
		{
			return ActionPermission.getHidden();
		}

		// Need write permission on the table
		if(aSession.getPermissions().getNodeAccessPermission(aHierarchyNode.getOccurrence().getContainerTable().getTableNode(),
				aHierarchyNode.getOccurrence().getContainer()).isReadOnly())
		{
			return ActionPermission.getHidden();
		}

		if(aHierarchyNode.getOccurrence().getOccurrenceDefinitionMode().isInherit()) // only an inherited definition can be overwritten
		{
			return ActionPermission.getEnabled();
		}

		return ActionPermission.getHidden();
	}

	public ActionPermission getPermission(
			final SchemaNode aNode,
			final Adaptation anAdaptation,
			final Session aSession)
	{
		return ActionPermission.getHidden();
	}
}
