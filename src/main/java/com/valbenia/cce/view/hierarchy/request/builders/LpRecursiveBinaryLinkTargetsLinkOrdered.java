/*
 * Builds a request over the link table itself, so the result stays link rows filtered to the given
 * source values. Because no target scan is joined in, the rows keep link order for
 * requestSortCriteria. A filtered target only adds a semi-join and never replaces the link rows.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

import java.util.List;

// S:["TargetList"] selectItems, but in link-order and allowIncompleteTernaryJointLink is false
public final class LpRecursiveBinaryLinkTargetsLinkOrdered extends GraphQueryBuilder {
	private final List<Object> sourceValues;

	public LpRecursiveBinaryLinkTargetsLinkOrdered(HCRequestContext requestContext, List<Object> sourceValues) {
		super(requestContext);
		this.sourceValues = sourceValues;
	}

	public Request getRequest() {
		return h.getRequest(link.table, buildPlan(), requestSortCriteria);
	}

	private CtePlan buildPlan() {
		return newPlan(b -> {
			// Start with the link table
			String l = b.newAlias("l");
			String t = b.newAlias("t");
			h.scanAndFilter(l, link, b, locale);
			// After this filter, only links whose source FK matches one of sourceValues remain.
			h.filterForFkValues(l, link, source, sourceValues, b); // link is now b-top
			if (target.isFiltered()) {
				inverseGraphOnLink(target).apply(b).as(t); // graph is now b-top
				// The condition pairs the primary key of t with the target FK of l, and the hint
				// asks the builder not to use a correlated join.
				b.semiJoin(b.joinCondition(t, target.pkPaths, l, target.fkPaths))
						.hints(CteRelBuilder.NO_CORRELATE_JOIN_HINT);
			}
		});
	}
}
