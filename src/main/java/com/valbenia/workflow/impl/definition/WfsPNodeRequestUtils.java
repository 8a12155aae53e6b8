/*
 * Finds the one link that leaves a given node for a given role by filtering the link table on the
 * node's formatted primary key and the condition status, binding them to the predicate's $from and
 * $role parameters.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;

public final class WfsPNodeRequestUtils
{
	// Static Methods
	public static Adaptation getNextNodeInProcess (AdaptationTable linkTable , final WfsPNode currentNode, final String conditionStatus )
	{
		final Request request  = linkTable.createRequest();
		request.setXPathFilter(WfsPNodePredicateUtils.getNextNode());
		request.setXPathParameter("from", currentNode.getPrimaryKey().format());
		request.setXPathParameter("role", conditionStatus);
		// Sorting is cleared; order does not matter because only zero or one match is accepted.
		request.setSortCriteria(null);
		try (RequestResult select = request.execute())
		{
			// This record comes from the link table, despite the variable name. No match returns
			// null; a second match throws IllegalStateException.
			final Adaptation node = select.nextAdaptation();
			if (node == null) {
				return null;
			}
			if (select.nextAdaptation() != null) {
				throw new IllegalStateException("More than one node was found.");
			} else {
				return node;
			}
		}
	}
}
