package com.valbenia.cce.view.hierarchy.configuration;

import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of all the levels of an HConfiguration.
 */
public final class HLevelConfiguration {

	/**
	 * Kept in insertion order. Lookups match on each entry's index field, not on its position
	 * here.
	 */
	private final List<HLevelParameters> levelParameters = new ArrayList<>();

	/**
	 * Build a new levelParameters and add it to the list of level parameters.
	 */
	public HLevelParameters newLevelParameters() {
		// The entry is registered before the caller fills it, so its index must be set before
		// lookups by index can find it.
		HLevelParameters params = new HLevelParameters();
		this.levelParameters.add(params);
		return params;
	}

	/**
	 * Retrieves the level index using the DimensionPath
	 *
	 * @param dimensionPath
	 * @return the index of the level
	 */
	int getLevelIndex(DimensionPath dimensionPath) {
		for (HLevelParameters params : this.levelParameters) {
			if (dimensionPath.equals(params.path)) {
				return params.index;
			}
		}
		// -1 means no level has this path.
		return -1;
	}

	/**
	 * Retrieves the level index using the internal table path.
	 *
	 * @param tablePath
	 * @return the index of the level
	 */
	int getLevelIndex(Path tablePath) {
		for (HLevelParameters params : this.levelParameters) {
			if (tablePath.equals(params.table.tablePath)) {
				return params.index;
			}
		}
		return -1;
	}

	/**
	 * Retrieves the level index using the link table path.
	 *
	 * @param tablePath
	 * @return the index of the level
	 */
	int getLevelIndexForLinkTable(Path tablePath) {
		// Unlike the other lookups, this keeps scanning, so the last level using the link table
		// wins when several share it.
		HLevelParameters matchingLevel = null;
		for (HLevelParameters params : this.levelParameters) {
			if (tablePath.equals(params.linkTable.tablePath)) {
				matchingLevel = params;
			}
		}
		if (matchingLevel != null) {
			return matchingLevel.index;
		}
		return -1;
	}

	/**
	 * Retrieve the level parameters given its index.
	 *
	 * @param levelIndex
	 * @return the level parameters
	 */
	public HLevelParameters getLevelParameters(int levelIndex) {
		for (HLevelParameters params : this.levelParameters) {
			if (params.index == levelIndex) {
				return params;
			}
		}
		// An unknown index yields a fresh empty object that is not added to the list. Callers then
		// see null fields instead of an exception.
		return new HLevelParameters();
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for (HLevelParameters params : this.levelParameters) {
			s.append(params);
			s.append('\n');
		}

		return s.toString();
	}

}
