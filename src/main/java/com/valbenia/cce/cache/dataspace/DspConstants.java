/*
 * Shared strings: the parsable inherit value and three sort-order keys.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.validation.VlnValueState;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

interface DspConstants {
	
	String INHERIT = VlnValueState.INHERIT.toParsableString();
	
	String LABEL_ASC = "labelAsc";
	
	String CREATION_ASC = "creationAsc";
	
	String CREATION_DESC = "creationDesc";
	
	/**
	 * Holds the three sort keys in fixed order; adding to it throws UnsupportedOperationException.
	 */
	List<String> VALUES = Collections.unmodifiableList(Arrays.asList(LABEL_ASC, CREATION_ASC, CREATION_DESC));
}
