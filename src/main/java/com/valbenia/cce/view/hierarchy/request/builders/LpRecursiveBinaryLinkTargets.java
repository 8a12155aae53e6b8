/*
 * Builds the request for target rows reached from the given source values through a binary link
 * table. The plan scans the target as t, filters the link rows as l to the source values, and then
 * narrows the result by semi-joins. The allowIncompleteTernaryJointLink flag, copied from the
 * context at construction, decides both whether t is semi-joined and which table getRequest names.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

import java.util.List;

// S:["TargetList"] selectItems, selectDescendants
public final class LpRecursiveBinaryLinkTargets extends GraphQueryBuilder {
	private final List<Object> sourceValues;
	private final boolean allowIncompleteTernaryJointLink;

	public LpRecursiveBinaryLinkTargets(HCRequestContext requestContext, List<Object> sourceValues) {
		super(requestContext);
		this.sourceValues = sourceValues;
		// The flag is read once here, so later changes to the context are not seen.
		this.allowIncompleteTernaryJointLink = requestContext.allowIncompleteTernaryJointLink;
	}

	public Request getRequest() {
		if (allowIncompleteTernaryJointLink) {
			return h.getRequest(link.table, buildPlan(), requestSortCriteria);
		} else {
			return h.getRequest(target.table, buildPlan(), requestSortCriteria);
		}
	}

	private CtePlan buildPlan() {
		return newPlan(b -> {
			// Start with the target graph
			String t = b.newAlias("t");
			String l = b.newAlias("l");
			String g = b.newAlias("g");
			h.scan(t, target, b);
			h.scanAndFilter(l, link, b, locale);
			h.filterForFkValues(l, link, source, sourceValues, b); // link is now b-top
			// When incomplete links are allowed, the semi-join is skipped and the filtered link
			// rows stay on top, which matches getRequest using link.table.
			if (!allowIncompleteTernaryJointLink) {
				// S:["TargetList"] selectItems
				h.semiJoin(t, l, target, b);
			}
			if (target.isFiltered()) {
				// The inverse graph over the link is pushed as g, and t is semi-joined against it
				// without correlation.
				inverseGraphOnLink(target).apply(b).as(g); // graph is now b-top
				h.semiJoinNoCorrelation(t, g, b);
			}
			// b-build: t
		});
	}
}
