package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.valbenia.instance.ValueContext;

/**
 * Encapsulates an XPath predicate that may hold context references (such as ., .., ./@att,
 * ../.../...) and provide access to the correponding reading predicate resolved in the current
 * context. 
 */
public final class XPpContextualPredicate {
    private XPsPredicateSpec predicateSpec;
    /**
     * This is read from the spec once, at construction. setPredicateSpec refreshes neither this
     * flag nor nonContextualPredicate.
     */
    private final boolean contextual; // just a cache
    private final TNode tableNode;
    private final XPathPredicateFilter nonContextualPredicate;

    /**
     * Constructor.
     * 
     * @param predicateExpression an XPath predicate expression
     * @param tableNode the table node
     * @param selectNode the select node
     */
    public XPpContextualPredicate(String predicateExpression, TNode tableNode, TNode selectNode) {
        XPsSpecContext context = new XPsSpecContext(tableNode, selectNode);
        // The expression is parsed once here, so parse errors surface at construction and not at
        // resolution.
        this.predicateSpec = XPathPredicateParser.parse(predicateExpression, context);
        this.contextual = this.predicateSpec.isContextual();
        this.tableNode = tableNode;
        // A non-contextual predicate is built once and shared by every later call.
        if (!this.contextual) {
            this.nonContextualPredicate = this.predicateSpec.buildPredicate(tableNode);
        } else {
            this.nonContextualPredicate = null;
        }
    }

    public AdaptationFilter getResolvedFilter(ValueContext currentContext, XPathContextualPredicateType predicateType) {
        return this.getResolvedFilter(currentContext, null, predicateType);
    }

    /**
     * @param currentContext the current context (which will be used for resolving .predicates)
     * @param aDisplayPolicyOrNull the display policy, or null
     * @param predicateType the contextual predicate type
     * @return an AdaptationFilter suitable for sending to table.createRequest().setSpecificFilter().
     *         This filter may be an instance of XPathPredicateFilter or XPathSpecFilter, depending
     *         on the nature of the Xpath predicate(s).
     */
    public AdaptationFilter getResolvedFilter(ValueContext currentContext, DisplayPolicyImpl aDisplayPolicyOrNull, XPathContextualPredicateType predicateType) {
        if (!this.contextual) {
            if (this.nonContextualPredicate != null) {
                // The policy is set on the shared instance, so each call overwrites the policy
                // left by the previous one.
                this.nonContextualPredicate.setDisplayPolicy(aDisplayPolicyOrNull);
            }
            return this.nonContextualPredicate;
        }
        // Without a table node, this falls back to building the predicate directly from the
        // current context.
        if (this.tableNode == null) {
            if (VM.log.requestIsDebug()) {
                VM.log.requestDebug("Table node is null for predicate: "
                        + this.predicateSpec.toXPathExpression());
            }
            return this.getResolvedPredicate(currentContext, aDisplayPolicyOrNull);
        }
        // The display policy is not passed to this filter.
        return new XPathSpecFilter(this.predicateSpec, predicateType, this.tableNode, currentContext, null);
    }

    /**
     * @param currentContext the current context (which will be used for resolving .predicates)
     * @return an XPathPredicateFilter suitable for sending to table.createRequest().setSpecificPredicate().
     */
    public XPathPredicateFilter getResolvedPredicate(ValueContext currentContext) {
        return this.getResolvedPredicate(currentContext, null);
    }

    /**
     * @param currentContext the current context (which will be used for resolving .predicates)
     * @param aDisplayPolicyOrNull the display policy, or null
     * @return an XPathPredicateFilter suitable for sending to table.createRequest().setSpecificPredicate().
     */
    public XPathPredicateFilter getResolvedPredicate(ValueContext currentContext, DisplayPolicyImpl aDisplayPolicyOrNull) {
        if (!this.contextual) {
            if (this.nonContextualPredicate != null) {
                this.nonContextualPredicate.setDisplayPolicy(aDisplayPolicyOrNull);
            }
            return this.nonContextualPredicate;
        }
        // A new predicate is built on every call, because it depends on the current context.
        return this.predicateSpec.buildContextualPredicate(this.tableNode, currentContext);
    }

    public boolean isContextual() {
        return this.contextual;
    }

    public XPsPredicateSpec getPredicateSpec() {
        return this.predicateSpec;
    }

    /**
     * The contextual flag and the non-contextual predicate still reflect the spec given at
     * construction.
     */
    public void setPredicateSpec(XPsPredicateSpec aXPsPredicateSpec) {
        this.predicateSpec = aXPsPredicateSpec;
    }

    public XPathPredicateFilter getNonContextualPredicate() {
        return this.nonContextualPredicate;
    }
}
