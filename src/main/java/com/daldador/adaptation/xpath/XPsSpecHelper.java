/*
 * Static helpers for predicate spec trees. Down-casts return null when a spec is not of the wanted
 * kind, runs of equality tests on the same path are grouped into OR groups, and a parsed atomic
 * predicate whose right side is a path is converted into a spec with a contextual right part.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class XPsSpecHelper {

  private XPsSpecHelper() {
  }

  /**
   * Returns null instead of throwing when the spec is not atomic; the other as-methods follow the
   * same pattern.
   */
  public static XPsAtomicPredicateSpec asAtomicSpec(XPsSpec aSpec) {

    if (!aSpec.isAtomic())
      return null;

    return (XPsAtomicPredicateSpec) aSpec;
  }

  public static XPsLogicalPredicateSpec asLogicalSpec(XPsSpec aSpec) {

    if (!aSpec.isLogical())
      return null;

    return (XPsLogicalPredicateSpec) aSpec;
  }

  /**
   * Returns null both for non-logical specs and for logical ones with another operator.
   */
  public static XPsLogicalPredicateSpec asLogicalAndSpec(XPsSpec aSpec) {

    XPsLogicalPredicateSpec logicalSpec = asLogicalSpec(aSpec);

    if (logicalSpec == null || !logicalSpec.isAndOperator())
      return null;

    return logicalSpec;
  }

  public static XPsLogicalPredicateSpec asLogicalOrSpec(XPsSpec aSpec) {

    XPsLogicalPredicateSpec logicalSpec = asLogicalSpec(aSpec);

    if (logicalSpec == null || !logicalSpec.isOrOperator())
      return null;

    return logicalSpec;
  }

  public static XPsLiteralSpec asLiteralSpec(XPsSpec aSpec) {

    if (!aSpec.isLiteral())
      return null;

    return (XPsLiteralSpec) aSpec;
  }

  /**
   * Only neighbouring equality tests are grouped, and paths are compared by their formatted text.
   * Example: [p=1, p=2, q=3, p=4] gives [OR(p=1, p=2), q=3, p=4]. The wrapper's child count equals
   * the number of inputs it took, so i moves past the whole run.
   */
  public static List<XPsSpec> wrapPresentInOperators(List<XPsSpec> children) {

    List<XPsSpec> result = new ArrayList<XPsSpec>();

    for (int i = 0; i < children.size();) {

      XPsSpec child = children.get(i);

      XPsAtomicPredicateSpec presentInChild = asEqualStep(child);

      if (presentInChild == null) {
        result.add(child);
        i++;
        continue;
      }

      XPsLogicalPredicateSpec wrapper = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.L_OR);
      wrapper.addChild(child);

      for (int j = i + 1;; j++) {
        if (j >= children.size())
          break;

        XPsSpec sibling = children.get(j);

        XPsAtomicPredicateSpec presentInSibling = asEqualStep(sibling);

        if (presentInSibling == null || !presentInSibling.getPath().format().equals(presentInChild.getPath().format()))
          break;

        wrapper.addChild(presentInSibling);
      }

      i += wrapper.getChildren().size();

      // A run of one is added as the bare child rather than as a one-child OR.
      if (wrapper.getChildren().size() > 1)
        result.add(wrapper);
      else
        result.add(child);
    }
    return result;
  }

  /**
   * Atomic specs with no path are also excluded, so a predicate without a path never joins a
   * group.
   */
  private static XPsAtomicPredicateSpec asEqualStep(XPsSpec spec) {

    XPsAtomicPredicateSpec atomic = asAtomicSpec(spec);

    if (atomic == null || !atomic.getOperator().isEqualOperator() || atomic.getPath() == null)
      return null;

    return atomic;
  }

  /**
   * The left part uses the predicate's path with filteredNode's schema type and the predicate's
   * label flag, and the right part is a path evaluated from contextNode. Any right expression that
   * is not an XPxPath raises IllegalStateException carrying the predicate's XPath text.
   */
  public static XPsAtomicPredicateSpec convertToContextualXpsPredicateSpec(final XPpAtomicStandardPredicate aPredicate,
                                                                             final TNode filteredNode,
                                                                             final TNode contextNode) {
    final Path leftPath = aPredicate.getLeftExpression().getPath();
    final XPsPathSpec leftPartSpec = new XPsPathSpec(leftPath, filteredNode.getXsTypeName(), aPredicate.isOnLabel());
    final XPoAtomic operator = aPredicate.getOperator();
    final XPxExpression rightExpr = aPredicate.getRightExpression();
    if (rightExpr instanceof XPxPath) {
      final XPxPath xright = (XPxPath) rightExpr;
      final XPsContextualPathSpec rightPartSpec = new XPsContextualPathSpec(contextNode, xright.getSpecPath());
      return new XPsAtomicPredicateSpec(leftPartSpec, operator, rightPartSpec);

    } else {
      throw new IllegalStateException("Could not create the XPath spec from the predicate '"
          + aPredicate.toXPathExpression() + "'.");
    }

  }

}
