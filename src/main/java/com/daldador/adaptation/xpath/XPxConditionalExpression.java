/*
 * Compiles a conditional spec into an executable if-then-else made of a predicate filter and two
 * compiled instructions. The constructor reads the spec's children by position (predicate, ifTrue,
 * ifFalse) and throws a FilterException when any part or instruction body is missing. At
 * evaluation the filter is tested against the record context, and the matching instruction's
 * expression is evaluated and returned. The XPath text is always taken from the source spec rather
 * than from the compiled parts.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.filters.FilterException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

/**
 * Compiled conditional expressions:
 * <UL>
 * <LI/>Conditional predicate
 * <LI/>Conditional main expression
 * <LI/>Conditional side expression
 * </UL>
 */
final class XPxConditionalExpression extends XPxConditional {

    /**
     * Kept so that toXPathExpression can render the source spec.
     */
    private final XPsConditionalExpressionSpec expressionSPec;
    private final XPathPredicateFilter conditionalPredicate;
    private final XPxInstruction ifTrueInstruction;
    private final XPxInstruction ifFalseInstruction;   
    
    /**
     * Constructor.
     * @param expressionSPec
     * @param contextNode
     */
    public XPxConditionalExpression(XPsConditionalExpressionSpec expressionSPec, TNode contextNode) {
        super(contextNode);
        this.expressionSPec = expressionSPec;
        XPsSpec[] conditionalSpecs = this.expressionSPec.getChildrenSpec();
        // The casts depend on the spec's child layout: index 0 is the predicate, 1 the ifTrue
        // instruction, 2 the ifFalse instruction.
        XPsPredicateSpec conditionalPredicateSpec = (XPsPredicateSpec)conditionalSpecs[0];
        XPsInstructionSpec ifTrueInstructionSpec = (XPsInstructionSpec)conditionalSpecs[1];
        XPsInstructionSpec ifFalseInstructionSpec = (XPsInstructionSpec)conditionalSpecs[2];  
        if( (conditionalPredicateSpec != null) && (ifTrueInstructionSpec != null) && (ifFalseInstructionSpec != null) && (ifTrueInstructionSpec.getExpressionToExecuteSpec() != null) && (ifFalseInstructionSpec.getExpressionToExecuteSpec() != null)){
            // The predicate is built against the table node, while both instructions are compiled
            // against the context node itself.
            this.conditionalPredicate = conditionalPredicateSpec.buildPredicate(contextNode.getTableTNode());
            this.ifTrueInstruction = (XPxInstruction)ifTrueInstructionSpec.compile(contextNode);
            this.ifFalseInstruction = (XPxInstruction)ifFalseInstructionSpec.compile(contextNode);             
        }else{
            // Checks run in the order predicate, ifTrue, ifFalse, so only the first missing part
            // is reported; an instruction with no expression to execute counts as missing.
            if(conditionalPredicateSpec == null){
                throw new FilterException("XPath predicate is malformed. A condition must contain a filter.");
            }else if((ifTrueInstructionSpec == null) || (ifTrueInstructionSpec.getExpressionToExecuteSpec() == null)){
                throw new FilterException("XPath predicate is malformed. A condition must contain an 'ifTrue' instruction.");                    
            }else if((ifFalseInstructionSpec == null)|| (ifFalseInstructionSpec.getExpressionToExecuteSpec() == null)){
                throw new FilterException("XPath predicate is malformed. A condition must contain an 'ifFalse' instruction.");
            }      
            // Every way the outer test can fail is caught by one of the throws above; these
            // assignments satisfy the definite-assignment rule for final fields.
            this.conditionalPredicate = null;
            this.ifTrueInstruction = null;
            this.ifFalseInstruction = null;            
        }
    }

    /**
     * <p>
     * Evaluates the conditional predicate.<BR/>
     * - if <TT>true</TT> then evaluate main expression<BR/>
     * - else evaluate side expression
     * </p>
     * @param aContext
     */
   @Override
   public Object evaluate(ValueContext aContext) {
        XPathPredicateFilter xPathPredicateFilter = this.conditionalPredicate;
        // The context must be a ValueContextAbstract for this cast; the chosen instruction's inner
        // expression is evaluated and its result, of whatever type, is returned unchanged.
        if (xPathPredicateFilter.acceptForContext((ValueContextAbstract) aContext)){
            return this.ifTrueInstruction.getInstructionToExecute().evaluate(aContext);
        }else{
            return this.ifFalseInstruction.getInstructionToExecute().evaluate(aContext);            
        }
    }

    /**
     * Method to write about incompatible predicate during compilation of schema.
     * @param aContext
     */
    @Override
    public void checkAtSchemaCompilation(SchemaNodeContext aContext) {                
        // The compiled predicate is turned back into XPath text and parsed again as a spec in the
        // table context, so the schema checks run on a spec rather than on the compiled filter.
        String xPathExpression = this.conditionalPredicate.toXPathExpression();
        XPsSpecContext context = new XPsSpecContext(this.getTNode().getTableTNode());
        XPsSpec spec = null;        
        try{            
            spec = XPsConditionalSpec.deserialize(xPathExpression, context);
        }catch(MalformedXPathPredicateException ex){
            // A malformed predicate ends the check silently, and the instruction checks below are
            // skipped as well.
            return;
        }
        if(spec instanceof XPsPredicateSpec){            
            ((XPsPredicateSpec)spec).checkAtSchemaCompilation(aContext);
        }
        if(this.ifTrueInstruction != null){
            this.ifTrueInstruction.checkAtSchemaCompilation(aContext);
        }   
        if(this.ifFalseInstruction != null){
            this.ifFalseInstruction.checkAtSchemaCompilation(aContext);
        }
    }

    /**
     * Return the XPath expression.
     * @return the XPath expression
     */
    @Override
    public String toXPathExpression() {
        return this.expressionSPec.toXPathExpression();
    }

    /**
     * Return the XPath expression.
     * @param sourceTablePath
     * @return the XPath expression
     */
    public String toXPathExpression(Path sourceTablePath) {
        // The source table path is not used; the result equals that of toXPathExpression().
        return toXPathExpression();
    }

    public XPxInstruction getIfTrueInstruction() {
        return ifTrueInstruction;
    }

    public XPxInstruction getIfFalseInstruction() {
        return ifFalseInstruction;
    }
    
    public XPathPredicateFilter getConditionFilter() {
        return this.conditionalPredicate;
    }

    /**
     * 
     * @param booleanInstruction
     * @return the ifTrue instruction if <TT>true</TT>, the ifFalse instruction otherwise
     */
    public XPxInstruction getInstruction(boolean booleanInstruction) {
        // For example, passing the predicate's result picks the same branch that evaluate takes
        // for that result.
        if(booleanInstruction){
            return  this.ifTrueInstruction;
        }else{
            return  this.ifFalseInstruction;
        }
    }

    /**
     * This is always true.
     * @return true.
     */
    @Override
    public boolean isCondition() {
        return true;
    }
}
