/*
 * Abstract base for logical predicate filters: subclasses supply the operator, and the three tests
 * compare it by identity with the AND, OR and NOT constants. Logical predicates always report
 * themselves as logical and never as atomic, and they are non-composite unless a subclass
 * overrides isComposite.
 */
package com.daldador.adaptation.xpath;

/**
 * This class represents an abstract super type for all logical predicates.
 */
public abstract class XPathLogicalPredicate extends XPathPredicateFilter {

    public abstract XPoLogical getOperator();

    public final boolean isAndOperator() {
        return getOperator() == XPoLogical.AND;
    }

    public final boolean isOrOperator() {
        return getOperator() == XPoLogical.OR;
    }

    public final boolean isNotOperator() {
        return getOperator() == XPoLogical.NOT;
    }

    @Override
    public boolean isLogical() {
        return true;
    }

    public boolean isComposite() {
        return false;
    }

    @Override
    public boolean isAtomic() {
        return false;
    }

}
