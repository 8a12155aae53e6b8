/*
 * Tests that the left path value is non-null, ignoring the context. The result is TRUE or FALSE,
 * never UNKNOWN, and an empty string is non-null, so it passes.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.TernaryBoolean;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicIsNotNull extends XPpAtomicStandardPredicate {
	
	XPpAtomicIsNotNull(final XPxPath leftExpression) {

		super(leftExpression, XPoAtomic.IS_NOT_NULL, null);

	}

	@Override
	protected final TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(final Object iccValueOnLeft, 
																					final ValueContext ignored) {
		
		return TernaryBoolean.forBoolean(iccValueOnLeft != null);
		
	}
	
	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicIsNotNull(this);
	}
	
}
