/*
 * Record filter that rejects a record when any of the listed nodes is hidden for the session on
 * that record. An empty list accepts every record.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;

import java.util.List;

final class SncAssociationXPathLinkPermissionsFilter implements AdaptationFilter
{
	private final Session session;
	private final List<TNode> referedNodesInTargetTable;

	protected SncAssociationXPathLinkPermissionsFilter(List<TNode> referedNodesInTargetTable, Session aSession)
	{
		this.session=aSession;
		this.referedNodesInTargetTable = referedNodesInTargetTable;
	}

	@Override
	public boolean accept(Adaptation aRecord)
	{
		// Permissions are read from the session on each call.
		SessionPermissions permissions = session.getPermissions();
		for(TNode aNode:referedNodesInTargetTable)
		{
			// The loop stops at the first hidden node, so the remaining nodes are not checked.
			if(permissions.getNodeAccessPermission(aNode, aRecord).isHidden())
				return false;
		}
		return true;
	}

}
