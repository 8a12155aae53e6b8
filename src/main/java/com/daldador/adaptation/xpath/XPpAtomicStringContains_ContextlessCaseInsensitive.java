/*
 * Case-insensitive substring test against the literal fixed at construction; checks never consult
 * the context or re-evaluate the right expression. The lower-case and upper-case character arrays
 * of the literal are built once, then handed with their length to StringUtils.findIgnoreCase.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringContains_ContextlessCaseInsensitive extends XPpAtomicStringContains {
	
	
	// lower and upper case characters of the literal, computed once
	final int targetLength;
	final char[] lower, upper; 
	
	XPpAtomicStringContains_ContextlessCaseInsensitive(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression, final boolean caseInsensitive) {
		
		super(leftExpression, operator, rightExpression, caseInsensitive);
		
		// With no literal, the length is zero and both arrays are empty, so the search gets an
		// empty target.
		if(this.literalValue == null) {
			this.targetLength = 0;
			this.lower = new char[0];
			this.upper = new char[0];
		} else {
			this.targetLength = this.literalValue.length();
			this.lower = new char[this.targetLength];
			this.upper = new char[this.targetLength];
			this.literalValue.toLowerCase().getChars(0, this.targetLength, this.lower, 0);
			this.literalValue.toUpperCase().getChars(0, this.targetLength, this.upper, 0);
		}

	}
	
	

	
	@Override
	public boolean checkString(final String stringFromCandidate, final ValueContext aContext) {
		
		return StringUtils.findIgnoreCase(stringFromCandidate, targetLength, lower, upper);
		
	}

	
}
