/*
 * Tests whether the left path value is null or a zero-length string. Unlike the plain emptiness
 * test, null is TRUE whatever the node's null-versus-empty setting.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.TernaryBoolean;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicIsEmptyOrNil extends XPpAtomicStandardPredicate {
	
	XPpAtomicIsEmptyOrNil(final XPxPath leftExpression) {
		
		super(leftExpression, XPoAtomic.STRING_IS_EMPTY_OR_NIL, null);
		
	}

	@Override
	protected final TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(final Object iccValueOnLeft, 
																					final ValueContext ignored) {
		
		if(iccValueOnLeft == null) {
			return TernaryBoolean.TRUE;
		}
		
		if(iccValueOnLeft instanceof String) {
			return TernaryBoolean.forBoolean(((String)iccValueOnLeft).length() == 0);
		}
		
		// Any non-null value that is not a String is treated as not empty.
		return TernaryBoolean.FALSE;
		
	}

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicIsEmptyOrNil(this);
	}
}
