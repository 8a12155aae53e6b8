/*
 * Fixes every duration facet in this branch as a minimum bound.
 */
package com.daldador.base.schema.definition;

public abstract class FacetDurationMinInclusive extends FacetDuration {
	/**
	 * 
	 * @return true
	 */
	@Override
	public boolean isMinimumBound() {
		return true;
	}


}
