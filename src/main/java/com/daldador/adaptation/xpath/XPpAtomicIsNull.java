/*
 * Tests that the left path value is null, ignoring the context, and is offered as a slice-boundary
 * candidate.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.TernaryBoolean;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicIsNull extends XPpAtomicStandardPredicate implements XPpAtomicCandidateToSliceBoundary {
	
	XPpAtomicIsNull(final XPxPath leftExpression) {
		
		super(leftExpression, XPoAtomic.IS_NULL, null);
		
	}
	
	@Override
	public Object getInternalIccCriterion() {
		return null;
	}

	@Override
	protected final TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(final Object iccValueOnLeft, 
																					final ValueContext ignored) {
		
		return TernaryBoolean.forBoolean(iccValueOnLeft == null);
		
	}
	
	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicIsNull(this);
	}
	
}
