/*
 * Gathers the request elements for one dimension link: link, context, intermediate, source and
 * target tables, each built by one LpElementBuilder that shares one HSort. It also holds flags
 * read from the hierarchy configuration and the link context. The elements list orders the levels
 * from the first origin to the target, and the destination and ragged lookups index into it by
 * origin position. Request classes in the package read these fields and store their chosen sort
 * through withRequestSortCriteria before building a request.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.validation.ValidationHelper;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.request.cycle.HCycleDetection;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.view.hierarchy.dimension.DimensionLinkContext;

import java.util.ArrayList;
import java.util.List;

public final class HCRequestContext {

	private CalciteContext calciteContext;

	public final LpElement link;

	public final LpElement context;

	public final LpElement source;

	public final LpElement target;

	/**
	 * Order is context when present, then intermediates on tri-linked or longer links, then source
	 * and target, so position 0 is the first origin level.
	 */
	public final List<LpElement> elements = new ArrayList<>();

	final HCycleDetection cycleDetection;

	final boolean skippingLevel;

	public final boolean allowIncompleteTernaryJointLink;

	public final boolean pruneRecursiveOrphanLeaves;

	/**
	 * context request sort
	 */
	public RequestSortCriteria requestSortCriteria = null;

	/**
	 * Stays null when the one-argument constructor is used.
	 */
	public final CtePlan destinationPlan;

	private final HSort sort;

	public final HCLinkContext linkContext;

	public HCRequestContext(HCLinkContext linkContext) {
		this(linkContext, null);
	}

	public HCRequestContext(HCLinkContext linkContext, CtePlan destinationPlan) {
		this.linkContext = linkContext;
		this.destinationPlan = destinationPlan;
		HDimensionLink dimensionLink = linkContext.getLink();
		DimensionLinkContext c = dimensionLink.getContext();
		AdaptationTable linkTable = dimensionLink.getLinkTable();
		AdaptationTable contextTable = c.getContextTable();
		AdaptationTable sourceTable = c.getSourceTable();
		AdaptationTable targetTable = c.getTargetTable();
		List<AdaptationTable> intermediateTables = c.getIntermediateTables();

		Hierarchy hierarchy = linkContext.getHierarchy();
		Configuration conf = hierarchy.getConfiguration();

		// The sort is created before the builder because the builder receives it and passes it to
		// every element.
		this.sort = new HSort(conf, linkTable, targetTable);
		this.skippingLevel = conf.isAllowSkippingLevel();
		this.allowIncompleteTernaryJointLink = this.linkContext.isIncompleteTernaryJointLink();
		this.pruneRecursiveOrphanLeaves = conf.isPruneRecursiveOrphanLeaves();

		// The target predicate comes from the configured level predicate at the dimension's target
		// level index; it is null when no filter is defined there.
		XPathFilter targetFilter = conf.getLevelPredicate(conf.getDimension().getTargetLevel().getIndex());
		String targetPredicate = targetFilter == null ? null : targetFilter.getPredicateExpression();

		LpElementBuilder builder = new LpElementBuilder(hierarchy, targetTable, linkTable, targetPredicate, this.sort);
		this.target = builder.build(targetTable, c.getTargetLinkField(), c.getTargetDimensionPath(), false);
		// The link element exists only when a link table exists; it is built without a link field,
		// uses the target dimension path and passes true as the last argument, unlike every other
		// element.
		this.link = linkTable == null ? null : builder.build(linkTable, null, c.getTargetDimensionPath(), true);
		// No context element is built when the context has no link field, so elements then starts
		// with the first intermediate or the source.
		this.context = c.getContextLinkField() == null ? null
				: builder.build(contextTable, c.getContextLinkField(),
						c.getContextDimensionPath(), false);
		this.source = builder.build(sourceTable, c.getSourceLinkField(), c.getSourceDimensionPath(), false);

		if (this.context != null) {
			this.elements.add(this.context);
		}
		if (c.isTriLinkedOrMore()) {
			// multi level joint link
			for (int i = 0; i < intermediateTables.size(); i++) {
				AdaptationTable table = intermediateTables.get(i);

				LpElement lpElement = builder.build(table, c.getIntermediateLinkField(i),
						c.getIntermediateDimensionPath(i), false);

				this.elements.add(lpElement);
			}
		}
		this.elements.add(this.source);
		this.elements.add(this.target);

		this.cycleDetection = this.linkContext.getCycleDetection();
	}

	CalciteContext getCalciteContext() {
		return this.calciteContext;
	}

	public void setCalciteContext(CalciteContext calciteContext) {
		this.calciteContext = calciteContext;
	}

	/**
	 * Collects tables in the order target, source, context, link, skipping elements that are null
	 * or have no table; intermediate tables are not added.
	 */
	public List<AdaptationTable> getTables() {
		List<AdaptationTable> tables = new ArrayList<>();
		// collect tables involved
		if (this.target != null
				&& this.target.table != null) {
			tables.add(this.target.table);
		}
		if (this.source != null
				&& this.source.table != null) {
			tables.add(this.source.table);
		}
		if (this.context != null
				&& this.context.table != null) {
			tables.add(this.context.table);
		}

		if (this.link != null
				&& this.link.table != null) {
			tables.add(this.link.table);
		}
		return tables;
	}

	/**
	 * Returns true if the request is pruned
	 */
	public boolean isPruned() {
		return this.linkContext.isPruned();
	}

	public boolean containsValidationFilter() {
		XPathFilter xpathFilter = this.target.predicate == null ? null
				: XPathFilter.newFilter(this.target.predicate);
		// True when either the target's filter or an XPath filter built from its predicate string
		// uses validation.
		return ValidationHelper.isUsingValidation(this.target.filter) || ValidationHelper
				.isUsingValidation(xpathFilter);
	}

	void withRequestSortCriteria(RequestSortCriteria requestSortCriteria) {
		this.requestSortCriteria = requestSortCriteria;
	}

	public boolean isLinkedByLinkTable() {
		return this.linkContext.isLinkedByLinkTable();
	}

	/**
	 * Returns true if link is ternary
	 */
	boolean isLinkTernary() {
		return this.linkContext.isLinkTernary();
	}

	boolean isTargetRecursive() {
		return this.linkContext.isTargetRecursive();
	}

	public boolean isRecursive() {
		return this.linkContext.isRecursive();
	}

	public RequestSortCriteria getRequestSortCriteria(AdaptationTable table) {
		return this.sort.getRequestSortCriteria(table);
	}

	public LpElement getDestinationElement(int originIndex) {
		/**
		 * When link doesn't skip levels, destination is element at index originIndex + 1.
		 */
		if (this.isSkippingLevel()) {
			// Example: when the link skips a level, originIndex 0 returns elements[2], and the
			// level in between is what getRaggedElement returns.
			return this.elements.get(originIndex + 2);
		}
		return this.elements.get(originIndex + 1);
	}

	public LpElement getRaggedElement(int originIndex) {
		if (this.isSkippingLevel()) {
			return this.elements.get(originIndex + 1);
		}
		// Without level skipping there is no element between origin and destination.
		return null;
	}

	private boolean isSkippingLevel() {
		return this.linkContext.getLink().isAlternate();
	}
}
