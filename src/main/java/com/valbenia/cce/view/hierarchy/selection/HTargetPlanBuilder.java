/*
 * Picks and runs the Lfp builder that turns a previous plan or a member into a plan over the rows
 * a link reaches. The constructor resolves the link: the level's own link when it is recursive,
 * otherwise the link to targetLevel. It also builds a request context with a Calcite context made
 * of its tables, its validation flag and the session locale, which the chosen builder shares.
 * build dispatches first on the link kind, then on recursion, then on whether a specific non-root
 * member is given.
 */
package com.valbenia.cce.view.hierarchy.selection;

import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteContext;
import com.valbenia.cce.view.hierarchy.request.HCLinkContext;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;

public final class HTargetPlanBuilder {
	private final CtePlan              previousPlan;
	private final HCRequestContext       rc;
	private final DimensionLink               link;
	private final DimensionLevel              currentLevel;
	private final DimensionLevel              targetLevel;
	private final Member                      member;

	public HTargetPlanBuilder(Hierarchy hierarchy, CtePlan previousPlan, DimensionLevel currentLevel, DimensionLevel targetLevel, Member member) {
		this.previousPlan = previousPlan;
		this.currentLevel = currentLevel;
		this.targetLevel = targetLevel;
		this.member = member;
		this.link = currentLevel.isRecursive() ? currentLevel.getLink() : currentLevel.getLinkForTargetLevel(targetLevel);
		this.rc = new HCRequestContext(new HCLinkContext(currentLevel, targetLevel, hierarchy));
		CalciteContext calciteContext = new CalciteContext(rc.getTables(), rc.containsValidationFilter(), rc.linkContext.getHierarchy().getSession().getLocale());
		rc.setCalciteContext(calciteContext);
	}

	/**
	 * Enumerable links take the same paths as foreign-key links, and only the member case checks
	 * for a nested column.
	 */
	public CtePlan build() {
		if (link.isLinkedByLinkTable()) {
			if (currentLevel.isRecursive())
				return new LfpRecursiveForMemberLinkedByLinkTable(rc, currentLevel, member).buildTargetPlan();
			// A null member comes from the recursive step of HLeafCalcitePlanFactory. The root has
			// no values to filter on, so the previous plan alone drives the link.
			if ((member == null || member.isRoot()))
				return new LfpForPreviousPlanLinkedByLinkTable(rc, previousPlan, currentLevel).buildTargetPlan();
			return new LfpForMemberLinkedByLinkTable(rc, previousPlan, currentLevel, targetLevel, member).buildTargetPlan();
		}
		if (link.isLinkedByForeignKey() || link.isLinkedByEnumerable()) {
			if (currentLevel.isRecursive())
				return new LfpRecursiveForMemberLinkedByForeignKey(rc, currentLevel, member).buildTargetPlan();
			if ((member == null || member.isRoot()))
				return new LfpForPreviousPlanLinkedByDirectLink(rc, previousPlan).buildTargetPlan();
			if (link.isLinkedByNestedColumn())
				return new LfpForMemberLinkedByNestedLink(rc, previousPlan, currentLevel, member).buildTargetPlan();
			return new LfpForMemberLinkedByDirectLink(rc, previousPlan, currentLevel, member).buildTargetPlan();
		}
		// Links that are neither by link table nor by foreign key or enumerable give no plan.
		return null;
	}
}
