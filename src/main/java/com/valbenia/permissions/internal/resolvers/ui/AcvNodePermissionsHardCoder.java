/*
 * Tree visitor that writes one fixed access permission and one fixed action permission into the
 * maps of an AcrDatasetUIPermissions, without reading any rights record. Table nodes get every
 * table action set, and terminal nodes and the root get the access permission. Other non-terminal
 * nodes are left for the unset-nodes pass that the caller runs next.
 */
package com.valbenia.permissions.internal.resolvers.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeVisitor;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

final class AcvNodePermissionsHardCoder extends TNodeVisitor
{
	/**
	 * The same map instances as the dataset resolver's public fields, so puts here land in that
	 * object.
	 */
	private final Map<Path, AccessPermission> nodeAccessPermissions;
	private final Map<Path, Map<AcfTablePermissions.InternalAction, ActionPermission>> tableActionPermissions;

	private final AccessPermission accessPermissionToSet;
	private final ActionPermission actionPermissionToSet;

	AcvNodePermissionsHardCoder( //
			AcrDatasetUIPermissions aDatasetUIPermissions, //
			AccessPermission accessPermissionToSet, //
			ActionPermission actionPermissionToSet)
	{
		nodeAccessPermissions = aDatasetUIPermissions.nodeAccessPermissions;
		tableActionPermissions = aDatasetUIPermissions.tableActionPermissions;
		this.accessPermissionToSet = accessPermissionToSet;
		this.actionPermissionToSet = actionPermissionToSet;
	}

	@Override
	public boolean visitTableNode(SchemaNode aTableNode)
	{

		// The per-table map is created on first visit as a synchronized EnumMap, then each table
		// action is overwritten, replacing any earlier value.
		Map<AcfTablePermissions.InternalAction, ActionPermission> tableActionPermissionsCache = tableActionPermissions.computeIfAbsent(aTableNode.getPathInSchema(),
				aTableNodePath -> Collections.synchronizedMap(new EnumMap<>(AcfTablePermissions.InternalAction.class)));
		for (AcfTablePermissions.InternalAction action : AcfTablePermissions.InternalAction.values())
			tableActionPermissionsCache.put(action, actionPermissionToSet);
		return true;
	}

	@Override
	public boolean visitComplexNode(SchemaNode aComplexNode)
	{
		TNode tNode = (TNode) aComplexNode;
		// Only terminal complex nodes and the root get an entry; the root takes the same access as
		// the values.
		if ((tNode.isTerminalValue()) || (tNode.isRoot()))
			nodeAccessPermissions.put(aComplexNode.getPathInSchema(), accessPermissionToSet);
		return true;
	}

	@Override
	public boolean visitSimpleNode(SchemaNode aSimpleNode)
	{
		if (aSimpleNode.isTerminalValue())
			nodeAccessPermissions.put(aSimpleNode.getPathInSchema(), accessPermissionToSet);
		return true;
	}

}
