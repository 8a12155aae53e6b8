package com.daldador.base.schema.definition;

/**
 * Enumeration given as an explicit list of allowed values rather than as a nomenclature.
 */
public abstract class FacetEnumOnList extends FacetEnumeration {

	// Methods

	/**
	 * Returns if true, if this enumeration contains a list of possible occurrences
	 * 
	 * @return true if this enumeration contains a list of possible occurrences, false if it is a nomenclature
	 */
	@Override
	public boolean isEnumerationList() {
		return true;
	}
}
