/*
 * Tests that the left path value is not an empty string, ignoring the context; it is the exact
 * negation of the plain emptiness test.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.TernaryBoolean;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicIsNotEmpty extends XPpAtomicStandardPredicate {
	
	XPpAtomicIsNotEmpty(final XPxPath leftExpression) {
		
		super(leftExpression, XPoAtomic.STRING_IS_NOT_EMPTY, null);
	
	}
	
	@Override
	protected final TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(final Object iccValueOnLeft, 
																					final ValueContext ignored) {
		
		// When the node distinguishes null from empty, null skips this branch and, not being a
		// String, ends at TRUE, so it counts as not empty.
		if(iccValueOnLeft == null && getLeftExpression().getNode().distinguishNullFromEmptyString() == false) {
			return TernaryBoolean.FALSE;
		}
		
		if(iccValueOnLeft instanceof String) {
			return TernaryBoolean.forBoolean(((String)iccValueOnLeft).length() != 0);
		}
		
		return TernaryBoolean.TRUE;
		
	}
	
	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicIsNotEmpty(this);
	}

}
