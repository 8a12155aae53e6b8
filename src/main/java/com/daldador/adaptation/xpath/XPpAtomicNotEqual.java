/*
 * Implements inequality by negating the comparator's equality test. The same instance returns
 * false at once. Unlike the ordering comparisons, it is not declared a slice-boundary candidate.
 */
package com.daldador.adaptation.xpath;

public final class XPpAtomicNotEqual extends XPpAtomicUsualComparison {

	
	XPpAtomicNotEqual(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression) {

		super(leftExpression, operator, rightExpression);

	}
	
	@Override
	protected final boolean evaluateForBasicDefinedValues(final Object iccValueOnLeft, final Object iccValueOnRight) {
		
		// same instance means equal
		if(iccValueOnLeft == iccValueOnRight) { 
			return false;
		}

		return !getInternalIccComparator().isEqualForBasicDefinedValues(iccValueOnRight, iccValueOnLeft);
		
	}

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicNotEqual(this);
	}
	
}
