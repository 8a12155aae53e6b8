package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNodeContext;

/**
 * Holds the inputs of a predicate check and the one result the check may set: the out-of-context
 * flag.
 */
public final class XPathPredicateContextSpec {

    private final TNode targetTableNode;
    private final SchemaNodeContext context;
    private final String xpathExpression;
    private final String unresolvedPredicate;
    private final String xsdElement;
    /**
     * Starts false and only ever changes to true. The checker sets it when a criterion node lies
     * in another table than the constraint's node.
     */
    private boolean isPredicateOutOfContext = false;

    /**
     * XPath predicate context specification constructor.
     * 
     * @param targetTableNode
     *            the target table node
     * @param context
     *            the schema node context defining the constraint evaluation
     *            Rules : either xs:assert, xs:key, xs:keyref or xs:unique
     * @param xpathExpression
     *            the xpath expression of predicate
     * @param unresolvedPredicate
     *            the unresolved predicate that might be reused with
     *            substitution values
     * @param xsdElement
     *            the path in xsd file where the error lies
     */
    public XPathPredicateContextSpec(TNode targetTableNode, SchemaNodeContext context, String xpathExpression,
            String unresolvedPredicate, String xsdElement) {
        this.targetTableNode = targetTableNode;
        this.context = context;
        this.xpathExpression = xpathExpression;
        this.unresolvedPredicate = unresolvedPredicate;
        this.xsdElement = xsdElement;
    }

    public String getUnresolvedPredicate() {
        return this.unresolvedPredicate;
    }

    public SchemaNodeContext getContext() {
        return this.context;
    }

    public TNode getTargetNode() {
        return this.targetTableNode;
    }

    public String getXpathExpression() {
        return this.xpathExpression;
    }

    public String getXsdElement() {
        return this.xsdElement;
    }

    /**
     * There is no way to reset it, so one instance serves a single check.
     */
    public void setPredicateOutOfContext() {
        this.isPredicateOutOfContext = true;
    }

    public boolean isPredicateOutOfContext() {
        return this.isPredicateOutOfContext;
    }

}
