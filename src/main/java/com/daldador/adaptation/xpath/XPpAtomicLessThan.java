/*
 * Implements the strict less-than test of a usual comparison. The same instance on both sides is
 * equal, so it returns false without calling the comparator; any other pair goes to
 * isStrictlyLessThanForBasicDefinedValues.
 */
package com.daldador.adaptation.xpath;

public final class XPpAtomicLessThan extends XPpAtomicUsualComparison implements XPpAtomicCandidateToSliceBoundary {
	
	XPpAtomicLessThan(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression) {

		super(leftExpression, operator, rightExpression);

	}
	
	@Override
	protected final boolean evaluateForBasicDefinedValues(final Object iccValueOnLeft, final Object iccValueOnRight) {
		
		// same instance means equal, so never strictly less
		if(iccValueOnLeft == iccValueOnRight) {
			return false;
		}
		
		return getInternalIccComparator().isStrictlyLessThanForBasicDefinedValues(iccValueOnLeft,
				iccValueOnRight);
		
	}

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicLessThan(this);
	}
}
