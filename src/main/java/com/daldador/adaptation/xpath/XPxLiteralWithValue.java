/*
 * Exposes a literal's value and its internal ICC criterion flag.
 */
package com.daldador.adaptation.xpath;

public interface XPxLiteralWithValue {

	boolean isInternalIccCriterion();

	Object getLiteralValue();
	
}
