/*
 * Builds Calcite plans that select the target-level records lying under a given hierarchy member.
 * The constructor caches the configuration and target level, and works out once whether any level
 * from the root down to the target carries a filter. If none does, a root path becomes a plain
 * filtered scan of the target table. Otherwise buildLeafPlan starts from the member's own level
 * and then adds one link at a time through HTargetPlanBuilder until it reaches a non-recursive
 * target level. buildLeafHierarchyRequest attaches the resulting plan to a request on the target
 * table.
 */
package com.valbenia.cce.view.hierarchy.selection;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.validation.ValidationHelper;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HRequestFactory;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class HLeafCalcitePlanFactory {

	public HLeafCalcitePlanFactory(Hierarchy hierarchy) {
		this.hierarchy = hierarchy;
		this.configuration = hierarchy.getConfiguration();
		this.targetLevel = configuration.getDimension().getTargetLevel();
		// Computed once from the root's level and stored final, so the shortcut in buildLeafPlan
		// reflects the filters present at construction.
		this.isNoFilterOrOnlyOnTargetLevel = isNoFilterOrOnlyOnTargetLevel(this.hierarchy.getRoot().getLevel());
	}

	private final Hierarchy       hierarchy;
	private final Configuration   configuration;
	private final boolean         isNoFilterOrOnlyOnTargetLevel;
	private final DimensionLevel  targetLevel;

	/**
	 * The schema covers only the target table. It adds the validation dataset when either the
	 * target level's adaptation filter or its user filter uses validation.
	 */
	private Supplier<CteDatasetSchema> createSchema() {
		AdaptationFilter targetFilter = hierarchy.getSpecificFilters().getAdaptationFilter(targetLevel.getIndex());
		XPathFilter userFilter = hierarchy.getSpecificFilters().getUserFilter(targetLevel.getIndex());
		boolean withValidationDataset = ValidationHelper.isUsingValidation(targetFilter) || ValidationHelper.isUsingValidation(userFilter);
		List<AdaptationTable> tables = Collections.singletonList(targetLevel.getTable());
		return CalciteRequestHelper.createSchema(tables, withValidationDataset);
	}

	/**
	 * A null path gives the empty plan. A root path with no upper-level filters gives the filtered
	 * target table. Every other path starts at the member's level.
	 */
	public CtePlan buildLeafPlan(MemberPath memberPath) {
		if(memberPath == null)
			return buildEmptyPlan();
		if (isNoFilterOrOnlyOnTargetLevel && memberPath.isRoot())
			return buildTargetPlan();
		Member originMember = hierarchy.getMember(memberPath);
		PlanMember planMember = getStartPlan(originMember);
		// If leaf member and directly above target level, return plan without adding another link
		if (!originMember.isRoot() && planMember.getNextLevel().isTarget() && !planMember.getNextLevel().isRecursive())
			return planMember.plan;
		// Each step moves one link down and ends once the level is a target that is not recursive.
		// Example: a member at level 0, whose target level 1 is not the dimension target, first
		// gets a start plan for level 1, then one step to level 1's target level.
		while (planMember.hasNext())
			planMember = getTargetPlan(planMember, originMember);
		return planMember.plan;
	}

	/**
	 * On a non-recursive level the step follows the link to its target level, filtered by the
	 * origin member. On a recursive level it links the child level to the non-recursive target
	 * level with no member, so only the previous plan constrains the rows.
	 */
	private PlanMember getTargetPlan(PlanMember previousPlanMember, Member originMember) {
		CtePlan previousPlan = previousPlanMember.plan;
		DimensionLevel currentLevel = previousPlanMember.level;
		DimensionLevel alternateLevel = previousPlanMember.getAlternateLevel();
		if (alternateLevel == null) {
			// Non-recursive level: jump to its target level
			CtePlan targetPlan = buildTargetPlan(previousPlan, currentLevel, currentLevel.getTargetLevel(), originMember);
			return new PlanMember(targetPlan, previousPlanMember.getNextLevel());
		}
		CtePlan targetPlan = buildTargetPlan(previousPlan, previousPlanMember.getNextLevel(), alternateLevel, null);
		return new PlanMember(targetPlan, alternateLevel);
	}

	/**
	 * The returned PlanMember keeps the origin level even when the request aims at its target
	 * level, so getNextLevel points to where that request already reached.
	 */
	private PlanMember getStartPlan(Member originMember) {
		DimensionLevel level = originMember.getLevel();
		if (level.isRecursive()) {
			// Recursive level: start without a previous plan, using the origin level as current and target level.
			CtePlan plan = buildTargetPlan(null, level, level, originMember);
			return new PlanMember(plan, level);
		}
		// The root starts at its own level, other members at their target level.
		DimensionLevel targetLevel = originMember.isRoot() ? level : level.getTargetLevel();
		Request request = new HRequestFactory(hierarchy, originMember, targetLevel).build();
		CtePlan plan = RequestBridge.getCalcitePlan(request);
		return new PlanMember(plan, level);
	}

	/**
	 * Pairs a plan with the level from which the next step of buildLeafPlan proceeds.
	 */
	private static final class PlanMember {
		final CtePlan       plan;
		final DimensionLevel level;

		PlanMember(CtePlan plan, DimensionLevel level) {
			this.plan = plan;
			this.level = level;
		}

		boolean hasNext() {
			return this.level.isRecursive() || !this.level.isTarget();
		}

		DimensionLevel getNextLevel() {
			return this.level.isRecursive() ? this.level.getChild() : this.level.getTargetLevel();
		}

		DimensionLevel getAlternateLevel() {
			return this.level.isRecursive() ? this.level.getNonRecursiveTargetLevel() : null;
		}
	}

	/**
	 * Scanning and then emptying keeps the target table's row type while producing no rows.
	 */
	private CtePlan buildEmptyPlan() {
		return newPlan(b -> b.scan(targetLevel.getTable()).empty());
	}

	/**
	 * The level predicate, the user filter and the adaptation filter are each applied only when
	 * present, in that order.
	 */
	private CtePlan buildTargetPlan() {
		AdaptationTable targetTable = targetLevel.getTable();
		XPathFilter targetPredicate = configuration.getLevelPredicate(targetLevel.getIndex());
		AdaptationFilter targetFilter = hierarchy.getSpecificFilters().getAdaptationFilter(targetLevel.getIndex());
		XPathFilter userFilter = hierarchy.getSpecificFilters().getUserFilter(targetLevel.getIndex());
		return newPlan(b -> {
			Locale locale = hierarchy.getSession().getLocale();
			String targetAlias = b.newAlias("t");
			b.scan(targetTable).as(targetAlias);
			if (targetPredicate != null)
				b.filter(CalciteRequestHelper.filter(targetTable, targetPredicate.getPredicateExpression(), b, locale));
			if (userFilter != null)
				b.filter(CalciteRequestHelper.filter(targetTable, userFilter.getPredicateExpression(), b, locale));
			if (targetFilter != null)
				b.filter(CalciteRequestHelper.filter(targetTable, targetFilter, b));
		});
	}

	private CtePlan newPlan(Consumer<CteRelBuilder> consumer) {
		return new CtePlan(createSchema(), consumer);
	}

	/**
	 * Built from the target level's own request, without reference to any member.
	 */
	public CtePlan getInitialPlan() {
		Request request = targetLevel.getLevelRequest();
		return RequestBridge.getCalcitePlan(request);
	}

	private CtePlan buildTargetPlan(CtePlan previousPlan, DimensionLevel currentLevel, DimensionLevel targetLevel, Member member) {
		return new HTargetPlanBuilder(hierarchy, previousPlan, currentLevel, targetLevel, member).build();
	}

	/**
	 * The plan is built by buildLeafPlan, so a null path gives a request with no rows.
	 */
	public Request buildLeafHierarchyRequest(MemberPath memberPath) {
		Request request = targetLevel.getTable().createRequest();
		CtePlan ctePlan = buildLeafPlan(memberPath);
		RequestBridge.setCalcitePlan(request, ctePlan);
		return request;
	}

	/**
	 * Walks down through getChild while the level is above the target or recursive, and stops at
	 * the first non-recursive target, which itself is not checked. A level predicate, an
	 * adaptation filter, or a link predicate on a level with a link table makes the result false.
	 * User filters are not checked here.
	 */
	private boolean isNoFilterOrOnlyOnTargetLevel(DimensionLevel level) {
		while (!level.isTarget() || level.isRecursive()) {
			if (configuration.getLevelPredicate(level.getIndex()) != null)
				return false;
			if (level.getLinkTableIfAny() != null && configuration.getLevelLinkPredicate(level.getIndex()) != null)
				return false;
			if (hierarchy.getSpecificFilters().getAdaptationFilter(level.getIndex()) != null)
				return false;
			level = level.getChild();
		}
		return true;
	}
}
