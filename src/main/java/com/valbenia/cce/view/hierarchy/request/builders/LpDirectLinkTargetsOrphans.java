/*
 * Builds the plan for target rows that have no origin: it scans the target restricted by the
 * destination plan, then keeps rows whose origin link fields are null. With skippingLevel set,
 * every origin element must be null; otherwise only the last element, the immediate parent level,
 * is tested.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.LpElement;
import com.valbenia.hierarchy.MemberValue;

import java.util.ArrayList;
import java.util.List;

// S:["TargetList"] displayCandidates, selectCandidates (with multiple origins)
public final class LpDirectLinkTargetsOrphans extends LpDirectLink {
	private final List<LpElement> originElements;

	public LpDirectLinkTargetsOrphans(
			HCRequestContext requestContext,
			int originIndex,
			List<LpElement> originElements,
			MemberValue[] originMemberValues) {
		super(requestContext, originIndex);
		this.originElements = originElements;
	}

	@Override CtePlan buildPlan() {
		return newPlan(b -> {
			String t = b.newAlias("t");

			h.scanAndFilterTarget(t, target, destinationPlan, b, locale);

			// The else branch reads index size - 1, so originElements must not be empty there;
			// with three origin elements, only index 2 is tested.
			int size = originElements.size();
			if (skippingLevel) {
				List<RexNode> originFilters = new ArrayList<>();
				for (int i = 0; i < size; i++) {
					LpElement originElement = originElements.get(i);
					originFilters.add(h.isNullFilter(t, originElement, b));
				}
				// The null checks are combined with and, so a row must be null on all origin
				// elements.
				b.filter(b.and(originFilters));
			} else {
				// Only check the immediate parent level (last origin element)
				LpElement originElement = originElements.get(size - 1);
				RexNode filter = h.isNullFilter(t, originElement, b);
				b.filter(filter);
			}
		});
	}
}
