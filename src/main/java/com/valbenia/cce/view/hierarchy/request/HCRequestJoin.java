/*
 * Builds requests and CtePlans for links resolved through join conditions, binary or ternary. Each
 * method picks a builder from the shape of the request context: whether the link is filtered, and
 * whether a context or source table exists. It also goes by the count of origin values, where two
 * mean context then source and one means source only. Most methods store a sort on the context
 * first; the plan methods build directly without setting one.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.builders.LpBinaryLinkOrphans;
import com.valbenia.cce.view.hierarchy.request.builders.LpBinaryLinkSourceFieldValuesForTargetFilter;
import com.valbenia.cce.view.hierarchy.request.builders.LpBinaryLinkSourcesForLinkFilter;
import com.valbenia.cce.view.hierarchy.request.builders.LpBinaryLinkSourcesForTargetFilter;
import com.valbenia.cce.view.hierarchy.request.builders.LpBinaryLinkTargetsForSource;
import com.valbenia.cce.view.hierarchy.request.builders.LpBinaryLinkTargetsForSourceFieldValue;
import com.valbenia.cce.view.hierarchy.request.builders.LpBinaryLinkTargetsForSourceLinkOrdered;
import com.valbenia.cce.view.hierarchy.request.builders.LpDirectLinkOrigins;
import com.valbenia.cce.view.hierarchy.request.builders.LpTernaryLinkContextsForSourceAndTargetFilter;
import com.valbenia.cce.view.hierarchy.request.builders.LpTernaryLinkContextsLinkFiltered;
import com.valbenia.cce.view.hierarchy.request.builders.LpTernaryLinkOrphanSources;
import com.valbenia.cce.view.hierarchy.request.builders.LpTernaryLinkSourcesForContext;
import com.valbenia.cce.view.hierarchy.request.builders.LpTernaryLinkTargetsForOrigins;
import com.valbenia.cce.view.hierarchy.request.builders.LpTernaryLinkTargetsForOriginsLinkOrdered;
import com.valbenia.hierarchy.MemberValue;

import java.util.List;

final class HCRequestJoin extends HCRequestAbstract {

	HCRequestJoin(HCRequestContext requestContext) {
		super(requestContext);
	}

	/**
	 * Returns origins of link
	 */
	public Request origins() {
		// The link element is dereferenced with no null check, and it is only built when a link
		// table exists.
		if (this.rc.link.isFiltered()) {
			// filtered link: origins are read through the link table
			if (this.rc.context == null
					|| this.rc.context.table == null) {
				// no context table
				applySort(this.rc.source);
				return new LpBinaryLinkSourcesForLinkFilter(this.rc).getRequest();
			}
			applySort(this.rc.context);
			return new LpTernaryLinkContextsLinkFiltered(this.rc).getRequest();
		}
		// link not filtered: origins are requested directly
		applySortOnOrigin();
		return new LpDirectLinkOrigins(this.rc).getRequest();
	}

	/**
	 * Returns source records on join conditions
	 */
	public Request sourcesForTargetFilteredOnLinkDependencyRequest() {
		// A source with a table is joined as records; otherwise only the source field values are
		// read.
		if (this.rc.source != null
				&& this.rc.source.table != null) {
			return new LpBinaryLinkSourcesForTargetFilter(this.rc).getRequest();
		}
		return new LpBinaryLinkSourceFieldValuesForTargetFilter(this.rc).getRequest();
	}

	private CtePlan sourceFieldValueForTargetFilteredOnLinkDependency() {
		return new LpBinaryLinkSourceFieldValuesForTargetFilter(this.rc).buildPlan();
	}

	public CtePlan sourcesForTargetFilteredOnLinkDependency() {
		// A null source element, or one without a table, takes the field-value plan.
		if (this.rc.source == null
				|| this.rc.source.table == null) {
			return sourceFieldValueForTargetFilteredOnLinkDependency();
		}
		return new LpBinaryLinkSourcesForTargetFilter(this.rc).buildPlan();
	}

	/**
	 * Returns contexts records on join conditions + target filter
	 */
	public Request contextsForSourcesAndTargetFilteredOnTernaryLinkDependencyRequest() {
		applySort(this.rc.link);
		// The request variant sets the link sort and passes false; the plan variant passes true
		// and stores no sort.
		return new LpTernaryLinkContextsForSourceAndTargetFilter(this.rc, false).getRequest();
	}

	public CtePlan contextsForSourcesAndTargetFilteredOnTernaryLinkDependency() {
		return new LpTernaryLinkContextsForSourceAndTargetFilter(this.rc, true).buildPlan();
	}

	/**
	 * Returns source record on target filter
	 */
	public Request sourcesForContextFilteredOnTernaryLinkDependency(MemberValue... originValues) {
		// Only the first origin value is used; clone copies the array, not the values in it.
		List<Object> values = originValues.clone()[0].getValueAsList();

		// A root sort field on the target takes precedence over the source element's own sort, as
		// a single-field criterion.
		if (this.rc.target.rootSortField != null) {
			applySort(this.rc.source, this.rc.target.rootSortField);
		} else {
			applySort(this.rc.source);
		}
		return new LpTernaryLinkSourcesForContext(this.rc, values).getRequest();
	}

	/**
	 * Returns non joined targets equal to value(s)
	 */
	private Request targetsForFieldValueOnLinkDependency(MemberValue sourceValue) {
		applySort(this.rc.target);
		return new LpBinaryLinkTargetsForSourceFieldValue(this.rc, sourceValue.getValue())
				.getRequest();
	}

	/**
	 * Returns targets compliant to origins
	 */
	public Request targetsForOriginsOnLinkDependency(MemberValue... originValues) {
		if (this.rc.source == null
				|| this.rc.source.table == null) {
			// Without a source table only the first origin value is used, matched against target
			// field values.
			return targetsForFieldValueOnLinkDependency(originValues[0]);
		}

		MemberValue[] memberValues = originValues.clone();
		// Two values mean context at index 0 and source at index 1; any other count is read as
		// source only from index 0.
		boolean isContextAndSourceValue = memberValues.length == 2;
		List<Object> contextValues = isContextAndSourceValue ? memberValues[0].getValueAsList()
				: null;
		List<Object> sourceValues = isContextAndSourceValue ? memberValues[1].getValueAsList()
				: memberValues[0].getValueAsList();

		// Incomplete ternary joint links take the link element's sort instead of the target's.
		if (this.rc.allowIncompleteTernaryJointLink) {
			applySort(this.rc.link);
		} else {
			applySort(this.rc.target);
		}

		if (isContextAndSourceValue) {
			return new LpTernaryLinkTargetsForOrigins(this.rc, contextValues, sourceValues)
					.getRequest();
		}
		return new LpBinaryLinkTargetsForSource(this.rc, sourceValues).getRequest();
	}

	public Request targetsForOriginsOnLinkDependencyLinkOrdered(MemberValue... originValues) {
		// Uses the same index rule as above but always takes the link element's sort.
		boolean isContextAndSourceValue = originValues.length == 2;
		List<Object> sourceValues =
				originValues.clone()[isContextAndSourceValue ? 1 : 0]
						.getValueAsList();
		List<Object> contextValues = isContextAndSourceValue ? originValues.clone()[0]
				.getValueAsList() : null;

		applySort(this.rc.link);
		return isContextAndSourceValue
				? new LpTernaryLinkTargetsForOriginsLinkOrdered(this.rc, contextValues,
						sourceValues).getRequest()
				: new LpBinaryLinkTargetsForSourceLinkOrdered(this.rc, sourceValues).getRequest();
	}

	/**
	 * Returns orphan targets
	 */
	public Request orphanTargetsOnLinkDependency() {
		// Orphan targets take the target element's sort.
		applySort(this.rc.target);
		return new LpBinaryLinkOrphans(this.rc).getRequest();
	}

	/**
	 * Returns orphan sources
	 */
	public Request orphanSourcesOnLinkDependency() {
		// Orphan sources take the source element's sort and use the ternary orphan builder.
		applySort(this.rc.source);
		return new LpTernaryLinkOrphanSources(this.rc).getRequest();
	}
}
