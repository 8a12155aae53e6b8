package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

// S:["TargetList"] can't happen or may use all targets (Precondition current policy: roots must not be filtered out)
// S:["DraftsList"] displayCandidates, selectCandidates, displayDescendants, displayRoots, displayItems, displayAncestors
// - Roots only.
public final class LpRecursiveDirectLinkRootsPruned extends GraphQueryBuilder {
	public LpRecursiveDirectLinkRootsPruned(HCRequestContext requestContext) {
		super(requestContext);
	}

	public Request getRequest() {
		return h.getRequest(target.table, buildPlan(), requestSortCriteria);
	}

	public CtePlan buildPlan() {
		return newPlan(b -> {
			// With a destination plan, roots are read from the inverse graph built on it, and the
			// target-filter and pruning steps below are not applied.
			if (destinationPlan != null) {
				String g = b.newAlias("g");
				inverseGraphOnFk(destinationPlan).apply(b).as(g); // graph is now b-top
				RexNode is_null = h.isNullFilter(g, source, b);
				h.filterForRoot(target, cycleRootPredicate, is_null, b, locale);
				// b-build: g
			} else {
				String t = b.newAlias("t");
				h.scanTarget(t, target, destinationPlan, b);
				// A root has a null source field or matches cycleRootPredicate.
				RexNode is_null = h.isNullFilter(t, source, b);
				h.filterForRoot(target, cycleRootPredicate, is_null, b, locale);
				// With a filtered target, only roots present in its inverse graph are kept.
				if (target.isFiltered()) {
					String g = b.newAlias("g");
					inverseGraphOnFk(target).apply(b).as(g);
					h.semiJoinNoCorrelation(t, g, b);
				}
				if (pruneRecursiveOrphanLeaves) {
					// Keep only roots that are the parent of another target.
					String t2 = b.newAlias("t");
					h.scan(t2, target, b);
					// Matches t2 rows whose source references t, so t needs at least one child
					// among all targets, unfiltered.
					h.semiJoin(t, t2, source, b);
				}
			}
		});
	}
}
