/*
 * Holds the result of checking an ordering field for a level. The result is unset, an ordering on
 * a field of the level's table, or a join ordering on a field of the join table. The three
 * factories never set both flags, so at most one is true.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.valbenia.schema.Path;

/**
 * Ordering criteria on a field of the table rendered by a target level.
 */
final class HriOrdering {

	private final Path orderingFieldPath;
	private final boolean orderingSet;
    private final boolean joinOrderingSet;

	
	public static HriOrdering buildOrderingUnset() {
		// Unset means a null path and both flags false, so callers must test a flag before using
		// the path.
		return new HriOrdering(null, null, false, false);
	}
	
	public static HriOrdering buildOrdering(HriDimensionLevel level, Path orderingFieldPath) {
		return new HriOrdering(level, orderingFieldPath, true, false);
	}

	public static HriOrdering buildJoinOrdering(HriDimensionLevel level, Path orderingFieldPath) {
		return new HriOrdering(level, orderingFieldPath, false, true);
	}
	
	protected HriOrdering(HriDimensionLevel targetLevel, Path orderingFieldPath, boolean orderingSet, boolean joinOrderingSet) {
		this.orderingFieldPath = orderingFieldPath;
		this.orderingSet = orderingSet;
        this.joinOrderingSet = joinOrderingSet;
	}
	
	
	public boolean isOrderingSet() {
		return orderingSet;
	}

    public boolean isJoinOrderingSet() {
        return joinOrderingSet;
    }
	
	public Path getOrderingFieldPath() {
		return orderingFieldPath;
	}
}
