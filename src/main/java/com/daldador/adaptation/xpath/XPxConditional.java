package com.daldador.adaptation.xpath;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.ValueContext;

/**
 *  Base class for conditional expressions.
 */
abstract class XPxConditional extends XPxExpression {   
       
    
    /**
     * The context node of this conditional.
     */     
    private final TNode tNode;

    /**
     * 
     * @param aNode the context node
     */
    public XPxConditional(TNode aNode)     
    {
     // The node may be null; toStringInfo guards against that.
     this.tNode = aNode;
    }
    
    @Override
    public abstract Object evaluate(ValueContext aContext);
    
    /**
     * Test this if this conditional is a formula.
     * 
     * @see com.daldador.adaptation.xpath.XPxExpression#isFormula()
     */
    @Override
    public boolean isFormula() {
        return false;
    }

    /**
     * Test this if this conditional is a condition.
     * 
     * @see com.daldador.adaptation.xpath.XPxExpression#isCondition()
     */
    @Override
    public boolean isCondition() {
        return false;
    }

    public boolean isConditionInstruction() {
            return false;
    }
    /**
     * Get the TNode context of this conditional
     * @return context node
     */
    protected final TNode getTNode()
    {
        return this.tNode;
    }
    
    /** Test if this is an atomic predicate.
     */
    public final boolean isAtomic()
    {
        // Final and false: no conditional can report itself as an atomic predicate.
        return false;
    } 

    /** Test if this is a logical predicate.
     */
    public final boolean isLogical()
    {
        // Final and false: no conditional can report itself as a logical predicate.
        return false;
    }
    
    /**
     * Test this if this conditional is a condition component.
     * @return true
     */
    public boolean isConditionComponent() {
        // True for every conditional unless a subclass overrides it.
        return true;
    }

    /**
     * Just to be redefined and complete the message informations
     * @param aStringObject       A buffer.
     */
    protected void toStringInfo(OToString aStringObject)
    {
       if (this.getTNode() != null) {
          aStringObject.appendItem(getTNode().toStringId());
       }
       
       // The XPath text is appended after the node id, when there is a node.
       aStringObject.appendItem(this.toXPathExpression());
    }    
}
