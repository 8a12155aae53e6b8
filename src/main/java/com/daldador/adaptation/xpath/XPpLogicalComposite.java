/*
 * Base for binary logical predicates that hold two fixed operands. Properties such as contextless
 * and on-label, and the display policy, are derived by combining the two operands. The XPath text
 * is rendered as "left op right", where the operator word comes from isAndOperator.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicy;

/**
 * {@link XPathLogicalPredicate} composed of two {@link XPathPredicateFilter}.
 * 
 */
public abstract class XPpLogicalComposite extends XPathLogicalPredicate {

    private final XPathPredicateFilter leftPredicate;

    private final XPathPredicateFilter rightPredicate;

    XPpLogicalComposite(XPathPredicateFilter leftPredicate, XPathPredicateFilter rightPredicate) {
        this.leftPredicate = leftPredicate;
        this.rightPredicate = rightPredicate;
    }

    /** @return true, always */
    @Override
    public final boolean isComposite() {
        return true;
    }

    @Override
    public boolean isContextless() {
        // The composite is contextless only when both operands are.
        return this.leftPredicate.isContextless() && this.rightPredicate.isContextless();
    }

    public final XPathPredicateFilter getLeftPredicate() {
        return this.leftPredicate;
    }

    public final XPathPredicateFilter getRightPredicate() {
        return this.rightPredicate;
    }

    @Override
    public boolean isOnLabel() {
        // The composite is on label when either operand is.
        return this.leftPredicate.isOnLabel() || this.rightPredicate.isOnLabel();
    }

    @Override
    public void setDisplayPolicy(DisplayPolicy displayPolicy) {
        // The display policy reaches only the operands that are on label.
        if (this.leftPredicate.isOnLabel())
            this.leftPredicate.setDisplayPolicy(displayPolicy);
        if (this.rightPredicate.isOnLabel())
            this.rightPredicate.setDisplayPolicy(displayPolicy);
    }

    @Override
    public final String toXPathExpression() {

        // Composite logical operands and quick search filters are wrapped in parentheses to keep
        // precedence: a left side rendering "x or y" under AND gives "(x or y) and z".
        boolean leftComposite = (this.leftPredicate.isLogical() && ((XPathLogicalPredicate) (this.leftPredicate)).isComposite());
        boolean rightComposite = (this.rightPredicate.isLogical() && ((XPathLogicalPredicate) (this.rightPredicate)).isComposite());

        String left = this.leftPredicate.toXPathExpression();
        String right = this.rightPredicate.toXPathExpression();

        if (leftComposite || (this.leftPredicate instanceof QuickSearchFilter))
            left = "(" + left + ")";

        if (rightComposite || (this.rightPredicate instanceof QuickSearchFilter))
            right = "(" + right + ")";

        String op = isAndOperator()? " and " : " or ";
        
        return left + op + right;
    }

}
