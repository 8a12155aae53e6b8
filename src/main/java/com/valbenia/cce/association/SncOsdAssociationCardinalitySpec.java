/*
 * Holds the bound of a minOccurs or maxOccurs element as text, stored through setValue and
 * returned unparsed by getValue.
 */
package com.valbenia.cce.association;

import com.valbenia.build.EBXReflection;

/**
 * The <code>minOccurs</code> or <code>maxOccurs</code> element of an association: a bound and its
 * optional validation.
 */
@EBXReflection
public final class SncOsdAssociationCardinalitySpec extends SncAssociationAbstractConstraintSpec {

	private String value;

	public void setValue(String aValue) {
		this.value = aValue;
	}

	/**
	 * The bound as written, for example "3" or "unbounded"; null until setValue is called.
	 */
	@Override
	public String getValue() {
		return value;
	}
}
