package com.daldador.adaptation.xpath;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

/**
 * This spec is used when the user mentioned a criterion ${ANOTHER/PATH} in the criterion of the xpath predicate.
 */
public final class XPsContextualPathSpec extends XPsExpressionSpec  {

    /**
     * Either accessor or contextualNode is set, never both. Both are null when no table node is
     * given.
     */
    private final TNode contextTableNode; //context table from which is obtained the data to compile/resolve the expression
    private final Path contextualPath;
    private final XPpTableReferenceAccessor accessor;
    private final TNode contextualNode;

    public XPsContextualPathSpec(TNode contextTableNode, Path contextualPath) {
        this.contextTableNode = contextTableNode;
        this.contextualPath = contextualPath;
        if (this.contextTableNode == null) {
            this.accessor = null;
            this.contextualNode = null;
        } else {
            this.accessor = XPpTableReferenceAccessorFactory.getTableReferenceAccessorOnContextualCriterionPath(contextTableNode, this.contextualPath);
            // The node is looked up only when the path does not go through a table reference.
            this.contextualNode = this.accessor == null ? contextTableNode.getTNode(this.contextualPath) : null;
        }
    }

    public XPpTableReferenceAccessor getAccessor() {
        return accessor;
    }

    public TNode getContextualNode() {
        return contextualNode;
    }

    public Path getContextualPath() {
        return contextualPath;
    }

    public TNode getContextualTableNode() {
        return contextTableNode;
    }

    /**
     * Not supported: this expression can be resolved only at runtime with a ValueContext.
     */
    @Override
    public XPxExpression compile(TNode contextNode) {
        // Always throws; use compile(ValueContext) instead.
        throw new ShouldNotBeCalledException("XPsContextualPathSpec are compiled with a ValueContext.");
    }

    /**
     * Resolve the contextual condition reference from a ValueContext.
     */
    public XPxParametrizedLiteral compile(ValueContext valueContext) {
        return this.resolveForContext(valueContext);
    }

    @Override
    public boolean isContextual() {
        return true;
    }

    /**
     * The type of referenced path are checked from the type of the right expression of the predicate
     */
    public void validateType(TNode aField) throws MalformedXPathPredicateException {
        if (aField == null) {
            return;
        }

        // With an accessor, the type comes from the referenced target node. An unresolved node
        // skips the check.
        TNode targetNode = this.accessor == null ? this.contextualNode : this.accessor.getTargetNode();
        if (targetNode == null) {
            return;
        }

        Type targetType = targetNode.getType();
        // Compatible only when both types are the same Type class, or both are integer kinds.
        if (targetType.getClass().equals(aField.getType().getClass())) {
            return;
        } else if (targetType.isSimpleType_Integer() && aField.getType().isSimpleType_Integer()) {
            // Integer types of different kinds are considered compatible.
            return;
        } else {
            throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_ContextualBadType(Severity.ERROR, targetType.getXsTypeName().getBuiltInTypeLabel(), aField.getType().getXsTypeName().getBuiltInTypeLabel()));
        }
    }

    /**
     * Resolves the expected value in the given value context, and
     * returns a parametrized literal which can be concatenated in the general xpaths.
     */
    private XPxParametrizedLiteral resolveForContext(ValueContext aContext) {
        Object afCriterionParameter;
        XPxParametrizedLiteral rightExpression;
        TNode node = this.contextualNode;

        // Value-function nodes pass false in both the resolution call and the literal; every other
        // case passes true.
        if (this.contextualNode != null && this.contextualNode.isValueFunction()) {
            // The context must be a ValueContextAbstract, otherwise the cast throws
            // ClassCastException.
            afCriterionParameter = ((ValueContextAbstract) aContext).getValueForNodeWithFullResolution(false, this.contextualNode);
            rightExpression = new XPxParametrizedLiteral(afCriterionParameter, false, node);
        } else {
            if (this.accessor != null) {
                // Through a reference, the value is read from the primary key field, and the
                // literal's node becomes the target node.
                afCriterionParameter = this.accessor.getInternalIccValueFromPrimaryKeyFieldNodeForValueContext((ValueContextAbstract) aContext);
                node = this.accessor.getTargetNode();
            } else {
                afCriterionParameter = ((ValueContextAbstract) aContext).getValueForNodeWithFullResolution(true, this.contextualNode);
            }
            rightExpression = new XPxParametrizedLiteral(afCriterionParameter, true, node);
        }

        return rightExpression;
    }

    @Override
    public XPsSpec copy() {
        // Rebuilds from the table node and path, so the accessor and node are resolved again
        // rather than shared.
        return new XPsContextualPathSpec(this.contextTableNode, this.contextualPath);
    }

    @Override
    public String toXPathExpression() {
        // Produces "${path}", the form XPsFormulaSpec.isContextual detects.
        return "${" + this.getContextualPath().format() + "}";
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

}
