/*
 * Substring test whose criterion is evaluated from the right expression for each context, so a
 * path on the right works. A null criterion never matches.
 */
package com.daldador.adaptation.xpath;

import java.util.Locale;

import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringContains_ContextAware extends XPpAtomicStringContains {
	
	XPpAtomicStringContains_ContextAware(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression, final boolean caseInsensitive) {
		
		super(leftExpression, operator, rightExpression, caseInsensitive);
		
	}

	@Override
	public boolean checkString(final String valueExpression, final ValueContext aContext) {
		final String criterionString = getCriterionString(aContext);
		if(criterionString == null) {
			return false;
		}
		
		if(this.caseInsensitive) {
			// Both sides are lower-cased with Locale.ROOT so the match does not depend on the
			// default locale.
			return (valueExpression.toLowerCase(Locale.ROOT).indexOf(criterionString.toLowerCase(Locale.ROOT)) != -1);
		}
		return (valueExpression.indexOf(criterionString) != -1);
		
	}
	
}
