/*
 * Static factory methods that build XPath predicate spec trees: path specs for the left side of a
 * comparison, atomic predicates that join a left path, an operator and a typed right part, and
 * AND, OR and negated groups over them. A whole expression is parsed through XPsSpec.deserialize
 * with a context built on the table node. The other methods are called piece by piece while a
 * predicate is put together, and the logical builders take the results of the atomic ones. The AND
 * and OR builders flatten a right operand of the same non-negated kind, so chained ANDs or ORs
 * stay one level deep.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.xpath.jaxen.parser.XPjRightExpression;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.Iterator;

@EBXInternalAPI
public final class XPsPredicateSpecBuilder {


	/**
	 * The context holds only the table node as container, so deserialization can resolve field
	 * types from that table. Because of the cast, the expression must parse to a predicate spec,
	 * otherwise a ClassCastException is thrown.
	 */
	public static XPsPredicateSpec build(String predicateExpression, TNode tableNode) throws MalformedXPathPredicateException {

		XPsSpecContext context = new XPsSpecContext(tableNode);
		return (XPsPredicateSpec) XPsSpec.deserialize(predicateExpression, context);
	}


	public static XPsPathSpec buildLeftPart(Path criterionPathInAdaptation, SchemaTypeName schemaTypeName, boolean predicateOnLabel) {

		return new XPsPathSpec(criterionPathInAdaptation, schemaTypeName, predicateOnLabel);
	}


	/**
	 * The path and schema type come straight from the node, so criterionNode must be non-null.
	 */
	public static XPsPathSpec buildLeftPart(TNode criterionNode, boolean predicateOnLabel) {


		return new XPsPathSpec(criterionNode.getPathInAdaptation(),criterionNode.getXsTypeName(),predicateOnLabel);
	}


        /**
         * The main right part uses the raw right-expression text, while the optional one is
         * rendered back to XPath with toXPathExpression. Both become string specs whatever the
         * operator, and optionalRight must not be null.
         */
        public static XPsAtomicPredicateSpec buildAtomicPredicateSpecForOptionalRightPart(XPsPathSpec leftPart,
                                                                                            XPoAtomic operator,
                                                                                            XPjRightExpression right,
                                                                                            XPjRightExpression optionalRight,
                                                                                            boolean useLabel) {

                XPsExpressionSpec rightPart = new XPsStringSpec(right.getRightExpression(), useLabel);
                XPsExpressionSpec optionalRightPart = new XPsStringSpec(optionalRight.toXPathExpression(), useLabel);
	        return new XPsAtomicPredicateSpec(leftPart, operator, rightPart, optionalRightPart);
	}

	/**
	 * Reads whether the right expression is parameterized and what its text is, then delegates to
	 * the five-argument overload.
	 */
	public static XPsAtomicPredicateSpec buildAtomicPredicateSpecForLiteralRightPart(XPsPathSpec leftPart, XPoAtomic operator, XPjRightExpression right, boolean useLabel) {

		boolean isParametrized = right.isParameterizedExpression();
		String literalExpression = right.getRightExpression();

		return  buildAtomicPredicateSpecForLiteralRightPart(leftPart,operator,literalExpression,isParametrized,useLabel);
	}


	/**
	 * The literal is treated as not parameterized.
	 */
	public static XPsAtomicPredicateSpec buildAtomicPredicateSpecForLiteralRightPart(XPsPathSpec leftPart, XPoAtomic operator, String literalExpression, boolean useLabel) {
		return buildAtomicPredicateSpecForLiteralRightPart(leftPart, operator, literalExpression, false,useLabel);
	}

	/**
	 * The atomic predicate gets no optional right part. useLabel reaches only the string branch,
	 * and a numeric operator gives a number spec whose last flag is always false.
	 */
	public static XPsAtomicPredicateSpec buildAtomicPredicateSpecForLiteralRightPart(XPsPathSpec leftPart,
                                                                                         XPoAtomic operator,
                                                                                         String literalExpression,
                                                                                         boolean isParametrizedExpression,
                                                                                         boolean useLabel) {

		XPsExpressionSpec rightPart;


		// the operator decides whether the literal is numeric
		if (operator.isNumeric())
			rightPart = new XPsNumberSpec(literalExpression,isParametrizedExpression, false);
		else
                        rightPart = new XPsStringSpec(isParametrizedExpression, literalExpression, useLabel);


		return new XPsAtomicPredicateSpec(leftPart, operator, rightPart, null);
	}


	/**
	 * The context must hold both a contextual node and a container node, or getContextualNode and
	 * getContainerNode throw EbxRuntimeException. The left path is resolved against the container
	 * table, through a table-reference accessor when it has one. The right part's type is checked
	 * only when that field node is found.
	 */
	public static XPsAtomicPredicateSpec buildAtomicPredicateSpecForContextualRightPart(XPsPathSpec leftPart,
                                                                                              XPoAtomic operator,
                                                                                              Path contextualPath,
                                                                                              XPsSpecContext context) throws MalformedXPathPredicateException {

		XPsExpressionSpec rightPart;

		TNode currentNode = context.getContextualNode();

		TNode targetTableNode = context.getContainerNode();

		rightPart = new XPsContextualPathSpec(currentNode, contextualPath);

		XPpTableReferenceAccessor accessor = leftPart.getAccessorIfAny(targetTableNode);

		TNode fieldNode = leftPart.getCriterionNode(targetTableNode,accessor);

		if (fieldNode != null)
			((XPsContextualPathSpec)rightPart).validateType(fieldNode);

		return new XPsAtomicPredicateSpec(leftPart, operator, rightPart, null);
	}

	/**
	 * The formula text is wrapped as given, with no parsing or type check here.
	 */
	public static XPsAtomicPredicateSpec buildAtomicPredicateSpecForFormulaRightPart(XPsPathSpec leftPart, XPoAtomic operator, String rightExpression) {


		XPsExpressionSpec rightPart = new XPsFormulaSpec(rightExpression);

		return new XPsAtomicPredicateSpec(leftPart, operator, rightPart, null);
	}

        public static XPsAtomicPredicateSpec buildAtomicPredicateSpecForConditionalRightPart(XPsPathSpec leftPart,
                                                                                              XPoAtomic operator,
                                                                                              String string) {


                throw new ShouldNotBeCalledException("XPath predicate with conditional right part is not implemented yet.");
	}

	/**
	 * If either operand is null, the result is an AND with no children. Otherwise left is always
	 * added as a single child, even when it is itself an AND, and only the right operand is
	 * flattened. Example: buildAND(a, AND(b, c)) gives AND(a, b, c), while buildAND(AND(a, b), c)
	 * gives AND(AND(a, b), c).
	 */
	public static XPsLogicalPredicateSpec buildAND(XPsPredicateSpec left, XPsPredicateSpec right) {

		XPsLogicalPredicateSpec spec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.L_AND);
		if (left == null || right == null)
		  return spec;

                spec.addChild(left);
                // a nested AND is flattened into this one
                if (XPsPredicateSpecBuilder.isAnd(right))
                {
                  Iterator<XPsSpec> jt = right.getChildren().iterator();
                  while(jt.hasNext())
                  {
                    XPsSpec xps = jt.next();
                    spec.addChild(xps);
                  }
                }
                else
                {
                  spec.addChild(right);
                }

		return spec;
	}

	/**
	 * Unlike buildAND, a null operand is simply skipped: buildOR(null, b) gives OR(b), and two
	 * nulls give an empty OR. Only the right operand is flattened, so buildOR(a, OR(b, c)) gives
	 * OR(a, b, c).
	 */
	public static XPsLogicalPredicateSpec buildOR(XPsPredicateSpec left, XPsPredicateSpec right) {

		XPsLogicalPredicateSpec spec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.L_OR);
		if (left != null)
		  spec.addChild(left);
		if (right != null)
		  {
		    // a nested OR is flattened into this one
                    if (XPsPredicateSpecBuilder.isOr(right))
                    {
                      Iterator<XPsSpec> jt = right.getChildren().iterator();
                      while(jt.hasNext())
                      {
                        XPsSpec xps = jt.next();
                        spec.addChild(xps);
                      }
                    }
                    else
                    {
                      spec.addChild(right);
                    }
    		  }
		return spec;
	}

	/**
	 * Negation switches the group's operator and copies its children across rather than wrapping
	 * the spec. An atomic spec becomes a one-child NOTAND, AND(a, b) becomes NOTAND(a, b) and
	 * OR(a, b) becomes NOTOR(a, b). The result is null for a spec that is neither atomic nor
	 * logical, or for a logical spec with none of these operators.
	 */
	public static XPsLogicalPredicateSpec buildNOT(XPsPredicateSpec predicateSpec) {
		XPsLogicalPredicateSpec spec = null;
		if (predicateSpec.isAtomic())
		  {
			spec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.NOTAND);
			spec.addChild(predicateSpec);
		  }
		if (predicateSpec.isLogical())
		  {
			XPsLogicalPredicateSpec logicalSpec = (XPsLogicalPredicateSpec)predicateSpec;
			if (logicalSpec.isAndOperator())
			  spec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.NOTAND);
			if (logicalSpec.isOrOperator())
			  spec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.NOTOR);
			// This is checked last, so it wins over the AND/OR choices above and turns a negated
			// group into a plain AND or OR of its children.
			if (logicalSpec.isNotOperator())
			  spec = new XPsLogicalPredicateSpec(logicalSpec.isOrOperator() ? XPsLogicalPredicateSpec.L_OR : XPsLogicalPredicateSpec.L_AND);
			if (spec != null)
			  {
				// addChild sets each child's parent to the new group, while the old group's child
				// list is left unchanged.
				Iterator<XPsSpec> jt = logicalSpec.getChildren().iterator();
				while(jt.hasNext())
				  {
					XPsSpec xps = jt.next();
					spec.addChild(xps);
				  }
			  }
		  }
		return spec;
	}

    /**
     * A negated AND is excluded so that buildAND never merges a NOTAND's children into a plain
     * AND, which would drop the negation.
     */
    private static boolean isAnd(final XPsPredicateSpec predicate) {
        if (!predicate.isLogical()) {
            return false;
        }
        final XPsLogicalPredicateSpec lp = (XPsLogicalPredicateSpec) predicate;
        return lp.isAndOperator() && !lp.isNotOperator();
    }

    /**
     * The same test applies for OR, so a NOTOR operand stays a nested child in buildOR.
     */
    private static boolean isOr(final XPsPredicateSpec predicate) {
        if (!predicate.isLogical()) {
            return false;
        }
        final XPsLogicalPredicateSpec lp = (XPsLogicalPredicateSpec) predicate;
        return lp.isOrOperator() && !lp.isNotOperator();
    }

    /**
     * The resulting atomic predicate has a null left part.
     */
    public static XPsAtomicPredicateSpec buildAtomicPredicateSpecForValidationItemFunction(XPoAtomic operator, XPsExpressionSpec rightPart, XPsExpressionSpec optionalRightPart) {

        return new XPsAtomicPredicateSpec(null, operator, rightPart, optionalRightPart);
    }
}
