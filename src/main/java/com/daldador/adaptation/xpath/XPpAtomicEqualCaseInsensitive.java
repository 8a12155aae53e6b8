/*
 * Implements case-insensitive equality between a left path and a right expression. The inherited
 * comparator does the comparison, with a case-insensitive overload used only when that comparator
 * is an RCpNodeString. It has no key-building overrides, unlike the case-sensitive equality, and
 * visitors reach it through handleAtomicStringEqualCaseInsensitive.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.RCpNodeString;

/**
 * a comparison with the case-insensitive equal.
 *
 */
public final class XPpAtomicEqualCaseInsensitive
        extends XPpAtomicUsualComparison {

    XPpAtomicEqualCaseInsensitive(
            XPxPath leftExpression, XPoAtomic operator,
            XPxExpression rightExpression) {

        super(leftExpression, operator, rightExpression);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPpAtomicUsualComparison#
     * evaluateForBasicDefinedValues(java.lang.Object, java.lang.Object)
     */
    @Override
    protected boolean evaluateForBasicDefinedValues(
            Object iccValueOnLeft, Object iccValueOnRight) {

        // Identical references, including two nulls, match immediately.
        if (iccValueOnLeft == iccValueOnRight) {
            return true;
        }

        // The three-argument call with true is available only on RCpNodeString, so the
        // comparator's runtime type decides which equality is used.
        if (this.getInternalIccComparator() instanceof RCpNodeString) {

            return ((RCpNodeString) this.getInternalIccComparator())
                    .isEqualForBasicDefinedValues(
                            iccValueOnRight, iccValueOnLeft, true);
        }

        // Any other comparator gets the plain two-argument equality; this class adds no case
        // folding of its own in that path.
        return this.getInternalIccComparator().isEqualForBasicDefinedValues(
                iccValueOnRight, iccValueOnLeft);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPathPredicate#acceptVisitor(com.daldador.
     * adaptation.xpath.XPathPredicateVisitor)
     */
    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {

        aVisitor.handleAtomicStringEqualCaseInsensitive(this);
    }
}
