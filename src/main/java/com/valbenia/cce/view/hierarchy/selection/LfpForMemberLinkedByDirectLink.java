package com.valbenia.cce.view.hierarchy.selection;

import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValue;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.LpElement;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;

import java.util.List;
import java.util.function.Consumer;

/**
 * One step over a foreign-key or enumerable link for a non-root member. It keeps target rows whose
 * source matches the member's value or a row of the previous plan.
 */
final class LfpForMemberLinkedByDirectLink extends RequestBuilder {

	private final CtePlan       previousPlan;
	private final Member              member;
	private final DimensionLevel      currentLevel;
	private final List<MemberValue>   memberValues;

	LfpForMemberLinkedByDirectLink(HCRequestContext rc, CtePlan previousPlan, DimensionLevel currentLevel, Member member) {
		super(rc);
		this.member = member;
		this.previousPlan = previousPlan;
		this.currentLevel = currentLevel;
		// Member values are indexed by level index, and getLevelFilter reads the entry for the
		// current level.
		this.memberValues = getMemberValues(member);
	}

	public CtePlan buildTargetPlan() {
		// Target : | origin ->>> all
		Consumer<CteRelBuilder> consumer = b -> {
			String targetAlias = b.newAlias("t");
			String previousAlias = b.newAlias("p");
			h.scanAndFilter(targetAlias, target, b, locale);
			// orphan parent is filtered by target.source is null
			if (member.isOrphansParent()) {
				RexNode filter = CalciteRequestHelper.isNullFilter(targetAlias, source, b);
				b.filter(filter);
				return;
			}
			int currentLevelIndex = currentLevel.getIndex();
			int memberLevelIndex = member.getLevel().getIndex();
			// In this branch the member's path already holds the current level's value, so the
			// previous plan is not applied.
			if (memberLevelIndex >= currentLevelIndex) {
				// member is at or below the current level: filter on its value for the current level
				RexNode sourceFilter = getLevelFilter(targetAlias, currentLevelIndex, source, b);
				b.filter(sourceFilter);
			} else {
				// Target : | origin ->>> all
				previousPlan.apply(b);
				b.as(previousAlias);
				// Keeps the targets whose source matches a row of the previous plan.
				CalciteRequestHelper.semiJoin(previousAlias, targetAlias, source, b);
			}
		};
		// The result reuses the previous plan's schema in every branch.
		return new CtePlan(previousPlan.getSchema(), consumer);
	}

	/**
	 * Filter on the target source paths with the member value of the given level.
	 *
	 * @param targetAlias
	 *            alias of the target table
	 * @param index
	 *            index of current level
	 * @param element
	 *            element whose paths are filtered
	 * @param b
	 *            the relational builder
	 * @return the filter
	 */
	private RexNode getLevelFilter(String targetAlias, int index, LpElement element, CteRelBuilder b) {
		// The value may hold several values, and they are matched as a list.
		HMemberValue hvalue = (HMemberValue) memberValues.get(index);
		return CalciteRequestHelper.getFilterForValues(targetAlias, target, element, hvalue.getValueAsList(), b);
	}
}
