/*
 * Record filter that keeps a record only when the session's access permission for the given
 * table-ref node on that record is not hidden.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.service.Session;

final class SncAssociationTableRefNodePermissionsFilter implements AdaptationFilter
{
	private final Session session;
	private final TNode tableRefNode;

	protected SncAssociationTableRefNodePermissionsFilter(TNode aTableRefNode, Session aSession)
	{
		this.tableRefNode = aTableRefNode;
		this.session=aSession;
	}

	@Override
	public boolean accept(Adaptation aRecord)
	{
		return !session.getPermissions().getNodeAccessPermission(tableRefNode, aRecord).isHidden();
	}

}
