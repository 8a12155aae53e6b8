package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

// S:["DraftsList"] displayCandidates, selectCandidates, selectDescendants (with destinationPlan, given a link table)
public final class LpRecursiveTernaryLinkOrphans extends RequestBuilder {
	public LpRecursiveTernaryLinkOrphans(HCRequestContext requestContext) {
		super(requestContext);
	}

	public Request getRequest() {
		return h.getRequest(target.table, buildPlan(), requestSortCriteria);
	}

	private CtePlan buildPlan() {
		return newPlan(b -> {
			// Keeps the targets that appear in no link, neither as source nor as target.
			String t = b.newAlias("t");
			String l = b.newAlias("l");
			h.scanAndFilter(t, target, b, locale);
			// The link table is scanned without the link filter, so any link row, even one the
			// filter would drop, stops its endpoints from counting as orphans.
			h.scan(l, link, b);
			// A target is dropped when it matches either end of any link.
			b.antiJoin(b.or(
					// t is the source of a link
					b.and(b.joinCondition(t, target.pkPaths, l, source.fkPaths)),
					// t is the target of a link
					b.and(b.joinCondition(t, target.pkPaths, l, target.fkPaths))));

			// t is now b-top
		});
	}
}
