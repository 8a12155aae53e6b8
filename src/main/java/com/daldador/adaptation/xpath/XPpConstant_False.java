/*
 * Predicate that rejects every record: it evaluates to FALSE in any context and prints as false().
 * The constructor is private, so it is reached only through SINGLETON, and visitors receive
 * handleAlwaysFalse.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.TernaryBoolean;
import com.valbenia.schema.Path;

/**
 * Predicate object for constant false predicate. 
 */
public final class XPpConstant_False extends XPpConstant {
    public static final XPpConstant_False SINGLETON = new XPpConstant_False();

    /**
     * Does nothing.
     */
    private XPpConstant_False() {
        super();
    }

    @Override
    public String toXPathExpression() {
        return "false()";
    }

    /**
     * The table path is ignored, because the constant text refers to no path.
     */
    public String toXPathExpression(Path sourceTablePath) {
        return this.toXPathExpression();
    }

    @Override
    TernaryBoolean evaluateInTernaryLogicForContext(ValueContextAbstract aValueContext) {
        return TernaryBoolean.FALSE;
    }

    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {
        aVisitor.handleAlwaysFalse();
    }
}
