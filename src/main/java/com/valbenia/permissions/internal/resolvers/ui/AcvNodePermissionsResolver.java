/*
 * Tree visitor that merges one rights record's value-access settings into
 * AcrDatasetUIPermissions.nodeAccessPermissions; the dataset resolver creates one per record.
 * Terminal nodes take the record's per-node permission and the root takes the record's default
 * flag. Each is combined through the resolving mode with what earlier records stored. Table nodes
 * and other non-terminal nodes are skipped, left to the table-action and unset-nodes visitors.
 */
package com.valbenia.permissions.internal.resolvers.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.AccessRightOnValue;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeVisitor;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;

import java.util.Map;

final class AcvNodePermissionsResolver extends TNodeVisitor
{
	private final Map<Path, AccessPermission> nodeAccessPermissions;
	private final PermissionResolvingMode minOrMax;

	private final AccessRightOnValue nodePermissionsInRecord;
	/**
	 * Read once from the dataset's repository; when true, the record's contents are not used.
	 */
	private final boolean isVirtualRepository;

	/**
	 * @param aAcrDatasetUIPermissions
	 *            all the permissions will be added/modified in this object
	 * @param aPermissionRecord
	 *            the permission record
	 * @param minOrMax
	 *            the mode for permission resolving
	 */
	AcvNodePermissionsResolver( //
			AcrDatasetUIPermissions aAcrDatasetUIPermissions, //
			Adaptation aPermissionRecord, //
			PermissionResolvingMode minOrMax)
	{
		isVirtualRepository = aAcrDatasetUIPermissions.dataset.getDataspace().getRepository().isVirtual();
		nodeAccessPermissions = aAcrDatasetUIPermissions.nodeAccessPermissions;
		this.minOrMax = minOrMax;

		AccessRightOnValue nodePermissionsInRecord = (AccessRightOnValue) aPermissionRecord.get(AccessRightsSchemaDefinition._valuesAccessPath);
		// A record with no value rights acts as an empty AccessRightOnValue rather than null.
		if (nodePermissionsInRecord != null)
			this.nodePermissionsInRecord = nodePermissionsInRecord;
		else
			this.nodePermissionsInRecord = new AccessRightOnValue();
	}

	@Override
	public boolean visitTableNode(SchemaNode aTableNode)
	{
		// not handled here
		return true;
	}

	@Override
	public boolean visitComplexNode(SchemaNode aComplexNode)
	{
		// In a virtual repository, every visited complex or simple node, terminal or not, is set
		// to read-only, whatever the record says.
		if (isVirtualRepository)
			return setNodePermission(aComplexNode, AccessPermission.getReadOnly());
		// Terminal is tested before root, so a root that is also a terminal value gets its
		// per-node permission rather than the default flag.
		if (aComplexNode.isTerminalValue())
			nodeAccessPermissions.merge( //
					aComplexNode.getPathInSchema(), //
					nodePermissionsInRecord.getAccessPermission(aComplexNode), //
					minOrMax::resolve);
		else if (((TNode) aComplexNode).isRoot())
			nodeAccessPermissions.merge(aComplexNode.getPathInSchema(), //
					AccessPermission.parseFlag(nodePermissionsInRecord.getValueAccessDefault()), //
					minOrMax::resolve);
		return true;
	}

	@Override
	public boolean visitSimpleNode(SchemaNode aSimpleNode)
	{
		if (isVirtualRepository)
			return setNodePermission(aSimpleNode, AccessPermission.getReadOnly());
		if (aSimpleNode.isTerminalValue())
			nodeAccessPermissions.merge( //
					aSimpleNode.getPathInSchema(), //
					nodePermissionsInRecord.getAccessPermission(aSimpleNode), //
					minOrMax::resolve);
		return true;
	}

	/**
	 * Overwrites rather than merges, so neither the resolving mode nor earlier records affect the
	 * result.
	 */
	private boolean setNodePermission(SchemaNode aANode, AccessPermission aPermission)
	{
		nodeAccessPermissions.put(aANode.getPathInSchema(), aPermission);
		return true;
	}

}
