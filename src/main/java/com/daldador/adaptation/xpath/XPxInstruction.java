/*
 * Represents the action part of a conditional: the constructor compiles the instruction's filter
 * or formula against the context node, evaluation and the compile-time check both delegate to that
 * compiled expression, and the XPath text comes from the spec.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.xpath.filters.FilterException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;

final class XPxInstruction
extends XPxConditional {

    private final XPsInstructionSpec instructionSpec;
    private final XPxExpression      expressionToExecute;

    public XPxInstruction(final XPsInstructionSpec instructionSpec,
                    TNode contextNode) {
        super(contextNode);
        this.instructionSpec = instructionSpec;
        final XPsExpressionSpec expressionToExecuteSpec = this.instructionSpec.getExpressionToExecuteSpec();
        // A missing filter or formula fails construction instead of producing a compile message,
        // so no instruction is built without an expression.
        if (expressionToExecuteSpec == null) {
            throw new FilterException(
                            "XPath predicate is malformed. A condition instruction must contain a filter or a formula."); //TODO I18N
        }
        this.expressionToExecute = expressionToExecuteSpec.compile(contextNode);
    }

    @Override
    public Object evaluate(ValueContext valueContext) {
        return this.expressionToExecute.evaluate(valueContext);
    }

    @Override
    public void checkAtSchemaCompilation(SchemaNodeContext aContext) {

        if (this.expressionToExecute == null)
            return;
        this.expressionToExecute.checkAtSchemaCompilation(aContext);
    }

    @Override
    public String toXPathExpression() {
        return this.instructionSpec.toXPathExpression();
    }

    /**
     * The source table path is ignored; the text is the same as in the no-argument form.
     */
    public String toXPathExpression(Path sourceTablePath) {
        return this.toXPathExpression();
    }

    @Override
    public boolean isCondition() {
        // Reports itself as the instruction branch of a conditional rather than the condition.
        return false;
    }

    @Override
    public boolean isConditionInstruction() {
        return true;
    }

    public XPxExpression getInstructionToExecute() {
        return this.expressionToExecute;
    }
    
}
