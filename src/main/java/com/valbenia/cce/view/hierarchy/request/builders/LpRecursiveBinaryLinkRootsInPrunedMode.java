package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

// S:["DraftsList"] displayCandidates, given a link table.
// - Finds the roots amongst list of joint-table candidates.
// - Same node can appear more than once in result, one for each parent table.
public final class LpRecursiveBinaryLinkRootsInPrunedMode extends GraphQueryBuilder {
	public LpRecursiveBinaryLinkRootsInPrunedMode(HCRequestContext requestContext) {
		super(requestContext);
	}

	public Request getRequest() {
		return h.getRequest(target.table, buildPlan(), requestSortCriteria);
	}

	public CtePlan buildPlan() {
		return newPlan(b -> {
			String t = b.newAlias("t");
			String l = b.newAlias("l");
			String g = b.newAlias("g");
			// With a cycle root predicate, only rows matching it are returned and the anti join
			// below is skipped. LpRecursiveBinaryLinkRoots instead unions both sets.
			if (cycleRootPredicate != null) {
				if (target.isFiltered()) {
					// S:["TargetList"] displayRoots, displayItems, displayAncestors, selectItems with criteria
					inverseGraphOnLink(target).apply(b);
					b.filter(h.filter(target.table, cycleRootPredicate, b, locale))
							.as(t);
				} else {
					// S:["DraftsList"] displayCandidates, selectCandidates
					// S:["DraftsList"] displayDescendants
					// S:["DraftsList"] displayRoots, displayItems, displayAncestors
					h.scan(t, target, b);
					b.filter(h.filter(target.table, cycleRootPredicate, b, locale))
							.as(t);
				}
				return;
			}
			h.scan(t, target, b);
			h.scanAndFilter(l, link, b, locale);
			// Roots are the targets that are the target of no filtered link.
			h.antiJoin(t, l, target, b);
			// With a filtered target, roots are further limited to nodes present in the inverse
			// graph.
			if (target.isFiltered()) {
				b.hints(CteRelBuilder.NO_HASH_JOIN_HINT);
				String anti = b.newAlias("anti");
				b.as(anti);
				inverseGraphOnLink(target).apply(b).as(g);
				h.semiJoinNoCorrelation(anti, g, b);
			}
			if (pruneRecursiveOrphanLeaves) {
				// Keep only roots that are the source of a link.
				String anti = b.newAlias("anti");
				b.as(anti);
				String l2 = b.newAlias("l");
				h.scanAndFilter(l2, link, b, locale);
				h.semiJoin(anti, l2, source, b);
			}
			// b-build: t
		});
	}
}
