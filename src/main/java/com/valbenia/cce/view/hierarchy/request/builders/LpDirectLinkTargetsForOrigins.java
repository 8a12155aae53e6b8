/*
 * Builds the query plan for target rows whose link fields match given origin member values. It
 * scans the target restricted by the destination plan, collects one filter per origin element into
 * a list, and applies them together as a single filter on alias t. originElements and
 * originMemberValues are read in parallel by index, so element i is matched against the values of
 * member value i.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.LpElement;
import com.valbenia.hierarchy.MemberValue;

import java.util.ArrayList;
import java.util.List;

// S:["TargetList"] displayCandidates, selectCandidates (with origin)
public final class LpDirectLinkTargetsForOrigins extends LpDirectLink {
	private final List<LpElement> originElements;
	private final MemberValue[] originMemberValues;

	public LpDirectLinkTargetsForOrigins(
			HCRequestContext requestContext,
			int originIndex,
			List<LpElement> originElements,
			MemberValue[] originMemberValues) {
		super(requestContext, originIndex);
		this.originElements = originElements;
		this.originMemberValues = originMemberValues;
	}

	@Override CtePlan buildPlan() {
		return newPlan(b -> {
			String t = b.newAlias("t");

			h.scanAndFilterTarget(t, target, destinationPlan, b, locale);

			List<RexNode> originFilters = new ArrayList<>();

			// When the destination level is skipped, the ragged element must also be null in t,
			// and this check joins the origin filters.
			if (isDestinationLevelSkipped()) {
				originFilters.add(h.isNullFilter(t, raggedElement, b));
			}

			for (int i = 0, size = originElements.size(); i < size; i++) {
				LpElement originElement = originElements.get(i);
				List<Object> originValues = originMemberValues[i].getValueAsList();
				// A list-valued link field goes through uncollectList before its filter is built.
				if (h.isList(originElement.linkField)) {
					h.uncollectList(b, originElement.linkField, t);
				}
				RexNode filter = h.getFilterForValues(t, target, originElement, originValues, b);
				originFilters.add(filter);
			}

			// The filters are combined with and, so a row is kept only if it matches every origin
			// element.
			b.filter(b.and(originFilters));
		});
	}
}
