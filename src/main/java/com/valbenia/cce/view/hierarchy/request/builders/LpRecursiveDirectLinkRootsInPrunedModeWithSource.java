package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

import java.util.List;

// S:["TargetList"] selectCandidates & selectDescendants with numerous sourceValues
public final class LpRecursiveDirectLinkRootsInPrunedModeWithSource extends RequestBuilder {
	private final List<Object> sourceValues;

	public LpRecursiveDirectLinkRootsInPrunedModeWithSource(HCRequestContext requestContext, List<Object> sourceValues) {
		super(requestContext);
		this.sourceValues = sourceValues;
	}

	public Request getRequest() {
		return h.getRequest(target.table, buildPlan(), requestSortCriteria);
	}

	private CtePlan buildPlan() {
		return newPlan(b -> {
			// In the FK case, ancestors are always optional.
			String t = b.newAlias("t");
			h.scanTarget(t, target, destinationPlan, b); // "t" is now b-top
			// Keeps only targets whose source field holds one of sourceValues. No null-source root
			// test is made here.
			h.filterForValues(t, target, source, sourceValues, b);
			// b-build: t
		});
	}
}
