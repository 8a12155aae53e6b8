/*
 * Tests whether the left string contains the right expression's value as a whole word. The
 * criterion is evaluated for each context through getCriterionString.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringContainsWholeWord extends XPpAtomicString {
	
	XPpAtomicStringContainsWholeWord(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression, final boolean caseInsensitive) {
		
		super(leftExpression, operator, rightExpression, caseInsensitive);
		
	}

	@Override
	public boolean checkString(final String string, final ValueContext aContext) {
		
		final String criterionString = getCriterionString(aContext);

		if(criterionString == null) {
			// a null criterion never matches
			return false;
		}

		
		// The flag can be false even when case-insensitivity was requested; a literal such as
		// "123" clears it, so findWholeWord is used.
		if(caseInsensitive) {
			return StringUtils.findWholeWordIgnoreCase(string, criterionString);
		} 
		return StringUtils.findWholeWord(string, criterionString);
		
	}

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {

		visitor.handleAtomicStringContainsWholeWord(this);

	}

}
