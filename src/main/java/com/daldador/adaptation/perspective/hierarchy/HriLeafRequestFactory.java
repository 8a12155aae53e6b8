/*
 * Builds the filter that selects the records shown as leaves of a dimension hierarchy, and a
 * request on the target level's table that uses it. buildAllLeavesFilter starts at the last level
 * and walks down through previous levels. At each step, buildLevelFilter combines the level's
 * target view filter with a restriction derived from the filter built so far. A plain link
 * restricts through a reference filter on the level table, and a join-table link restricts through
 * a primary key filter on record keys gathered from the join table.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.AdaptationTableBridge;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.TableImpl;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.adaptation.xpath.filters.RequestHelper;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterImpl;
import com.daldador.base.schema.definition.TNode;

import java.util.Set;

public final class HriLeafRequestFactory {
	/**
	 * The request targets the given level's table, and its filter comes from buildAllLeavesFilter
	 * with no additional filter.
	 */
	public Request buildRequest(HriDimensionLevel mustLevel) {
		AdaptationFilter mainFilter = buildAllLeavesFilter(mustLevel, null);
		Request mainRequest = mustLevel.getTable().createRequest();
		mainRequest.setSpecificFilter(mainFilter);
		return mainRequest;
	}

	/**
	 * A null level returns additionalFilter unchanged. Otherwise each filter returned for a level
	 * becomes the mainFilter for the next lower level, so constraints chain from the top level
	 * down. The loop stops at the first non-recursive target level.
	 */
	public AdaptationFilter buildAllLeavesFilter(HriDimensionLevel level, AdaptationFilter additionalFilter) {
		if(level == null) {
			return additionalFilter;
		}
		level = level.getLastLevel();
		HriDimensionLevel previousLevel = level.getPreviousLevel();
		AdaptationFilter mainFilter = null;
		while(!level.isTarget() || level.isRecursive()) {
			AdaptationFilter levelFilter = buildLevelFilter(mainFilter, level, previousLevel);
			mainFilter = levelFilter;
			level = previousLevel;
			previousLevel = level.getPreviousLevel();
			// With singlePass set, only the last level contributes a filter.
			if(HriDimensionLevel.singlePass) {
				break;
			}
		}
		return PipeFilter.createFilter(mainFilter, additionalFilter);
	}

	protected AdaptationFilter buildLevelFilter(AdaptationFilter mainFilter, HriDimensionLevel level, HriDimensionLevel previousLevel) {
		// A recursive level filters on its own target view, and any other level filters on the
		// target view of the level below it.
		AdaptationFilter targetFilter = level.isRecursive() ? level.getTargetViewFilter() : previousLevel.getTargetViewFilter();
		HrsDimensionLink link = level.getLink();
		boolean isJoinTable = link.isJoinTableLink();
		// The null returned here replaces mainFilter in the caller, so an OSD select link drops
		// whatever chain was built above it.
		if(link.isOsdSelectLink()) {
			return null;
		}
		if(level.isRecursive()) {
			return targetFilter;
		} else if(!isJoinTable) {
			return PipeFilter.createFilter(targetFilter, buildReferenceFilter(mainFilter, level));
		} else {
			HrsDimensionLinkByJoinTable joinedLink = (HrsDimensionLinkByJoinTable)link;
			// The join table is resolved from the join table instance found in the previous
			// level's dataset.
			TableImpl joinTableImpl = AdaptationTableBridge.getTableImpl(joinedLink.getJoinTable(joinedLink.getJoinTableInstance(previousLevel.getDataset())));
			TableImpl previousLevelTableImpl = AdaptationTableBridge.getTableImpl(previousLevel.getTable());
			Set detectedOccurrenceKeys = null;
			if(level.isRecursive()) {
				detectedOccurrenceKeys = previousLevelTableImpl.getDistinctIccRecordKeys(level.getRequestFilter());
			} else {
				TNode referenceNode = joinedLink.getTargetLinkNode();
				// The kept keys are the link-node values in join rows that pass the reference
				// filter, plus previous-level records the join table never mentions. For example,
				// if the join table references {A, B}, the filter matches A, and the previous
				// level holds A, B and C, the result is {A, C}.
				detectedOccurrenceKeys = joinTableImpl.getDistinctValues(referenceNode, buildReferenceFilter(mainFilter, level));
				Set allKeys = joinTableImpl.getDistinctValues(referenceNode, null);
				Set previousLevelOccurrenceKeys = previousLevelTableImpl.getDistinctIccRecordKeys(targetFilter);
				previousLevelOccurrenceKeys.removeAll(allKeys);
				detectedOccurrenceKeys.addAll(previousLevelOccurrenceKeys);
			}
			return PipeFilter.createFilter(targetFilter, PrimaryKeyFilter.createOnIccRecordKeys(detectedOccurrenceKeys, false));
		}
	}

	/**
	 * Returns null when the level has no table or its table is large, and PipeFilter then receives
	 * null for this part. Otherwise the key set holds the distinct record keys that pass
	 * mainFilter and the level's request filter, with a null entry added before the reference
	 * filter is built.
	 */
	private TableReferenceFilterImpl buildReferenceFilter(AdaptationFilter mainFilter, HriDimensionLevel level) {
		AdaptationTable levelTable = level.getTable();
		if(levelTable == null) {
			return null;
		}
		if(AdaptationTableBridge.isLargeTable(level.getTable())) {
			return null;
		}
		TableImpl tableImpl = AdaptationTableBridge.getTableImpl(level.getTable());
		TNode referenceNode = level.getLink().getLinkNode();
		Set referencedOccurrenceKeys = tableImpl.getDistinctIccRecordKeys(PipeFilter.createFilter(mainFilter, level.getRequestFilter()));
		referencedOccurrenceKeys.add(null);
		return RequestHelper.buildTableReferenceFilter(referencedOccurrenceKeys, referenceNode);
	}
}
