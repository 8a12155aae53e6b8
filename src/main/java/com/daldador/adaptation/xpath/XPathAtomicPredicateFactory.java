package com.daldador.adaptation.xpath;

import com.daldador.base.misc.ShouldNotBeCalledException;

/**
 * Use this class to build an XPathAtomicPredicate with the factory method. 
 */

public final class XPathAtomicPredicateFactory 
{
	
	/**
	* Delegates the factory building of an XPathAtomicPredicate according to its flavour:
	* <ul>
	*      <li><code>criterion with operator applying between the leftXPath and the right expression (literal, parametrized literal, formula or path)</code></li>
	*      <li><code>ShouldNotBeCalledException if the right expression is of none of these kinds</code></li>
	* </ul>
	*
	* <P>
	* @param leftExpression is the left hand of the expression
	* @param operator is the operator acting on leftExpression to forge the expression (e.g. eq,le)
	* @param rightExpression is the right hand of the expression, alternative of operator requiring a right part (e.g. Constant Value) or 2 right parts (e.g. between, smartContains, likePattern)
	*
	**/
    public static XPathAtomicPredicate build( XPxPath leftExpression ,
                                              XPoAtomic operator , XPxExpression rightExpression )
	{
		XPathAtomicPredicate predicate= null;

        // The order of these tests decides which builder receives the right part. A parametrized
        // literal is matched first and goes to its own buildFromLiteral overload.
        if ( rightExpression.isParametrizedLiteral() )
		{
			XPxParametrizedLiteral literal= (XPxParametrizedLiteral)rightExpression;
			predicate= buildFromLiteral( leftExpression , operator , literal );
		}
        else if ( rightExpression.isLiteral() )
		{
			XPxLiteral literal= (XPxLiteral)rightExpression;
			predicate= buildFromLiteral( leftExpression , operator , literal );
		}
		else if ( rightExpression.isFormula() )
		{
			XPxFormula exp= (XPxFormula)rightExpression;
			predicate= buildFromJaxenExpression( leftExpression , operator , exp );
		}
        else if ( rightExpression.isPath() )
		{
			XPxPath literal= (XPxPath)rightExpression;
			// A path on the right skips the label check and is handed directly to the operator.
			predicate= operator.buildPredicate( leftExpression , literal );
		}
		else
		{
            // Only the four right-part kinds above are accepted.
            throw new ShouldNotBeCalledException( "Invalid rightExpression" );
		}

		return predicate;
	}

	/**
	* Delegates the factory building of an XPathAtomicPredicate based on built in 
	* Warning: to use with CAUTION 
	**/
	public static XPathAtomicPredicate build( XPoAtomic operator , XPxExpression rightExpression )
	{
		XPathAtomicPredicate predicate= null;
        // Predicates without a left part accept literals, parametrized literals and formulas, but
        // not paths.
        if (rightExpression.isParametrizedLiteral() || rightExpression.isLiteral() || rightExpression.isFormula() )
		{
			predicate= operator.buildIsNoLeftPartPredicate( rightExpression );
		}
		else
		{
            throw new ShouldNotBeCalledException( "Invalid rightExpression" );
		}
		return predicate;
	}
	
	private static XPathAtomicPredicate buildFromJaxenExpression( XPxPath leftExpression,XPoAtomic operator , XPxFormula rightExpression )
	{
		XPathAtomicPredicate predicate;
		
		predicate= operator.buildPredicate( leftExpression , rightExpression );
		
		return predicate;
	}
	
	private static XPathAtomicPredicate buildFromLiteral( XPxPath leftExpression, XPoAtomic operator, XPxLiteral literalExpression )
	{
       	XPathAtomicPredicate predicate;

		// A literal flagged to use labels gets a label-aware predicate. The flag passed here is
		// always false.
		if ( literalExpression.useLabel() )
		{
			predicate= operator.buildLabelAwarePredicate( leftExpression , literalExpression, false );
		}
		else
		{
			predicate= operator.buildPredicate( leftExpression , literalExpression );
		}		

		return predicate;
	}

	private static XPathAtomicPredicate buildFromLiteral( XPxPath leftExpression, XPoAtomic operator, XPxParametrizedLiteral literalExpression )
	{
       	XPathAtomicPredicate predicate;
		
		// This follows the same label rule as the plain-literal overload, so both literal kinds
		// build the same predicate shape.
		if (literalExpression.useLabel()){
			predicate= operator.buildLabelAwarePredicate( leftExpression , literalExpression, false );
		}else{
			predicate= operator.buildPredicate( leftExpression , literalExpression );
		}
		return predicate;
	}
}
