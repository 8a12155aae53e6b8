/*
 * Defines the three fixed value states unset, inherit and null as shared constants and converts
 * them to and from text. parseString maps text back to the same constant, so states compare by
 * identity; toString wraps the text in @ signs for display.
 */
package com.daldador.base.validation;

import com.valbenia.build.EBXInternalAPI;

/**
 * An instance representing a possible state of a node value.
 *
 */

@EBXInternalAPI
public final class VlnValueState {
	private final String valueId;
	
	private static final String UNSET_STRING 	= "unset";
	private static final String INHERIT_STRING 	= "inherit";
	private static final String NULL_STRING 	= "null";

	public static final VlnValueState UNSET = new VlnValueState(UNSET_STRING);
	public static final VlnValueState INHERIT = new VlnValueState(INHERIT_STRING);
	public static final VlnValueState NULL = new VlnValueState(NULL_STRING);
	
	public static VlnValueState parseString(final String aString) {
		if(aString == null)
			return null;
		if (aString.equals(UNSET_STRING))
			return UNSET;
		else if (aString.equals(INHERIT_STRING))
			return INHERIT;
		else if (aString.equals(NULL_STRING))
			return NULL;
		// Any other text, including different letter case, yields null, as does null input.
		return null;
	}

	
	/**
	 * Private, so the three constants are the only instances.
	 */
	private VlnValueState(final String anId) {
		this.valueId = anId;
	}
	
	public String toParsableString() {
		return this.valueId;
	}
	
	@Override
	public String toString() {
		return '@' + this.toParsableString() + '@';
	}

}
