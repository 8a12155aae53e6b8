/*
 * Implements the greater-or-equal test of a usual comparison. The same instance on both sides
 * counts as equal and returns true at once; any other pair goes to the comparator that
 * getInternalIccComparator supplies. Visitors reach it through handleAtomicGreaterOrEqual.
 */
package com.daldador.adaptation.xpath;

public final class XPpAtomicGreaterOrEqual extends XPpAtomicUsualComparison implements XPpAtomicCandidateToSliceBoundary {
	
	XPpAtomicGreaterOrEqual(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression) {

		super(leftExpression, operator, rightExpression);

	}
		
	@Override
	protected final boolean evaluateForBasicDefinedValues(final Object iccValueOnLeft, final Object iccValueOnRight) {
		
		// same instance means equal
		if(iccValueOnLeft == iccValueOnRight) { 
			return true;
		}

		return getInternalIccComparator().isGreaterOrEqualForBasicDefinedValues(iccValueOnLeft,
				iccValueOnRight);
		
	}

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicGreaterOrEqual(this);
	}
	
}
