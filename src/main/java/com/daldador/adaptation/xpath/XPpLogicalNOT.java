package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.text.DisplayPolicy;

import java.util.List;

/** {@link XPathLogicalPredicate} inverting the internal {@link XPathPredicateFilter} of a predicate. */
public final class XPpLogicalNOT extends XPathLogicalPredicate {

    private final XPathPredicateFilter childPredicate;

    XPpLogicalNOT(XPathPredicateFilter predicate) {
        this.childPredicate = predicate;
    }

    @Override
    public XPoLogical getOperator() {
        return XPoLogical.NOT;
    }

    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {
        aVisitor.handleLogicalNot(this);
    }

    @Override
    TernaryBoolean evaluateInTernaryLogicForContext(ValueContextAbstract aValueContext) {
        // Ternary NOT swaps TRUE and FALSE and leaves UNKNOWN as UNKNOWN.
        TernaryBoolean ternary = this.childPredicate.evaluateInTernaryLogicForContext(aValueContext);
        if (ternary == TernaryBoolean.TRUE)
            return TernaryBoolean.FALSE;
        if (ternary == TernaryBoolean.FALSE)
            return TernaryBoolean.TRUE;
        return TernaryBoolean.UNKNOWN;
    }

    @Override
    public boolean isOnLabel() {
        return this.childPredicate.isOnLabel();
    }

    @Override
    public void setDisplayPolicy(DisplayPolicy displayPolicy) {
        if (this.childPredicate.isOnLabel())
            this.childPredicate.setDisplayPolicy(displayPolicy);
    }

    @Override
    public String toXPathExpression() {
        // The not(...) wrapper already groups the child, so the child needs no extra parentheses.
        return "not(" + this.childPredicate.toXPathExpression() + ")";
    }

    @Override
    public boolean isContextless() {
        return this.childPredicate.isContextless();
    }

    public XPathPredicateFilter getChildPredicate() {
        return this.childPredicate;
    }

    /**
     * Create the predicate based on a list of predicates.
     * 
     * @param predicates
     *            a non <code>null</code> list of {@link XPathPredicateFilter}.
     * @return the resulting predicate. Returns <code>null</code> if predicates is empty.
     */
    public static XPathPredicateFilter build(List<AdaptationFilter> predicates) {

        // An empty list yields null here, whereas the AND and OR builders return the constant
        // true and false predicates.
        if (predicates.isEmpty())
            return null;

        // Only the first element is negated; any further elements are ignored.
        XPathPredicateFilter predicate = (XPathPredicateFilter) predicates.get(0);
        return new XPpLogicalNOT(predicate);
    }

}
