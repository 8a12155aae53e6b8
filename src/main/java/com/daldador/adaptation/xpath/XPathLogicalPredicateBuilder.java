/*
 * Static factories that combine predicate filters with AND, OR or NOT, either from two operands or
 * by operator from a list of filters.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.xpath.filters.FilterException;

import java.util.List;

public final class XPathLogicalPredicateBuilder {

    public static XPathPredicateFilter createAnd(XPathPredicateFilter leftPredicate,
            XPathPredicateFilter rightPredicate) throws FilterException {
        // A null operand makes the other one the result, so AND with nothing yields the other
        // predicate unchanged, and two nulls yield null.
        if (leftPredicate == null) {
            return rightPredicate;
        }
        if (rightPredicate == null) {
            return leftPredicate;
        }
        return new XPpLogicalAND(leftPredicate, rightPredicate);
    }

    public static XPathPredicateFilter createOr(XPathPredicateFilter leftPredicate,
            XPathPredicateFilter rightPredicate) throws FilterException {
        // Unlike createAnd, there is no null shortcut: both operands go to the constructor as
        // given.
        return new XPpLogicalOR(leftPredicate, rightPredicate);
    }

    public static XPathPredicateFilter createNot(XPathPredicateFilter predicate) throws FilterException {
        return new XPpLogicalNOT(predicate);
    }

    public static XPathPredicateFilter createLogicalPredicate(XPoLogical logicalOperator,
            List<AdaptationFilter> predicates) {
        if (logicalOperator == XPoLogical.AND) {
            return XPpLogicalAND.build(predicates);
        }
        if (logicalOperator == XPoLogical.OR) {
            return XPpLogicalOR.build(predicates);
        }
        if (logicalOperator == XPoLogical.NOT) {
            return XPpLogicalNOT.build(predicates);
        }
        // An operator other than AND, OR or NOT yields null.
        return null;
    }

}
