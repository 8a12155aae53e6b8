/*
 * Fixes every duration facet in this branch as a maximum bound.
 */
package com.daldador.base.schema.definition;

public abstract class FacetDurationMaxInclusive extends FacetDuration {
	
	
	/**
	 * 
	 * @return false
	 */
	@Override
	public boolean isMinimumBound() {
		return false;
	}

}
