/*
 * Constraint spec exposed to reflection that stores an XPath predicate string and returns it
 * unchanged as its value.
 */
package com.valbenia.cce.association;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class SncOsdAssociationConstraintPredicateSpec extends SncAssociationAbstractConstraintSpec {

	private String xpath;

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String anXpath) {
		this.xpath = anXpath;
	}

	@Override
	public String getValue() {
		return xpath;
	}
}
