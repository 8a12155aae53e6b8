/*
 * Joins the child predicate specs of a logical spec into one XPath boolean expression. Children
 * are joined with " and " or " or ", and children that render blank are skipped. Nested logical
 * children other than NOT are put in parentheses, and a NOT spec wraps the whole result in
 * not(...). A spec with no children, or with only blank children, renders as an empty string.
 */
package com.daldador.adaptation.xpath;

import java.util.Iterator;

/**
 * 
 *         Builds an expression from the content of a logical predicate specification.
 */
final class XPaSpecLogicalExpressionBuilder {
    // ### ATTRIBUTES ###
    private final XPsLogicalPredicateSpec logicalPredicateSpec;

    // ### CONSTRUCTION ###
    public XPaSpecLogicalExpressionBuilder(XPsLogicalPredicateSpec logicalPredicateSpec) {
        this.logicalPredicateSpec = logicalPredicateSpec;
    }

    // ### SERVICES ###
    public String buildExpression() {
        String expression = "";
        if (logicalPredicateSpec.getChildren().size() == 0)
            return expression;

        Iterator<XPsSpec> iter = logicalPredicateSpec.getChildrenIterator();
        while (iter.hasNext()) {
            // Every child is cast to a predicate spec; any other kind of child fails with
            // ClassCastException.
            XPsPredicateSpec child = (XPsPredicateSpec) iter.next();
            String childExpression = child.toXPathExpression();
            if (childExpression.trim().length() == 0)
                continue;
            // A separator is added only once a non-blank piece exists, so skipped children never
            // leave a dangling "and" or "or".
            if (expression.length() > 0) {
                if (logicalPredicateSpec.isAndOperator())
                    expression += " and ";
                else
                    // or operator
                    expression += " or ";
            }
            if (child.isAtomic()) {
                expression += childExpression;
            } else {
                XPsLogicalPredicateSpec logicalChild = (XPsLogicalPredicateSpec) child;
                // A NOT child already renders as not(...), so it needs no extra brackets. Other
                // logical children are bracketed to keep their grouping. For example, "a" and an
                // or-group of b and c join as "a and (b or c)".
                if (logicalChild.isNotOperator()) {
                    expression += childExpression;
                } else {
                    expression += addRoundBrackets(childExpression);
                }
            }
        }

        // set not in front of group (if applies)
        if (logicalPredicateSpec.isNotOperator() && expression.length() > 0) {
            expression = getNot(expression);
        }

        return expression;
    }

    private String getNot(String s) {
        return "not(" + s + ")";
    }

    private String addRoundBrackets(String s) {
        return "(" + s + ")";
    }
}
