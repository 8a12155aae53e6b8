/*
 * Builds the plan that selects the rows a member reaches through a link table. The consumer scans
 * and filters the target-side element and the link table. It then branches on the member: the
 * orphans parent keeps targets with no link, the root joins the previous plan to the link, and any
 * other member filters the link on its value for the current level before semi-joining the target.
 * The elements, helper and locale are inherited from RequestBuilder. The plan always keeps the
 * previous plan's schema.
 */
package com.valbenia.cce.view.hierarchy.selection;

import com.daldador.org.apache.calcite.rel.core.JoinRelType;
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

final class LfpForMemberLinkedByLinkTable extends RequestBuilder {

	private final CtePlan           previousPlan;
	private final Member                  member;
	private final DimensionLevel          currentLevel;
	private final DimensionLevel          targetLevel;
	private final List<MemberValue>   memberValues;

	LfpForMemberLinkedByLinkTable(HCRequestContext rc, CtePlan previousPlan, DimensionLevel currentLevel, DimensionLevel targetLevel, Member member) {
		super(rc);
		this.member = member;
		this.previousPlan = previousPlan;
		this.currentLevel = currentLevel;
		this.targetLevel = targetLevel;
		this.memberValues = getMemberValues(member);
	}

	/**
	 * Target : origin ->>> ... ->> target
	 */
	public CtePlan buildTargetPlan() {
		Consumer<CteRelBuilder> consumer = b -> {
			String targetAlias = b.newAlias("t");
			String linkAlias = b.newAlias("l");
			String previousAlias = b.newAlias("p");
			int currentLevelIndex = currentLevel.getIndex();
			// With a context on level index 0, the roles shift: the context becomes the previous
			// side and the source becomes the target side. Without a context, or at any other
			// index, they are source and target.
			LpElement previousElement = context == null ? source : currentLevelIndex == 0 ? context : source;
			LpElement targetElement = context == null ? target : currentLevelIndex == 0 ? source : target;
			h.scanAndFilter(targetAlias, targetElement, b, locale);
			h.scanAndFilter(linkAlias, link, b, locale);
			// Example: a target level at index 2 and three member values means the third value
			// names the targets directly, so no link join is needed.
			if (targetLevel.isTarget() && memberValues.size() == targetLevel.getIndex() + 1) {
				// use the member value directly to filter the target
				List<Object> targetValues = ((HMemberValue)memberValues.get(targetLevel.getIndex())).getValueAsList();
				RexNode filter = CalciteRequestHelper.getFilterForValues(targetAlias, targetElement, targetElement, targetValues, b);
				b.filter(filter);
				return;
			}
			// join link with target on all paths
			if (link.predicate != null) {
				// join on both source and target because either would select the target
				RexNode joinCondition1 = b.and(b.joinCondition(targetAlias, target.pkPaths, linkAlias, source.fkPaths));
				RexNode joinCondition2 = b.and(b.joinCondition(targetAlias, target.pkPaths, linkAlias, target.fkPaths));
				b.join(JoinRelType.INNER, b.or(joinCondition1, joinCondition2));
				// the join may produce duplicates
				CalciteRequestHelper.distinctOnFields(b, target.pkPaths);
			}
			// orphans parent: keep the targets without any link
			if (member.isOrphansParent()) {
				// Target : | origin ->>> all(src)
				CalciteRequestHelper.antiJoinOnLink(linkAlias, targetAlias, targetElement, b);
				// The orphans parent ignores both the previous plan and the member values.
				return;
			}
			// An enumerable link on the current level needs only the scans already pushed.
			// Otherwise the previous plan is joined to the link, and the link is semi-joined to
			// the target.
			if (member.isRoot()) {
				// Target : origin ->> all_src ->> all_targ
				if (currentLevel.getLink().isLinkedByEnumerable())
					// nothing additional needed
					return;
				previousPlan.apply(b);
				b.as(previousAlias);
				CalciteRequestHelper.innerJoinOnLink(linkAlias, previousAlias, previousElement, b);
				CalciteRequestHelper.semiJoinOnLink(linkAlias, targetAlias, targetElement, b);
				return;
			}
			// At level index 0 no previous plan is joined, so only the member value constrains the
			// link.
			if (currentLevelIndex > 0) {
				previousPlan.apply(b);
				b.as(previousAlias);
				CalciteRequestHelper.innerJoinOnLink(linkAlias, previousAlias, previousElement, b);
			}
			// filter the link on the member value of the current level
			if (currentLevelIndex <= member.getLevel().getIndex()) {
				HMemberValue memberValue = (HMemberValue) memberValues.get(currentLevelIndex);
				List<Object> originValues = memberValue.getValueAsList();
				RexNode filter = CalciteRequestHelper.getFilterForValues(linkAlias, link, previousElement, originValues, b);
				b.filter(filter);
			}
			CalciteRequestHelper.semiJoinOnLink(linkAlias, targetAlias, targetElement, b);
			// Duplicates are removed only when the level reached is the dimension's target level.
			if (targetLevel.isTarget()) {
				// remove duplicates on the target primary key
				CalciteRequestHelper.distinctOnFields(b, targetElement.pkPaths);
			}
		};
		// The previous plan's schema is read here even on paths that never apply it, so
		// previousPlan must not be null.
		return new CtePlan(previousPlan.getSchema(), consumer);
	}
}
