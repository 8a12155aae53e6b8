/*
 * Implements the strict greater-than test of a usual comparison. The same instance on both sides
 * is equal, so it returns false without calling the comparator; any other pair goes to
 * isStrictlyGreaterThanForBasicDefinedValues. Visitors dispatch through handleAtomicGreaterThan.
 */
package com.daldador.adaptation.xpath;

public final class XPpAtomicGreaterThan extends XPpAtomicUsualComparison implements XPpAtomicCandidateToSliceBoundary {
	
	XPpAtomicGreaterThan(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression) {

		super(leftExpression, operator, rightExpression);

	}
	
	@Override
	protected final boolean evaluateForBasicDefinedValues(final Object iccValueOnLeft, final Object iccValueOnRight) {
		
		// same instance means equal, so never strictly greater
		if(iccValueOnLeft == iccValueOnRight) {
			return false;
		}
		
		return getInternalIccComparator().isStrictlyGreaterThanForBasicDefinedValues(iccValueOnLeft,
				iccValueOnRight);
		
	}

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicGreaterThan(this);
	}
	
}
