/*
 * Plain mutable bean with a no-argument constructor and getter-setter pairs. Both properties start
 * null, and any string, null included, is stored as given.
 */
package com.daldador.base.schema.search.extension;

import com.valbenia.build.EBXReflection;

/**
 * Java bean of a parameter of a search strategy in the search extension of a data model: the name
 * of a property of the strategy and the value to set on it.
 */
@EBXReflection
public final class DmeSearchStrategyParameterBean {

	private String name;
	private String value;

	public DmeSearchStrategyParameterBean() {
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String aName) {
		this.name = aName;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(final String aValue) {
		this.value = aValue;
	}
}
