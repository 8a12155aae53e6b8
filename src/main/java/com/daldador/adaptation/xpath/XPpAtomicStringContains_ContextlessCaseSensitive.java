/*
 * Case-sensitive substring test against the literal fixed at construction, ignoring the context.
 * With no literal, it matches only a null string.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.instance.ValueContext;

final class XPpAtomicStringContains_ContextlessCaseSensitive extends XPpAtomicStringContains {
	
	XPpAtomicStringContains_ContextlessCaseSensitive(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression, final boolean caseInsensitive) {
		
		super(leftExpression, operator, rightExpression, caseInsensitive);

	}

	@Override
	public boolean checkString(final String string, final ValueContext aContext) {
	
		if(this.literalValue == null) {
			return string == null;
		}
		// For example, the literal "ab" matches "cabd", because indexOf returns 1.
		return (string.indexOf(this.literalValue) != -1);

	}
	
}
