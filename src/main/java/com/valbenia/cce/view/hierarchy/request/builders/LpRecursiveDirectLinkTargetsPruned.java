package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

import java.util.List;

// S:["TargetList"] selectItems (Precondition current policy: roots must not be filtered out)
// S:["DraftsList"] selectItems, selectCandidates, selectDescendants
public final class LpRecursiveDirectLinkTargetsPruned extends GraphQueryBuilder {
	private final List<Object> sourceValues;

	public LpRecursiveDirectLinkTargetsPruned(HCRequestContext requestContext, List<Object> sourceValues) {
		super(requestContext);
		this.sourceValues = sourceValues;
	}

	public Request getRequest() {
		return h.getRequest(target.table, buildPlan(), requestSortCriteria);
	}

	private CtePlan buildPlan() {
		return newPlan(b -> {
			String t = b.newAlias("t");
			// Without a destination plan and an unfiltered target, the target table is used directly.
			if (destinationPlan != null || target.isFiltered()) {
				// tMain scans the target table unfiltered and keeps rows whose source FK is in
				// sourceValues. t holds the nodes allowed to appear, and the final semi join
				// intersects the two.
				String tMain = b.newAlias("t_main");
				b.scan(target.table).as(tMain);
				h.filterForFkValues(tMain, target, source, sourceValues, b);
				if (destinationPlan != null) {
					inverseGraphOnFk(destinationPlan).apply(b).as(t);
				} else {
					h.scanTarget(t, target, destinationPlan, b);
				}
				if (target.isFiltered()) {
					String g = b.newAlias("g");
					inverseGraphOnFk(target).apply(b).as(g); // graph is now b-top
					// Matches t's primary key against the graph's source primary key, with
					// correlated joins hinted off.
					b.semiJoin(b.joinCondition(t, target.pkPaths, g, source.pkPaths))
							.hints(CteRelBuilder.NO_CORRELATE_JOIN_HINT);
				}
				h.semiJoinNoCorrelation(tMain, t, b);
			} else {
				// Here the target plan is used as is and filtered on the FK values directly.
				h.scanTarget(t, target, destinationPlan, b); // "t" is now b-top
				h.filterForFkValues(t, target, source, sourceValues, b);
			}
		});
	}
}
