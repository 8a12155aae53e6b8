package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.scripting.ScriptFunctionGeneric;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ComputationRuleWithDependenciesContext;
import com.valbenia.schema.SchemaNodeContext;

/**
 * Mother class for all Compiled Expressions.
 */
public abstract class XPxExpression
{
    /**
     * Null until setTableNode is called.
     */
    protected TNode tableNode;

    /**
     * Evaluates the expression.
     * <P>
     * Abstract method.
     * </P>
     * 
     * @param aContext the record context used for the evaluation.
     * 
     * @return the result of the evaluation. The type of the result depends on
     *         the expression.
     */
    public abstract Object evaluate(ValueContext aContext);

    /**
     * @return the XPath expression.
     */
    public abstract String toXPathExpression();

    /**
     * Test this if this is a literal.
     */
    public boolean isLiteral()
    {
        return false;
    }

    /**
     * Test this if this is a formula.
     */
    public boolean isFormula()
    {
        return false;
    }

    /**
     * Test this if this is a condition (conditional expression).
     * <P>
     * Implemented into {@link XPxConditionalExpression}.
     * </P>
     */
    public boolean isCondition()
    {
        return false;
    }

    /**
     * Test this if this string expression is a field path.
     */
    public boolean isPath()
    {
        return false;
    }

    /** Test this if this is a parameterized literal.
     *
     */
    public boolean isParametrizedLiteral() {
    	// Decided by runtime type, not by an overridable flag, so only XPxParametrizedLiteral
    	// instances answer true.
    	return this instanceof XPxParametrizedLiteral;
    }
    
    /**
     * Perform some checks at schema loading.
     * <P>
     * Abstract method.
     * </P>
     */
    public abstract void checkAtSchemaCompilation(SchemaNodeContext aContext);

    /**
     * Add a message, wrapped when it concerns a script computation rule or a script constraint.
     */
    protected final void addMessageInContext(SchemaNodeContext aContext, UserMessageRef aMessage)
    {
        // For a script computation rule, the message is wrapped as a computation rule error and
        // the method returns, so the constraint-script wrapping below is not also applied.
        if (aContext instanceof ComputationRuleWithDependenciesContext)
        {
            TNode schemaNode = (TNode) aContext.getSchemaNode();
            ComputationRuleWithDependencies valueFunction = schemaNode.getComputationRuleWithDependencies();
            // getClass on a null computation rule would throw NullPointerException, so this path
            // expects the schema node to have a rule.
            if(ScriptFunctionGeneric.class.isAssignableFrom(valueFunction.getClass())){
                aContext.addMessage(
                        CompilationMessages.get_Computation_Rule_Invalid_UnknownCause(Severity.ERROR, aMessage));
                return;
            }    
        }
        // With no facet, or a facet that is not a script constraint, the message is added
        // unwrapped.
        RtcFacet facet = RtcFacetBridge.getFacet(aContext);
        if (facet != null && facet.isFacetConstraintScript())
        {
            aContext.addMessage(
                    CompilationMessages.get_Validation_Rule_Invalid_UnknownCause(Severity.ERROR, aMessage));
        }
        else
        {
            aContext.addMessage(aMessage);
        }
    }

    @Override
    public final String toString()
    {
        // Final, so every expression prints as its XPath text.
        return toXPathExpression();
    }

    /**
     * @return the table tNode
     */
    public final TNode getTableNode()
    {
        return this.tableNode;
    }

    /**
     * @param tableNode the table tNode to set
     */
    public final void setTableNode(TNode tableNode)
    {
        this.tableNode = tableNode;
    }
}
