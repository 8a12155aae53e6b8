/*
 * Abstract base for substring predicates whose subclasses supply only checkString. All of them
 * share the single visitor entry handleAtomicStringContains, whatever their case or context
 * handling.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.instance.ValueContext;

public abstract class XPpAtomicStringContains extends XPpAtomicString {
	
	XPpAtomicStringContains(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression, final boolean caseInsens) {
		
		super(leftExpression, operator, rightExpression, caseInsens);
		
	}

	@Override
	public abstract boolean checkString(String valueExpression, ValueContext aContext);
		

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {

		visitor.handleAtomicStringContains(this);
		
	}

}
