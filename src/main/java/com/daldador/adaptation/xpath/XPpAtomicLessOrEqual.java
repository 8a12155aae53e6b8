/*
 * Implements the less-or-equal test of a usual comparison. The same instance on both sides counts
 * as equal and returns true; any other pair goes to isLessOrEqualForBasicDefinedValues.
 */
package com.daldador.adaptation.xpath;

public final class XPpAtomicLessOrEqual extends XPpAtomicUsualComparison implements XPpAtomicCandidateToSliceBoundary {
	
	XPpAtomicLessOrEqual(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression) {

		super(leftExpression, operator, rightExpression);

	}
	
	@Override
	protected final boolean evaluateForBasicDefinedValues(final Object iccValueOnLeft, final Object iccValueOnRight) {
		
		// same instance means equal
		if(iccValueOnLeft == iccValueOnRight) { 
			return true;
		}

		return getInternalIccComparator().isLessOrEqualForBasicDefinedValues(iccValueOnLeft,
				iccValueOnRight);
		
	}

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicLessOrEqual(this);
	}
}
