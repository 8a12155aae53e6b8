/*
 * Renders an atomic predicate specification as XPath text through XPaExpressionHelper.format. When
 * the spec has no left part, its right part fills the path slot and its optional right part fills
 * the value slot. Otherwise the left part and right part fill those slots. Right parts that are
 * absent are passed on as null.
 */
package com.daldador.adaptation.xpath;

/**
 * Builds an expression from the content of an atomic predicate specification.
 */
final class XPaSpecAtomicExpressionBuilder {
    // ### ATTRIBUTES ###
    private final XPsAtomicPredicateSpec atomicPredicateSpec;

    // ### CONSTRUCTION ###
    public XPaSpecAtomicExpressionBuilder(XPsAtomicPredicateSpec atomicPredicateSpec) {
        this.atomicPredicateSpec = atomicPredicateSpec;
    }

    // ### SERVICES ###
    public String buildExpression() {
        XPoAtomic operator = this.atomicPredicateSpec.getOperator();
        // Without a left part the operator applies to the right expression, and the optional right
        // part becomes its second operand.
        if (atomicPredicateSpec.getLeftPart() == null)
            return (XPaExpressionHelper.format(buildRightExpression(), operator, buildOptionalRightExpression()));
        return (XPaExpressionHelper.format(buildLeftExpression(), operator, buildRightExpression()));
    }

    // ### INTERNAL SERVICES ###
    private String buildLeftExpression() {
        XPsPathSpec leftPart = this.atomicPredicateSpec.getLeftPart();
        return leftPart.toXPathExpression();
    }

    private String buildRightExpression() {
        XPsExpressionSpec rightPart = this.atomicPredicateSpec.getRightPart();
        // Null lets format pick the no-right-part shape for operators that take no value.
        if (rightPart == null)
            return null;
        return rightPart.toXPathExpression();
    }

    private String buildOptionalRightExpression() {
        XPsExpressionSpec rightPart = this.atomicPredicateSpec.getOptionalRightPart();
        if (rightPart == null)
            return null;
        return rightPart.toXPathExpression();
    }

}
