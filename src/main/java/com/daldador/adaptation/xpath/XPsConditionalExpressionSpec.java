/*
 * Models a conditional expression made of one predicate child and two instruction children: the
 * if-true branch and the if-false branch. addChild keeps non-instruction children at the front of
 * the child list and appends instructions in arrival order. getChildrenSpec maps that list into a
 * fixed three-slot array of predicate, if-true and if-false, leaving a slot null when the list
 * does not have the expected shape. toXPathExpression, copy and validate all read the children
 * through that array. compile calls validate first, so a conditional with a missing part throws
 * MalformedXPathPredicateException instead of producing an XPxConditionalExpression.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final class XPsConditionalExpressionSpec extends XPsConditionalSpec {

    @Override
    public XPxExpression compile(TNode contextNode) {
        // Validation must come first, so that a conditional missing its predicate or either branch
        // fails here with the matching compilation message rather than being compiled partially.
        this.validate();
        return new XPxConditionalExpression(this, contextNode);
    }

    @Override
    public void addChild(XPsSpec child) {
        child.setParent(this);
        // The branch slots in getChildrenSpec follow position, not the match flag, so the first
        // instruction added becomes if-true and the second becomes if-false. For example, adding
        // P, T, F or T, F, P both give the list [P, T, F].
        if (child.isInstruction()) {
            this.children.add(child);
        } else {
            this.children.add(0, child);
        }
    }

    @Override
    public String toXPathExpression() {
        StringBuilder xpath = new StringBuilder();
        // The output is the CONDITION keyword followed by "(predicate,ifTrue,ifFalse)". An empty
        // slot is written as empty text, so a spec with only predicate P gives the keyword
        // followed by "(P,,)".
        xpath.append(XPoComputationComponent.CONDITION.toXPath());
        XPsSpec[] conditionalSpecs = this.getChildrenSpec();
        XPsPredicateSpec conditionalPredicateSpec  = (XPsPredicateSpec)   conditionalSpecs[0];
        XPsInstructionSpec ifTrueInstructionSpec  = (XPsInstructionSpec) conditionalSpecs[1];
        XPsInstructionSpec ifFalseInstructionSpec = (XPsInstructionSpec) conditionalSpecs[2];
        xpath.append("(");
        xpath.append(conditionalPredicateSpec == null ? "" : conditionalPredicateSpec.toXPathExpression());
        xpath.append(",");
        xpath.append(ifTrueInstructionSpec == null ? "" : ifTrueInstructionSpec.toXPathExpression());
        xpath.append(",");
        xpath.append(ifFalseInstructionSpec == null ? "" : ifFalseInstructionSpec.toXPathExpression());
        xpath.append(")");
        return xpath.toString();
    }

    @Override
    public final XPsSpec copy() {
        XPsSpec copy = new XPsConditionalExpressionSpec();
        XPsSpec[] conditionalSpecs = this.getChildrenSpec();
        XPsPredicateSpec conditionalPredicateSpec  = (XPsPredicateSpec)   conditionalSpecs[0];
        XPsInstructionSpec ifTrueInstructionSpec  = (XPsInstructionSpec) conditionalSpecs[1];
        XPsInstructionSpec ifFalseInstructionSpec = (XPsInstructionSpec) conditionalSpecs[2];
        // Children are re-added through addChild in predicate, true, false order, so the copy
        // keeps the same layout. Only the parts that getChildrenSpec recognises are copied.
        if (conditionalPredicateSpec != null) copy.addChild(conditionalPredicateSpec.copy());
        if (ifTrueInstructionSpec != null) copy.addChild(ifTrueInstructionSpec.copy());
        if (ifFalseInstructionSpec != null) copy.addChild(ifFalseInstructionSpec.copy());
        // The copy points to the same parent, but this code does not add the copy to that parent's
        // children.
        copy.setParent(this.parent);
        return copy;
    }

    //
    // Conditional specific API
    //

    @Override
    public boolean isCondition() {
        return true;
    }

    /**
     * Any child that is not an instruction counts as the predicate, because addChild and
     * setConditionPredicate are the only places that put such children into the list.
     */
    public boolean isConditionPredicateDefined() {
        if (this.children.size() > 0) {
            Iterator<XPsSpec> iterator = this.children.iterator();
            while (iterator.hasNext()) {
                XPsSpec spec = iterator.next();
                if (!spec.isInstruction()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This check uses the match flag of each instruction, whereas getChildrenSpec picks the
     * branches by position.
     */
    public boolean isConditionIfTrueDefined() {
        if (this.children.size() > 0) {
            Iterator<XPsSpec> iterator = this.children.iterator();
            while (iterator.hasNext()) {
                XPsSpec spec = iterator.next();
                if (spec.isInstruction() && ((XPsInstructionSpec) spec).match()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This is the mirror of the if-true check: it looks for an instruction whose match flag is
     * false.
     */
    public boolean isConditionIfFalseDefined() {
        if (this.children.size() > 0) {
            Iterator<XPsSpec> iterator = this.children.iterator();
            while (iterator.hasNext()) {
                XPsSpec spec = iterator.next();
                if (spec.isInstruction() && !((XPsInstructionSpec) spec).match()) {
                    return true;
                }
            }
        }
        return false;
    }

    public XPsSpec[] getChildrenSpec() {
        // Slot 0 holds the predicate, slot 1 the true branch and slot 2 the false branch. Any
        // child count other than 1, 2 or 3, such as 4, returns all nulls.
        XPsSpec[] childrenSpec = new XPsSpec[3];
        List<XPsSpec> children = this.getChildren();
        if (children.isEmpty()) {
            //this expression does not inherit from XPsLogicalExpressionSpec so it is possible to
            //not have any child
            return childrenSpec;
        }
        int size = children.size();
        // A single child can only fill the predicate slot. A lone instruction leaves every slot
        // null, so validate reports NoFilterAndInstructions.
        if (size == 1) {
            Object o = children.get(0);
            if (o instanceof XPsPredicateSpec) {
                childrenSpec[0] = (XPsPredicateSpec) o;
                return childrenSpec;
            }
            return childrenSpec;
        }
        // With two children there is no predicate slot to fill, so slot 0 stays null and validate
        // reports NoFilter.
        if (size == 2) {
            Object o1 = children.get(0);
            Object o2 = children.get(1);
            if (!(o1 instanceof XPsConditionalSpec && o2 instanceof XPsConditionalSpec)) {
                //the first 2 childrens, when there are 2, must be conditionals
                return childrenSpec;
            }
            childrenSpec[1] = (XPsConditionalSpec) o1; //true instruction
            childrenSpec[2] = (XPsConditionalSpec) o2; //false instruction
        }
        if (size == 3) {
            Object o1 = children.get(0);
            Object o2 = children.get(1);
            Object o3 = children.get(2);
            if (!(o1 instanceof XPsPredicateSpec && o2 instanceof XPsConditionalSpec && o3 instanceof XPsConditionalSpec)) {
                //the first 3 childrens, must be a predicate and then 2 conditionals
                return childrenSpec;
            }
            childrenSpec[0] = (XPsPredicateSpec) o1;   //predicate
            childrenSpec[1] = (XPsConditionalSpec) o2; //true instruction
            childrenSpec[2] = (XPsConditionalSpec) o3; //false instruction
        }
        return childrenSpec;
    }

    public void validate() throws MalformedXPathPredicateException {
        XPsSpec[] conditionalSpecs = this.getChildrenSpec();
        XPsPredicateSpec     predicate   = (XPsPredicateSpec)     conditionalSpecs[0];
        XPsInstructionSpec   ifTrue      = (XPsInstructionSpec)   conditionalSpecs[1];
        XPsInstructionSpec   ifFalse     = (XPsInstructionSpec)   conditionalSpecs[2];
        // The checks run from the most general to the most specific: nothing defined, then the
        // predicate, then if-true, then if-false. Only the first failing check is reported.
        if (predicate == null && ifTrue == null && ifFalse == null) {
            throw new MalformedXPathPredicateException(
                    CompilationMessages.get_MalformedXPathPredicate_Condition_NoFilterAndInstructions(Severity.ERROR));
        }
        if (predicate == null) {
            throw new MalformedXPathPredicateException(
                    CompilationMessages.get_MalformedXPathPredicate_Condition_NoFilter(Severity.ERROR));
        }
        if (ifTrue == null) {
            throw new MalformedXPathPredicateException(
                    CompilationMessages.get_MalformedXPathPredicate_Condition_NoIfTrue(Severity.ERROR));
        }
        if (ifFalse == null) {
            throw new MalformedXPathPredicateException(
                    CompilationMessages.get_MalformedXPathPredicate_Condition_NoIfFalse(Severity.ERROR));
        }

    }

    public XPsSpec getConditionPredicate() {
        if (!this.isConditionPredicateDefined()) {
            return null;
        }
        // Index 0 is correct because addChild and setConditionPredicate both keep the predicate at
        // the front of the list.
        return this.children.get(0);
    }

    public void setConditionPredicate(XPsLogicalPredicateSpec logicalPredicateSpec) {
        // The existing front predicate is replaced, so the list never holds two predicates.
        if (this.isConditionPredicateDefined()) {
            this.children.remove(0);
        }
        this.children.add(0, logicalPredicateSpec);
    }

}
