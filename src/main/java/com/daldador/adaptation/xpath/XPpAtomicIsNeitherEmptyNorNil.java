/*
 * Tests that the left path value is present and, if a String, non-empty. It is the exact negation
 * of the empty-or-nil test, so null is FALSE whatever the node setting.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.TernaryBoolean;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicIsNeitherEmptyNorNil extends XPpAtomicStandardPredicate {
	
	XPpAtomicIsNeitherEmptyNorNil(final XPxPath leftExpression) {
		
		super(leftExpression, XPoAtomic.STRING_IS_NEITHER_EMPTY_NOR_NIL, null);
		
	}

	@Override
	protected final TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(final Object iccValueOnLeft, 
																					final ValueContext ignored) {
		
		if(iccValueOnLeft == null) {
			return TernaryBoolean.FALSE;
		}
		
		if(iccValueOnLeft instanceof String) {
			return TernaryBoolean.forBoolean(((String)iccValueOnLeft).length() != 0);
		}
		
		// Non-String values get no length check, so any non-null one passes.
		return TernaryBoolean.TRUE;
		
	}
	
	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicIsNeitherEmptyNorNil(this);
	}
}
