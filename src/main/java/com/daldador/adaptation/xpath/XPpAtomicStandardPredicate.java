/*
 * Base for standard atomic predicates. It reports whether a predicate needs an evaluation context
 * and, when the right expression is a path, exposes that path's node, context table node and
 * accessor. Each of these three getters returns null unless isContextualPredicate holds.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;

public abstract class XPpAtomicStandardPredicate extends XPathAtomicPredicate {

	XPpAtomicStandardPredicate(final XPxPath leftExpression, final XPoAtomic operator, final XPxExpression rightExpression) {
		
		super(leftExpression, operator, rightExpression);
		
	}

	@Override
	public final boolean isContextless() {
		
		final XPxExpression rightExpression = this.getRightExpression();
		if(rightExpression instanceof XPxPath) {
			return false; 
		}

		// Any right expression at all, path or not, makes the predicate context-dependent; only a
		// predicate with no right expression is contextless.
		if(this.getRightExpressionIfAny()!=null) {
			return false;
		}
		
		return true;
		
	}
	
	@Override
	public final boolean isXPathStandard() {
		
		return true;
		
	}


	/**
	 * A predicate is contextual when its right expression is a path.
	 */
	public final boolean isContextualPredicate() {
		
		if(this.hasRightExpression()==false) {
			return false;
		}
		
		return getRightExpression().isPath();
		
	}

	public final TNode getContextualRightPathNode() {

		if(this.isContextualPredicate()) {
			// isContextualPredicate already implies a path; this check guards the cast below.
			if(this.rightExpression.isPath()) {
				return ((XPxPath)this.rightExpression).getNode();
			}
		}
		
		return null;
		
	}

	public TNode getContextTableNode() {

		if(this.isContextualPredicate()) {
			if(this.rightExpression.isPath()) {
				return ((XPxPath)this.rightExpression).getContextTableNode();
			}
		}
		
		return null;
		
	}
	
	public final XPpTableReferenceAccessor getContextualPredicateAccessor() {
		
		if(this.isContextualPredicate()) {
			if(this.rightExpression.isPath()) {
				return ((XPxPath)this.rightExpression).getAccessor();
			}
		}
		
		return null;
		
	}
	
}
