/*
 * Combines two predicate filters with a logical AND. The combination serves three uses: ternary
 * evaluation against a value context, visitor dispatch, and extracting one record key for a table
 * whose primary key has several fields. build folds a list from left to right into a left-deep
 * chain, so [a,b,c] becomes AND(AND(a,b),c). To build a record key, the code seeds a map with
 * ABSENT for each primary key field and lets every branch fill it through
 * collectPrimayKeyInternalValuesIfAny. It then reads the map back in primary key order.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ConjunctionFilter;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfTableFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A logical AND of two predicates.
 */
public final class XPpLogicalAND extends XPpLogicalComposite implements ConjunctionFilter {

    public static XPathPredicateFilter build(List<AdaptationFilter> predicates) {

        // An empty list yields the constant true predicate, as an empty conjunction holds.
        if(predicates.isEmpty())
            return XPpConstant_True.SINGLETON;

        // The cast throws ClassCastException when an element is not an XPathPredicateFilter.
        XPathPredicateFilter leftPredicate = (XPathPredicateFilter) predicates.get(0);
        // A single predicate is returned as it is, with no AND node around it.
        if(predicates.size() == 1)
            return leftPredicate;

        XPathPredicateFilter predicate = leftPredicate;
        for(int i = 1; i < predicates.size(); i++) {
            XPathPredicateFilter rightPredicate = (XPathPredicateFilter) predicates.get(i);
            // Null elements after the first are skipped, so [a,null,b] yields AND(a,b).
            if(rightPredicate == null)
                continue;
            predicate = new XPpLogicalAND(predicate, rightPredicate);
        }
        return predicate;
    }

    /*
     * Builds the record key of a table with a composite primary key when the
     * conjunction gives a value for every primary key field; returns null otherwise.
     */
	@Override
	public Object buildIccRecordKeyIfAny(TNode tableNode) {
		CfTableFunction tableFunction = tableNode.getTableFunction();
		TNode[] tnodes = tableFunction.getPrimaryKeyNodes();  
		int length = tnodes.length;
		// A primary key with one field gives null here, so this method only builds keys of two or
		// more fields.
		if(length == 1)
			return null;
		
		Map<TNode,Object> primaryKeys=new HashMap<>(length);
		for (int i=0;i<length;i++) {
			primaryKeys.put(tnodes[i],XPathPredicateFilter.ABSENT);
		}
		
		// Both branches write into the same map, and false from either one means the conjunction
		// is not a primary key expression.
		boolean isPrimaryKeyExpression=collectPrimayKeyInternalValuesIfAny(primaryKeys);
		if (!isPrimaryKeyExpression)
			return null;
		
		Object[] keys=new Object[tnodes.length];
		
		// Keys follow the order of getPrimaryKeyNodes: with fields (a,b), if a is given but b
		// stays ABSENT, the result is null rather than a partial key.
		for (int i=0;i<tnodes.length;i++) {
			TNode fieldNode=tnodes[i];
			Object iccFieldValue=primaryKeys.get(fieldNode);
			if (iccFieldValue==XPathPredicateFilter.ABSENT)
				return null;
			else
				keys[i]=iccFieldValue;
		}
		
		return keys;
	}

	@Override
	protected boolean collectPrimayKeyInternalValuesIfAny(Map<TNode, Object> primaryKeysValue) {

		// The left branch fills the map first, and the right branch is skipped once the left one
		// fails.
		boolean left=this.getLeftPredicate().collectPrimayKeyInternalValuesIfAny(primaryKeysValue);
		if (!left)
			return false;

		boolean right=this.getRightPredicate().collectPrimayKeyInternalValuesIfAny(primaryKeysValue);
		if (!right)
			return false;

		return true;
	}

	/**
	 * A conjunction never yields a list of record keys; only a single key through
	 * buildIccRecordKeyIfAny.
	 */
	@Override
	protected List<Object> buildIccRecordKeysIfAny(TNode tableNode) {return null;}	

	XPpLogicalAND(XPathPredicateFilter leftPredicate, XPathPredicateFilter rightPredicate) {
		super(leftPredicate,rightPredicate);
    }

    @Override
    public XPoLogical getOperator() {
        return XPoLogical.AND;
    }

	@Override
	public AdaptationFilter getLeftFilter() {
		return this.getLeftPredicate();
	}

	@Override
	public AdaptationFilter getRightFilter() {
		return this.getRightPredicate();
	}
    
    /**
     * FALSE dominates, then UNKNOWN: TRUE AND UNKNOWN gives UNKNOWN, and UNKNOWN AND FALSE gives
     * FALSE. The right branch is evaluated only when the left one is not FALSE.
     */
    @Override
	TernaryBoolean evaluateInTernaryLogicForContext(ValueContextAbstract aValueContext) {

        TernaryBoolean left = this.getLeftPredicate().evaluateInTernaryLogicForContext(aValueContext);
        if (left == TernaryBoolean.FALSE)
            return TernaryBoolean.FALSE;

        TernaryBoolean right = this.getRightPredicate().evaluateInTernaryLogicForContext(aValueContext);
        if (right == TernaryBoolean.FALSE)
            return TernaryBoolean.FALSE;
        
        // => at least one of predicate is different from FALSE
        
        if (left == TernaryBoolean.UNKNOWN)
            return TernaryBoolean.UNKNOWN;

        if (right == TernaryBoolean.UNKNOWN)
            return TernaryBoolean.UNKNOWN;

        // => both are different from UNKNOWN as well as from FALSE

        return TernaryBoolean.TRUE;
    }

    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {
        aVisitor.handleLogicalAnd(this);
    }

}
