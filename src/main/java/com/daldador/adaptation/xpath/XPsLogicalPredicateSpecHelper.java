package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Helper class for the logical XPath predicate specification.<br>
 * This class provides Helper methods for {@link XPsLogicalPredicateSpec} usage.
 *
 */
public final class XPsLogicalPredicateSpecHelper
{
  /** Private constructor.
   */
  private XPsLogicalPredicateSpecHelper()
  {
  }


  /** Builds a logical predicate filter defined in the specification node parameter, which can be not parameterized (standard).<br>
   * <br>
   * @param logicalSpec {@link XPsLogicalPredicateSpec} defining the predicate filter to build.
   * @param tableNode
   *          Context table node.
   * @return The built predicate filter of the specification node.
   */
  /* package */ static XPathPredicateFilter buildStandardPredicate(XPsLogicalPredicateSpec logicalSpec,
                                                                  TNode tableNode)
  {
    // When both context arguments are null, every child is built through buildPredicate(tableNode,
    // null).
    return
      buildPredicate(logicalSpec, tableNode, null, null);
  }


  /** Builds a logical predicate filter defined in the specification node parameter, which can be contextual parameterized.<br>
   * <br>
   * @param logicalSpec {@link XPsLogicalPredicateSpec} defining the predicate filter to build.
   * @param tableNode
   *          Context table node.
   * @param valueContext
   *          Optional XPath context.
   * @return The built predicate filter of the specification node.
   */
  /* package */ static XPathPredicateFilter buildContextualPredicate(XPsLogicalPredicateSpec logicalSpec,
                                                                     TNode tableNode,
                                                                     ValueContext valueContext)
  {
    // A non-null valueContext selects the contextual branch for every child.
    return
      buildPredicate(logicalSpec, tableNode, valueContext, null);
  }


  /** Builds a logical predicate filter defined in the specification node parameter, which can be not contextual parameterized.<br>
   * <br>
   * @param logicalSpec {@link XPsLogicalPredicateSpec} defining the predicate filter to build.
   * @param tableNode
   *          Context table node.
   * @param xpathParameters
   *          Context XPath parameters (can be null).
   * @return The built predicate filter of the specification node.
   */
  public static XPathPredicateFilter buildPredicate(XPsLogicalPredicateSpec logicalSpec,
                                                    TNode tableNode,
                                                    SimpleVariableContext xpathParameters)
  {
    return buildPredicate(logicalSpec, tableNode, null, xpathParameters);
  }


  /** Builds a logical predicate filter defined in the specification node parameter, which can be parameterized.<br>
   * <br>
   * @param logicalSpec {@link XPsLogicalPredicateSpec} defining the predicate filter to build.
   * @param tableNode
   *          Context table node.
   * @param valueContext
   *          Optional XPath context.
   * @param xpathParameters
   *          Context XPath parameters (can be null).
   * @return The built predicate filter of the specification node.
   * @throws MalformedXPathPredicateException
   *           if no predicate filter can be built from the children.
   */
  public static XPathPredicateFilter buildPredicate(XPsLogicalPredicateSpec logicalSpec,
                                                    TNode tableNode,
                                                    ValueContext valueContext,
                                                    SimpleVariableContext xpathParameters)
  {
    // Only a non-null valueContext decides the branch. When it is given, xpathParameters are never
    // passed to the children.
    boolean isContextual = valueContext != null;

    // As in the AND/OR branch below, a null child predicate is dropped instead of being kept in the
    // list.
    if (logicalSpec.isNotOperator())
    {
      List<AdaptationFilter> predicates = new ArrayList<AdaptationFilter>();
      Iterator<XPsSpec> iter = logicalSpec.getChildrenIterator();

      while (iter.hasNext())
      {
        XPsPredicateSpec child = (XPsPredicateSpec) iter.next();
        XPathPredicateFilter predicate = null;

        if (isContextual)
        {
          predicate = child.buildContextualPredicate(tableNode, valueContext);
        }
        else
        {
          predicate = child.buildPredicate(tableNode, xpathParameters);
        }

        if (predicate != null)
        {
          predicates.add(predicate);
        }
      }

      XPathPredicateFilter composite;
      // NOTAND negates an AND composite and NOTOR negates an OR composite. For example, NOTAND
      // over a and b gives NOT(a AND b).
      if (logicalSpec.isAndOperator())
      {
        composite = XPpLogicalAND.build(predicates);
      }
      else
      {
        composite = XPpLogicalOR.build(predicates);
      }

      // A null composite from build is reported as an empty block. The error is thrown instead of
      // wrapping null in a NOT.
      if (composite == null)
      {
        throw new MalformedXPathPredicateException(CompilationMessages
                                                     .get_MalformedXPathPredicate_Bloc_Empty(Severity.ERROR));
      }

      return new XPpLogicalNOT(composite);
    }
    else
    {
      List<AdaptationFilter> predicates = new ArrayList<AdaptationFilter>();
      Iterator<XPsSpec> iter = logicalSpec.getChildrenIterator();

      while (iter.hasNext())
      {
        XPsPredicateSpec child = (XPsPredicateSpec) iter.next();

        XPathPredicateFilter predicate = null;

        if (isContextual)
        {
          predicate = child.buildContextualPredicate(tableNode, valueContext);
        }
        else
        {
          predicate = child.buildPredicate(tableNode, xpathParameters);
        }

        // A child that builds to null is dropped. For example, AND over [a, null, b] is built from
        // [a, b], and if all children build to null the list is empty.
        if (predicate != null)
        {
          predicates.add(predicate);
        }
      }

      XPathPredicateFilter newPredicate;

      if (logicalSpec.isAndOperator())
      {
        newPredicate = XPpLogicalAND.build(predicates);
      }
      else
      {
        newPredicate = XPpLogicalOR.build(predicates);
      }

      // Same empty block error as in the NOT branch, raised when build returns null.
      if (newPredicate == null)
      {
        throw new MalformedXPathPredicateException(CompilationMessages
                                                     .get_MalformedXPathPredicate_Bloc_Empty(Severity.ERROR));
      }

      return newPredicate;
    }
  }


