/*
 * Predicate that accepts every record: it evaluates to TRUE in any context and prints as true().
 * The constructor is private, so it is reached only through SINGLETON, and visitors receive
 * handleAlwaysTrue.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.TernaryBoolean;
import com.valbenia.schema.Path;

/**
 * Predicate object for constant true predicate. 
 */
public final class XPpConstant_True extends XPpConstant {
    public static final XPpConstant_True SINGLETON = new XPpConstant_True();

    /**
     * Does nothing.
     */
    private XPpConstant_True() {
        super();
    }

    @Override
    public String toXPathExpression() {
        return "true()";
    }

    /**
     * The table path is ignored, because the constant text refers to no path.
     */
    public String toXPathExpression(Path sourceTablePath) {
        return this.toXPathExpression();
    }

    @Override
    TernaryBoolean evaluateInTernaryLogicForContext(ValueContextAbstract aValueContext) {
        return TernaryBoolean.TRUE;
    }

    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {
        aVisitor.handleAlwaysTrue();
    }
}
