/*
 * Implements inequality that ignores letter case when the comparator is an RCpNodeString, passing
 * true as its third argument; any other comparator gets the ordinary equality test, negated. The
 * same instance is equal and returns false. Visitors reach it through
 * handleAtomicStringNotEqualCaseInsensitive.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.RCpNodeString;

public final class XPpAtomicNotEqualCaseInsensitive extends XPpAtomicUsualComparison {

	
	XPpAtomicNotEqualCaseInsensitive(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression) {

		super(leftExpression, operator, rightExpression);

	}
	
	@Override
	protected final boolean evaluateForBasicDefinedValues(final Object iccValueOnLeft, final Object iccValueOnRight) {
		
		// same instance means equal
		if(iccValueOnLeft == iccValueOnRight) { 
			return false;
		}

		// only string comparators support ignoring case
		if(getInternalIccComparator() instanceof RCpNodeString) {
			return !((RCpNodeString)getInternalIccComparator()).isEqualForBasicDefinedValues(iccValueOnRight, iccValueOnLeft, true);
		} else {
			return !getInternalIccComparator().isEqualForBasicDefinedValues(iccValueOnRight, iccValueOnLeft);
		}
		
	}

	@Override
	public final void acceptVisitor(final XPathPredicateVisitor visitor) {
		visitor.handleAtomicStringNotEqualCaseInsensitive(this);
	}
	
}