  /**
   * Gives the XPath expression representing the logical predicate, from the given specification node.<br>
   * <br>
   * @param logicalSpec {@link XPsLogicalPredicateSpec} defining the predicate of the expression.
   * @return The XPath expression of the predicate.
   */
  public static String toXPathExpression(XPsLogicalPredicateSpec logicalSpec)
  {
    return new XPaSpecLogicalExpressionBuilder(logicalSpec)
                                                           .buildExpression();
  }


  /**
   * Allow get paths And corresponding *effective* node of predicate.
   *
   * @param aXPsPredicateSpec
   *          The Specifications of predicate
   * @param aTableNode
   *          Context table node.
   * @param aMap
   *          map
   *
   * @return The given map, filled with the left part paths and their nodes.
   */
  public static Map<Path, TNode> getPathsAndCorrespondingNodesFromPredicateSpec(XPsPredicateSpec aXPsPredicateSpec,
                                                                                TNode aTableNode,
                                                                                Map<Path, TNode> aMap)
  {
    // An atomic predicate with no left part contributes nothing, and the map is returned
    // unchanged.
    if (isWithoutPredicatePath(aXPsPredicateSpec))
    {
      return aMap;
    }

    // Table occurrence root node.
    TNode tableRootNode = (TNode) aTableNode.getTableOccurrenceRootNode();

    // Predicate atomic return path and node.
    if (aXPsPredicateSpec instanceof XPsAtomicPredicateSpec)
    {
      XPsAtomicPredicateSpec atomicPredicate
        = (XPsAtomicPredicateSpec) aXPsPredicateSpec;

      // Left part path.
      Path path = atomicPredicate.getLeftPart().getPath();
      // When the path goes through a table reference with a reference node, the recorded node is
      // the target node in the referenced table, not a local node.
      XPpTableReferenceAccessor tableRefAccessor
        = XPsHelper.getAccessorIfAny(tableRootNode, path);

      TNode node;

      // Compute Node, node can be table Ref.
      if ((tableRefAccessor == null) || (tableRefAccessor.getTableRefNode() == null))
      {
        node = (TNode) tableRootNode.getNode(path);
      }
      else
      {
        node = tableRefAccessor.getTargetNode();
      }

      // Map.put replaces any earlier entry, so when two atomic predicates share a left path, the
      // last one visited wins.
      aMap.put(path, node);

      return aMap;
    }

    // Predicate logical return path and node for all childs.
    if (aXPsPredicateSpec instanceof XPsLogicalPredicateSpec)
    {
      XPsLogicalPredicateSpec logicalSpec
        = (XPsLogicalPredicateSpec) aXPsPredicateSpec;
      Iterator<XPsSpec> iter = logicalSpec.getChildrenIterator();

      while (iter.hasNext())
      {
        // Children must be predicate specs, or the cast throws. Each recursive call fills the same
        // map in place.
        XPsPredicateSpec child = (XPsPredicateSpec) iter.next();

        // Recursive call.
        getPathsAndCorrespondingNodesFromPredicateSpec(child,
                                                       aTableNode,
                                                       aMap);
      }
    }

    // Any other kind of spec leaves the map as it was.
    return aMap;
  }


  /**
   * Check if predicate path is null.
   *
   * @param anXPsPredicateSpec
   *          the predicate spec
   * @return
   *         <code>true</code> if the predicate is atomic and has no left part,
   *         <code>false</code> otherwise.
   */
  public static boolean isWithoutPredicatePath(XPsPredicateSpec anXPsPredicateSpec)
  {
    // A null spec is not an instance of XPsAtomicPredicateSpec, so it yields false.
    return anXPsPredicateSpec instanceof XPsAtomicPredicateSpec
      && ((XPsAtomicPredicateSpec) anXPsPredicateSpec).getLeftPart() == null;
  }
}
