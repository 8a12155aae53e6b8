/*
 * Builds a filter, and from it a request, that selects a level's records by walking the hierarchy
 * from its last level back toward the target level. buildAllLeavesFilter drives the walk and calls
 * getNextFilter once per step, which uses getTableReferenceFilter to turn the previous step's
 * filter into a restriction on the earlier level. Each step's filter feeds the next, so the
 * restriction narrows level by level. Direct links become reference filters, while join-table
 * links are resolved at once into explicit primary-key sets.
 */
package com.valbenia.cce.view.hierarchy.utils;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLink;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLinkByJoinTable;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;

import java.util.Set;

public final class HLeafRequestFactory {
	/**
	 * The filter is built with no extra search filter; a level without a table gives null.
	 */
	public Request buildRequest(HriDimensionLevel level) {

		final AdaptationFilter allLeavesFilter = buildAllLeavesFilter(level, null);

		final AdaptationTable table = level.getTable();

		if (table == null) {
			return null;
		}

		final Request targetRequest = table.createRequest();
		targetRequest.setSpecificFilter(allLeavesFilter);

		return targetRequest;
	}

	/**
	 * A null level returns searchFilter unchanged. Example with levels T (target) ← B ← C (last):
	 * step one keeps B records that reference C records passing C's level and user filter, step
	 * two keeps T records referencing those B records, then the loop stops at T. If the last level
	 * is already a non-recursive target, no step runs and only searchFilter remains.
	 */
	public AdaptationFilter buildAllLeavesFilter(HriDimensionLevel level, final AdaptationFilter searchFilter) {

		if (level == null) {
			return searchFilter;
		}

		HriDimensionLevel parentLevel = level.getLastLevel();
		HriDimensionLevel targetLevel = parentLevel.getPreviousLevel();

		AdaptationFilter nextLevelFilter = null;

		// A recursive level is processed even when it is the target; only a non-recursive target
		// ends the walk.
		while (!parentLevel.isTarget() || parentLevel.isRecursive()) {

			nextLevelFilter = getNextFilter(nextLevelFilter, parentLevel, targetLevel);

			parentLevel = targetLevel;
			targetLevel = parentLevel.getPreviousLevel();

		}

		nextLevelFilter = PipeFilter.createFilter(nextLevelFilter, searchFilter);

		return nextLevelFilter;
	}

	/**
	 * Returning null for an OSD-select link, or the bare predicate for a recursive level, drops
	 * what previousFilter had accumulated.
	 */
	private AdaptationFilter getNextFilter(final AdaptationFilter previousFilter, HriDimensionLevel parentLevel,
			HriDimensionLevel targetLevel) {
		final AdaptationFilter targetFilter = parentLevel.isRecursive() ? parentLevel.getLevelPredicateFilter()
				: targetLevel.getLevelPredicateFilter();

		final HrsDimensionLink link = parentLevel.getLink();
		final boolean isJoin = link.isJoinTableLink();
		final boolean isOsdSelectLink = link.isOsdSelectLink();

		if (isOsdSelectLink) {
			return null;
		}

		if (parentLevel.isRecursive()) {
			return targetFilter;
		}

		if (!isJoin) {
			final TableReferenceFilterImpl tableReferenceFilter = getTableReferenceFilter(previousFilter, parentLevel);

			return PipeFilter.createFilter(targetFilter, tableReferenceFilter);
		}

		HrsDimensionLinkByJoinTable jlink = (HrsDimensionLinkByJoinTable) link;

		final TblTableInTransaction joinTable = AdaptationTableBridge
				.getTableImpl(jlink.getJoinTable(jlink.getJoinTableInstance(targetLevel.getDataset())));
		final TblTableInTransaction targetTable = AdaptationTableBridge.getTableImpl(targetLevel.getTable());
		final TNode targetLinkNode = jlink.getTargetLinkNode();

		final AdaptationFilter referencedTableFilter = getTableReferenceFilter(previousFilter, parentLevel);

		// Accepted target keys are those the join table pairs with an allowed parent, plus orphans
		// that match the level predicate but appear in no join row. Example: P allowed pairs with
		// t1, Q rejected pairs with t2, t3 is unpaired; t1 and t3 pass, t2 does not.
		Set<Object> distinctIccRecordKeys = joinTable.getDistinctValues(targetLinkNode, referencedTableFilter);
		Set<Object> nonFilteredParentKeys = joinTable.getDistinctValues(targetLinkNode, null);
		Set<Object> orphanKeys = targetTable.getDistinctIccRecordKeys(targetFilter);

		orphanKeys.removeAll(nonFilteredParentKeys);

		distinctIccRecordKeys.addAll(orphanKeys);

		final PrimaryKeyFilter primaryKeyFilter = PrimaryKeyFilter.PrimaryKeyFilterBuilder
				.createOnIccRecordKeys(distinctIccRecordKeys, false).buildWithoutCopy();

		return PipeFilter.createFilter(targetFilter, primaryKeyFilter);

	}

	private TableReferenceFilterImpl getTableReferenceFilter(final AdaptationFilter targetFilter,
			HriDimensionLevel parentLevel) {

		// A null result means this step adds no reference restriction.
		if (parentLevel.getTable() == null) {
			return null;
		}

		if (AdaptationTableBridge.isLargeTable(parentLevel.getTable())) {
			return null;
		}

		final TblTableInTransaction referencedTable = AdaptationTableBridge.getTableImpl(parentLevel.getTable());
		final TNode tableReferenceNode = parentLevel.getLink().getLinkNode();

		final AdaptationFilter referencedTableFilter = PipeFilter.createFilter(targetFilter,
				parentLevel.getLevelAndUserFilter());
		Set<Object> internalIccValues = referencedTable.getDistinctIccRecordKeys(referencedTableFilter);

		// Null among the accepted keys lets records with an empty link field pass too.
		internalIccValues.add(null);

		return TableReferenceFilterImpl.createOnInternalIccValuesWithoutCopy(internalIccValues, tableReferenceNode,
				false);
	}
}
