/*
 * Represents one branch of a conditional: the match flag chooses the true or false branch, and the
 * first child is the expression to execute. That child must be a formula, a condition or a
 * literal, and must not be another instruction. compile and toXPathExpression re-validate the
 * child and refresh the cached expressionToExecuteSpec on each call, while
 * getExpressionToExecuteSpec validates only when nothing is cached yet.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

@EBXInternalAPI
public final class XPsInstructionSpec extends XPsConditionalSpec {

    private final boolean match;
    private XPsExpressionSpec expressionToExecuteSpec;

    public XPsInstructionSpec(boolean match) {
        this.match = match;
    }

    public boolean match() {
        return this.match;
    }

    public XPsExpressionSpec getExpressionToExecuteSpec() {
        if (this.expressionToExecuteSpec != null) {
            return this.expressionToExecuteSpec;
        }
        // Once the value is cached, this getter keeps returning it even if the children change,
        // until compile or toXPathExpression refreshes it.
        this.expressionToExecuteSpec = this.validateAndGetExpressionToExecuteSpec();
        return this.expressionToExecuteSpec;
    }

    @Override
    public XPxExpression compile(TNode contextNode) {
        // Validation happens before XPxInstruction is built, so an empty instruction, or one
        // wrapping another instruction, throws MalformedXPathPredicateException.
        this.expressionToExecuteSpec = this.validateAndGetExpressionToExecuteSpec();
        return new XPxInstruction(this, contextNode);
    }

    @Override
    public String toXPathExpression() {
        String booleanName;
        if (this.match) {
            booleanName = XPoComputationComponent.IFTRUE.toXPath();
        } else {
            booleanName = XPoComputationComponent.IFFALSE.toXPath();
        }

        String xPathExpression = "";
        // Unlike compile, an empty instruction renders as the keyword followed by "()" instead of
        // throwing.
        if (!this.getChildren().isEmpty()) {
            this.expressionToExecuteSpec = this.validateAndGetExpressionToExecuteSpec();
            xPathExpression = this.expressionToExecuteSpec == null ? "" : this.expressionToExecuteSpec.toXPathExpression();
        }
        return booleanName + "(" + xPathExpression + ")";
    }

    @Override
    public final XPsSpec copy() {
        XPsInstructionSpec copy = new XPsInstructionSpec(this.match);
        // Only the match flag and the children are carried over; the cached expression is
        // recomputed on the copy when it is next needed.
        this.copyChildren(copy);
        return copy;
    }

    //
    // Instruction specific
    //

    @Override
    public boolean isInstruction() {
        return true;
    }

    private XPsExpressionSpec validateAndGetExpressionToExecuteSpec() {
        if (this.getChildren().isEmpty()) {
            throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_Instruction_NoFormulaAndCondition(Severity.ERROR));
        }
        // Only the first child is considered. The cast assumes every child of an instruction is an
        // expression spec.
        XPsExpressionSpec child = (XPsExpressionSpec) this.getChildren().get(0);
        if (child.isInstruction()) {
            throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_Instruction_OtherInstruction(Severity.ERROR));
        }
        // The outcome depends on the order of the checks: no children gives NoFormulaAndCondition,
        // a nested instruction gives OtherInstruction, and any other kind of child gives
        // NoFormulaAndCondition again.
        if (!child.isFormula() && !child.isCondition() && !child.isLiteral()) {
            throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_Instruction_NoFormulaAndCondition(Severity.ERROR));
        }
        return child;
    }

    public boolean isEmpty() {
        return this.getChildren().isEmpty();
    }
}
