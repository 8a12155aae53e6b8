/*
 * Implements a prefix test on strings. For a literal criterion it also precomputes an internal
 * criterion that the slice-boundary interface exposes. At check time the value must start with the
 * criterion resolved from the context. In case-insensitive mode both sides are lower-cased,
 * reusing the precomputed lower-case literal when there is one.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.instance.ValueContext;

/**
 * Provides the &quot;starts-with&quot; operator.
 */
public final class XPpAtomicStringStartsWith extends XPpAtomicString implements XPpAtomicCandidateToSliceBoundary {
    private final Object internalIccCriterion;

    XPpAtomicStringStartsWith(XPxPath leftExpression, XPoAtomic operator,
            XPxExpression rightExpression, boolean caseInsensitive) {
        super(leftExpression, operator, rightExpression, caseInsensitive);

        // A non-literal right side leaves the criterion null. A literal has three outcomes: with
        // no adapter on the left node it keeps the raw value; an adapter that accepts partial
        // string representations gets the value converted; any other adapter marks the criterion
        // as not computable.
        if (!rightExpression.isLiteral()) {
            this.internalIccCriterion = null; // undefined
        } else {
            Object criterionValue = ((XPxLiteralWithValue) rightExpression).getLiteralValue();
            IccAdapter iccAdapter = leftExpression.getNode() == null ? null
                    : leftExpression.getNode().getIccAdapter();
            if (iccAdapter == null) {
                this.internalIccCriterion = criterionValue;
            } else if (iccAdapter.isAcceptingPartialStringRepresentation()) {
                this.internalIccCriterion = this.convertExternalValueOrNullToInternalIccValue_safe(
                        criterionValue,
                        leftExpression.getNode());
            } else {
                this.internalIccCriterion = XPpAtomicCandidateToSliceBoundary.CANNOT_COMPUTE_ICC_CRITERION;
            }
        }
    }

    @Override
    public final Object getInternalIccCriterion() {
        return this.internalIccCriterion;
    }

    @Override
    public boolean checkString(String valueExpression, ValueContext aContext) {
        String criterionString = this.getCriterionString(aContext);
        if (criterionString == null) {
            return false;
        }

        if (this.caseInsensitive) {
            String lowerCase = this.literalValueToLowerCase;
            // The literal's lower-case form is reused when present; otherwise the resolved
            // criterion is lower-cased on each call.
            if (lowerCase == null) { // not-literal!
                lowerCase = criterionString.toLowerCase();
            }
            // Example: the value "Paris" with criterion "pa" passes in this branch but fails the
            // case-sensitive one below.
            return valueExpression.toLowerCase().startsWith(lowerCase);
        }
        return valueExpression.startsWith(criterionString);
    }

    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {
        aVisitor.handleAtomicStringStartsWith(this);
    }
}
