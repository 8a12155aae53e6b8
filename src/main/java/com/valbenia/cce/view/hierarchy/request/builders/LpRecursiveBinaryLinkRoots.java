package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

// S:["TargetList"] displayRoots, displayItems, displayAncestors, selectItems with criteria
public final class LpRecursiveBinaryLinkRoots extends GraphQueryBuilder {
	public LpRecursiveBinaryLinkRoots(HCRequestContext requestContext) {
		super(requestContext);
	}

	public Request getRequest() {
		return h.getRequest(target.table, buildPlan(), requestSortCriteria);
	}

	public CtePlan buildPlan() {
		// Without a cycle root predicate, only the regular roots are returned.
		if (cycleRootPredicate == null) {
			// S:["TargetList"] displayRoots, displayItems, displayAncestors, selectItems with criteria
			return buildOnlySourcePlan();
		}
		// Cycle roots are returned alongside the regular roots
		CtePlan cycleRootPlan = buildCycleRootPlan(cycleRootPredicate);
		CtePlan noCyclePlan = buildNoCyclePlan();
		return h.union(cycleRootPlan, noCyclePlan, true);
	}

	private CtePlan buildCycleRootPlan(String cycleRootPredicate) {
		return newPlan(b -> {
			String t = b.newAlias("t");
			b.scan(target.table)
					.filter(h.filter(target.table, cycleRootPredicate, b, locale))
					.as(t);
			// b-build: t
		});
	}

	/**
	 * Currently identical to buildOnlySourcePlan, so roots whose ancestors are filtered out are
	 * kept.
	 */
	private CtePlan buildNoCyclePlan() {
		// We don't filter out roots (t) with missing ancestors
		return buildOnlySourcePlan();
	}

	// S:["TargetList"] displayRoots, displayItems, displayAncestors, selectItems with criteria
	private CtePlan buildOnlySourcePlan() {
		return newPlan(b -> {
			// Roots (t) are the targets that are never the target of a link (l).
			String t = b.newAlias("t");
			String l = b.newAlias("l");
			h.scanAndFilter(t, target, b, locale);
			// With a filtered target, only links whose source passes the target filter count. A
			// node whose parent is filtered out therefore still comes out as a root.
			if (target.isFiltered()) {
				String t2 = b.newAlias("t");
				h.scanAndFilter(t2, target, b, locale);
				h.scanAndFilter(l, link, b, locale);
				h.innerJoin(t2, l, source, b);
				h.antiJoin(t, l, target, b);
				b.hints(CteRelBuilder.NO_HASH_JOIN_HINT);
			} else {
				// With an unfiltered target, any filtered link pointing at t excludes it from the
				// roots.
				h.scanAndFilter(l, link, b, locale);
				h.antiJoin(t, l, target, b);
			}
			// b-build: t
		});
	}
}
