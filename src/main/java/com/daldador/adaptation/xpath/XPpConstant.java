/*
 * Shared base for the constant predicates. It marks them as neither logical nor atomic, free of
 * formulas and criteria to resolve, not label-based and independent of context, so setting a
 * display policy has no effect.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicy;

/**
 * Abstract parent of XPpConstant_True and XPpConstant_False.
 */
abstract class XPpConstant extends XPathPredicateFilter {
    @Override
    public final boolean containsFormulaOrConditionalExpression() {
        return false;
    }

    @Override
    public final boolean isLogical() {
        return false;
    }

    @Override
    public final boolean isAtomic() {
        return false;
    }

    @Override
    public boolean isContextless() {
        return true;
    }

    public final boolean hasCriterionToResolve() {
        return false;
    }

    @Override
    public boolean isOnLabel() {
        return false;
    }

    @Override
    public void setDisplayPolicy(DisplayPolicy displayPolicy) {
        // nothing to do
    }
}
