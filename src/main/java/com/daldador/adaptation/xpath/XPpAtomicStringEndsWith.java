/*
 * Tests whether the left string ends with the right expression's value, evaluated for each
 * context. Case is ignored only when the inherited flag stays set.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringEndsWith extends XPpAtomicString {
	
	XPpAtomicStringEndsWith(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression, final boolean caseInsensitive) {
		
		super(leftExpression, operator, rightExpression, caseInsensitive);
		
	}

	@Override
	public boolean checkString(final String string, final ValueContext aContext) {
		
		final String criterionString = getCriterionString(aContext);
	
		if(criterionString == null) {
			// field "endsWith" <null> NEVER MATCHES
			return false;
		}
		
		if(caseInsensitive) {
			final String compare;
			// A literal's lower-case form, computed at construction, is reused; only without a
			// literal is the evaluated criterion lowered here, so "XML" becomes "xml".
			if(literalValueToLowerCase == null) {
				compare = criterionString.toLowerCase();
			} else {
				compare = literalValueToLowerCase;
			}
			return string.toLowerCase().endsWith(compare);
		} 

		return string.endsWith(criterionString);
		
	}

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {

		visitor.handleAtomicStringEndsWith(this);
		
	}
	
}
