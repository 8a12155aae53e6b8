/*
 * Combines two predicate filters with a logical OR, for ternary evaluation, visitor dispatch and
 * construction from a list. It can also gather one record key per branch, so a disjunction of full
 * key matches becomes a list of keys. Nested disjunctions add their keys to the same list, walking
 * left before right.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.DisjunctionFilter;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.schema.definition.TNode;

import java.util.ArrayList;
import java.util.List;

public final class XPpLogicalOR extends XPpLogicalComposite implements DisjunctionFilter {

    XPpLogicalOR(XPathPredicateFilter leftPredicate, XPathPredicateFilter rightPredicate) {
		super(leftPredicate,rightPredicate);
    }

    @Override
    public XPoLogical getOperator() {
        return XPoLogical.OR;
    }

    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {
        aVisitor.handleLogicalOr(this);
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
     * TRUE dominates, then UNKNOWN: FALSE OR UNKNOWN gives UNKNOWN, and UNKNOWN OR TRUE gives
     * TRUE. The right branch is evaluated only when the left one is not TRUE.
     */
    @Override
	TernaryBoolean evaluateInTernaryLogicForContext(ValueContextAbstract aValueContext) {

        TernaryBoolean left = this.getLeftPredicate().evaluateInTernaryLogicForContext(aValueContext);
        if (left == TernaryBoolean.TRUE)
            return TernaryBoolean.TRUE;

        TernaryBoolean right = this.getRightPredicate().evaluateInTernaryLogicForContext(aValueContext);
        if (right == TernaryBoolean.TRUE)
            return TernaryBoolean.TRUE;
       
        if (left == TernaryBoolean.UNKNOWN)
            return TernaryBoolean.UNKNOWN;
        if (right == TernaryBoolean.UNKNOWN)
            return TernaryBoolean.UNKNOWN;

        return TernaryBoolean.FALSE;
    }
    /**
     * Create the predicate based on a list of predicates.
     * 
     * @param predicates
     *            a non <code>null</code> list of {@link XPathPredicateFilter}.
     * @return the resulting predicate. Returns XPpConstant_False if predicates is empty.
     */
    public static XPathPredicateFilter build(List<AdaptationFilter> predicates) {

        // An empty disjunction holds nowhere, so it yields the constant false predicate.
        if (predicates.isEmpty())
            return XPpConstant_False.SINGLETON;

        XPathPredicateFilter leftPredicate = (XPathPredicateFilter) predicates.get(0);
        if (predicates.size() == 1)
            return leftPredicate;

        XPathPredicateFilter predicate = leftPredicate;
        // The list is folded into a left-deep chain, [a,b,c] becoming OR(OR(a,b),c), and elements
        // are not checked for null.
        for (int i = 1; i < predicates.size(); i++) {
            XPathPredicateFilter rightPredicate = (XPathPredicateFilter) predicates.get(i);
            predicate = new XPpLogicalOR(predicate, rightPredicate);
        }
        return predicate;
    }

    @Override
    protected List<Object> buildIccRecordKeysIfAny(TNode tableNode) {
        List<Object> iccRecordKeys=new ArrayList<Object>();
        // When any branch fails, the partly filled list is dropped and null is returned.
        boolean isPrimaryKeyFilterCandidate=this.collectIccRecordKeysIfAny(iccRecordKeys ,tableNode);
        if (isPrimaryKeyFilterCandidate)
        	return iccRecordKeys;
        else 
        	return null;
    }

    /*
     * Each branch must either give a full record key or itself collect record keys;
     * otherwise the disjunction is not a primary key filter.
     */
    @Override
    protected boolean collectIccRecordKeysIfAny(List<Object> iccRecordKeys, TNode tableNode) {
        // Each branch first tries to give a whole record key. When that yields null, the branch
        // falls back to collecting keys as a nested disjunction. For example, two AND branches
        // that each pin every key field add two entries, left then right.
        Object iccRecordKey=this.getLeftPredicate().buildIccRecordKeyIfAny(tableNode);
        if (iccRecordKey!=null)
        	iccRecordKeys.add(iccRecordKey);
        else {
        	boolean left=this.getLeftPredicate().collectIccRecordKeysIfAny(iccRecordKeys, tableNode);
        	if (!left)
        		return false;
        }

        // Reached only when the left branch succeeded, so keys already added stay in order ahead
        // of the right branch's keys.
        Object iccRecordKey1=this.getRightPredicate().buildIccRecordKeyIfAny(tableNode);
        if (iccRecordKey1!=null)
        	iccRecordKeys.add(iccRecordKey1);
        else {
        	boolean right=this.getRightPredicate().collectIccRecordKeysIfAny(iccRecordKeys, tableNode);
        	if (!right)
        		return false;
        }

        return true;
    }
    
}
