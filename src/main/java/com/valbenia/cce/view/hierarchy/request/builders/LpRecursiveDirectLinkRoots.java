package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

// S:["TargetList"] displayRoots, displayItems, displayAncestors, selectItems with criteria
public final class LpRecursiveDirectLinkRoots extends RequestBuilder {
	public LpRecursiveDirectLinkRoots(HCRequestContext requestContext) {
		super(requestContext);
	}

	public Request getRequest() {
		return h.getRequest(target.table, buildPlan(), requestSortCriteria);
	}

	private CtePlan buildPlan() {
		return newPlan(b -> {
			// In the FK case, ancestors are always optional.
			// Therefore, we just find all the roots among the target nodes.
			String t = b.newAlias("t");
			h.scanTarget(t, target, destinationPlan, b);
			// b-build: t
			RexNode sourceField = h.linkField(t, target, source, b);
			// A target is a root when its source link field is null. filterForRoot also receives
			// cycleRootPredicate, which may be null.
			RexNode is_null = b.isNull(sourceField);
			h.filterForRoot(target, cycleRootPredicate, is_null, b, locale);
			// b-build: t
			h.filter(target, b, locale);
			// b-build: t
		});
	}
}
