/*
 * Tests whether the left path value counts as an empty string, ignoring the context; the
 * three-valued result is only ever TRUE or FALSE, never UNKNOWN.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.TernaryBoolean;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicIsEmpty extends XPpAtomicStandardPredicate {
	
	XPpAtomicIsEmpty(final XPxPath leftExpression) {
		
		super(leftExpression, XPoAtomic.STRING_IS_EMPTY, null);
		
	}

	@Override
	protected final TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(final Object iccValueOnLeft, 
																					final ValueContext ignored) {
		
		// Null counts as empty only when the node does not tell null apart from the empty string;
		// when it does, null falls through and, not being a String, yields FALSE.
		if(iccValueOnLeft == null && getLeftExpression().getNode().distinguishNullFromEmptyString() == false) {
			return TernaryBoolean.TRUE;
		}
		
		if(iccValueOnLeft instanceof String) {
			return TernaryBoolean.forBoolean(((String)iccValueOnLeft).length() == 0);
		}
		
		return TernaryBoolean.FALSE;
		
	}
	
	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicIsEmpty(this);
	}
	
}
