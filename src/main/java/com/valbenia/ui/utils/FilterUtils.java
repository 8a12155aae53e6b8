package com.valbenia.ui.utils;

import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathLogicalPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.adaptation.xpath.XPpAtomicNotEqual;
import com.daldador.adaptation.xpath.XPpLogicalComposite;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.adaptation.xpath.filters.XPathPredicateExtractorForTargetNode;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The predicate utility class.
 *
 */
@EBXInternalAPI
public final class FilterUtils
{
  /**
   * Constructor.
   */
  private FilterUtils()
  {
    // no action.
  }

  /**
   * Applies the prefilter on the content holder.
   * 
   * @param aRecord the content holder.
   * @param aFilterToApply the filter.
   * @param aTableNode the table node.
   * @param isDuplicatingRecord <code>true</code> if duplicating an existing record.
   * @return the pre-valued nodes.
   */
  public static Set<TNode> applyPrefilterToRecordContentHolder(CfContentHolderForCreateStateful aRecord,
      XPathPredicateFilter aFilterToApply, SchemaNode aTableNode, boolean isDuplicatingRecord)
  {
    // The set is both the result and the guard that stops one node being prefilled twice from
    // different branches.
    Set<TNode> preValuedNodes = new HashSet<TNode>();
    // The whole filter is passed twice: once as the part to walk, once as the complete filter used
    // to count each node's possible values.
    FilterUtils.applyPrefilterToRecordContentHolder(aRecord, aFilterToApply, aFilterToApply,
        aTableNode, isDuplicatingRecord, preValuedNodes);
    return preValuedNodes;
  }

  /**
   * Applies the prefilter on the content holder.
   * 
   * @param aRecord the content holder.
   * @param aFilterToApply the filter.
   * @param aCompleteFilter the complete filter.
   * @param aTableNode the table node.
   * @param isDuplicatingRecord is duplicating record.
   * @param alreadyApply the prefiltered nodes to avoid pre-filtering twice the same node.
   */
  private static void applyPrefilterToRecordContentHolder(CfContentHolderForCreateStateful aRecord,
      XPathPredicateFilter aFilterToApply, XPathPredicateFilter aCompleteFilter,
      SchemaNode aTableNode, boolean isDuplicatingRecord, Set<TNode> alreadyApply)
  {
    if (aFilterToApply == null)
    {
      return;
    }

    // manage logical and atomic predicates.
    if (aFilterToApply.isLogical())
    {
      XPathLogicalPredicate logicalPredicate = (XPathLogicalPredicate) aFilterToApply;
      if (logicalPredicate.isNotOperator())
      {
        // Do nothing, must be unary operator on concerned node, not imposable
        return;
      } else
      {
        // prefilter children recursively.
        XPpLogicalComposite logicalCompositePredicate = (XPpLogicalComposite) logicalPredicate;
        // Both sides of AND and OR are walked; a node is prefilled only if the complete filter
        // allows it one value.
        FilterUtils.applyPrefilterToRecordContentHolder(aRecord,
            logicalCompositePredicate.getLeftPredicate(), aCompleteFilter, aTableNode,
            isDuplicatingRecord, alreadyApply);
        FilterUtils.applyPrefilterToRecordContentHolder(aRecord,
            logicalCompositePredicate.getRightPredicate(), aCompleteFilter, aTableNode,
            isDuplicatingRecord, alreadyApply);
      }
    }

    if (aFilterToApply.isAtomic())
    {
      XPathAtomicPredicate nodeAtomicFilter = getResolvedAtomicPredicate(aFilterToApply,
          aCompleteFilter, aTableNode, alreadyApply);
      if (nodeAtomicFilter == null)
      {
        return;
      }

      // Nodes under a list are left alone, descendants of a terminal value are written into that
      // value, and plain fields are set on their holder.
      TNode tNode = nodeAtomicFilter.getTNode();

      // Pre filter terminal value
      if (tNode.isUnderListInAdaptation())
      {
        // Do Nothing
        return;
      } else if (tNode.isTerminalValueDescendant())
      {
        applyPreFilterToTerminalValueDescendant(aRecord, nodeAtomicFilter, tNode);
        return;
      } else
      {
        applyPreFilterToTerminalValue(aRecord, nodeAtomicFilter, tNode, isDuplicatingRecord);
        return;
      }
    }
  }

  /**
   * Applies the prefilter for terminal value nodes (non-multilingual).
   * 
   * @param aRecord the content holder.
   * @param aNodeAtomicFilter the filter.
   * @param aTNode the table node.
   * @param isDuplicatingRecord is duplicating record.
   */
  private static void applyPreFilterToTerminalValue(CfContentHolderForCreateStateful aRecord,
      XPathAtomicPredicate aNodeAtomicFilter, TNode aTNode, boolean isDuplicatingRecord)
  {
    XPoAtomic operator = aNodeAtomicFilter.getOperator();
    // A node with no holder in the record is left unchanged.
    CfNodeHolder nodeHolder = aRecord.getNodeHolderOrNull(aTNode.getPathInAdaptation());
    if (nodeHolder != null)
    {
      if (!nodeHolder.getTNode().mayBePrevaluated())
      {
        // nothing to do
        return;
      }
      // When duplicating, the primary key is not prefilled, so the copy does not take the filter's
      // key value.
      if (isDuplicatingRecord)
      {
        // do not prefill primary key when duplicating
        if (nodeHolder.getTNode().isPrimaryKey())
        {
          return;
        }
      }
      // An operator with no right-hand value sets the field to null.
      if (operator.isNoRightPartOperator())
      {
        nodeHolder.setOwnValue(null);
        return;
      }

      // Normal pre-filtering
      if (nodeHolder.isList())
      {
        // A list field gets a one-element list holding the criterion.
        List<Object> criteriaList = new ArrayList<Object>(1);
        criteriaList.add(aNodeAtomicFilter.getCriterionValue());
        nodeHolder.setOwnValue(criteriaList);
      } else
      {
        nodeHolder.setOwnValue(aNodeAtomicFilter.getCriterionValue());
      }
      return;
    }
  }

  /**
   * Applies the prefilter for multilingual value nodes.
   * 
   * @param aRecord the content holder.
   * @param aNodeAtomicFilter the filter.
   * @param aTNode the table node.
   */
  private static void applyPreFilterToTerminalValueDescendant(CfContentHolderForCreateStateful aRecord,
      XPathAtomicPredicate aNodeAtomicFilter, TNode aTNode)
  {
    XPoAtomic operator = aNodeAtomicFilter.getOperator();

    TNode terminalValueNode = aTNode.getTerminalValueNode();
    CfNodeHolder terminalValueNodeHolder = aRecord
        .getNodeHolderOrNull(terminalValueNode.getPathInAdaptation());
    if (terminalValueNodeHolder == null)
    {
      // Programming error
      return;
    }
    Object terminalValue = terminalValueNodeHolder.getOwnValue();

    // An inheriting value is replaced by the inherited one, so the write starts from what the
    // record shows.
    if (VlnValueState.INHERIT.equals(terminalValue))
    {
      terminalValue = terminalValueNodeHolder.getInheritedValue();
    }
    // A missing, unset or null terminal value gets a new occurrence to write into.
    if ((terminalValue == null) || VlnValueState.UNSET.equals(terminalValue)
        || VlnValueState.NULL.equals(terminalValue))
    {
      // Need to prefill
      terminalValue = terminalValueNode.createNewOccurrence();
    }

    if (operator.isNoRightPartOperator())
    {
      aTNode.executeWriteFromTerminalNode(null, terminalValue);
    } else
    {
      // Normal pre-filtering
      if (aTNode.isList())
      {
        List<Object> values = new ArrayList<Object>(1);
        values.add(aNodeAtomicFilter.getCriterionValue());
        aTNode.executeWriteFromTerminalNode(values, terminalValue);
      } else
      {
        aTNode.executeWriteFromTerminalNode(aNodeAtomicFilter.getCriterionValue(), terminalValue);
      }
    }

    // The terminal value is stored back as the holder's own value, even when it came from the
    // inherited value.
    terminalValueNodeHolder.setOwnValue(terminalValue);
  }

  /**
   * Gets the resolved atomic predicate.
   * 
   * @param aFilterToApply the filter
   * @param aCompleteFilter the complete filter
   * @param aTableNode the table node
   * @param alreadyApply the prefiltered nodes.
   * @return the resolved atomic predicate.
   */
  private static XPathAtomicPredicate getResolvedAtomicPredicate(XPathPredicateFilter aFilterToApply,
      XPathPredicateFilter aCompleteFilter, SchemaNode aTableNode, Set<TNode> alreadyApply)
  {
    // A not-equal predicate never prefills.
    if (aFilterToApply instanceof XPpAtomicNotEqual)
    {
      return null;
    }

    TNode tNode;
    XPathAtomicPredicate atomicPredicate = (XPathAtomicPredicate) aFilterToApply;
    XPpTableReferenceAccessor tableReferenceAccessor = atomicPredicate.getTableReferenceAccessor();
    if (tableReferenceAccessor == null)
    {
      tNode = atomicPredicate.getTNode();
    } else
    {
      // Only a direct table-reference access resolves to the reference node; any other access is
      // skipped.
      if (!tableReferenceAccessor.isDirectAccess())
      {
        return null;
      }
      tNode = tableReferenceAccessor.getTableRefNode();
    }

    // The node must have a single possible value in the complete filter.
    if (FilterUtils.countPossibleValuesForTNode(aCompleteFilter, tNode) > 1)
    {
      return null;
    }
    // same atomic cannot be prefilter twice in case of multiple predicate
    if (alreadyApply.contains(tNode))
    {
      return null;
    }

    // Extract atomic predicate from filter to apply for the TNode.
    XPathPredicateExtractorForTargetNode extractor = new XPathPredicateExtractorForTargetNode(
        aFilterToApply, tNode, aTableNode);
    XPathAtomicPredicate nodeFilter = extractor.getXPathAtomicPredicateOrNull();
    if (nodeFilter == null)
    {
      return null;
    }

    // Ignore atomic filters which reference other nodes
    if (!nodeFilter.isContextless())
    {
      return null;
    }

    // Check for Equal operations
    if (!nodeFilter.getOperator().isEqualOperator())
    {
      return null;
    }

    // The node is recorded only after every check passes, so a rejected predicate does not block a
    // later one on the same node.
    alreadyApply.add(tNode);
    return nodeFilter;
  }

  /**
   * Counts the number of possible values for table node.
   * 
   * @param aFilter the filter.
   * @param aTNode the table node.
   * @return the number of possible values for table node.
   */
  private static int countPossibleValuesForTNode(XPathPredicateFilter aFilter, TNode aTNode)
  {
    // Counting starts at zero: for [a = 1 or b = 2] node a counts 1; for [a = 1 or a = 2] it
    // counts 2, and a is not prefilled.
    return countIsEqualOrIsNullOperator(aFilter, aTNode, 0);
  }

  /**
   * Dispatches filters and counts if the operators do not contain formula.
   * 
   * @param aFilter the filter.
   * @param aTNode the table node.
   * @param aCount the current count.
   * @return the counted filters.
   */
  private static int countIsEqualOrIsNullOperator(XPathPredicateFilter aFilter, TNode aTNode,
      int aCount)
  {
    if ((aFilter == null) || (aTNode == null))
    {
      return aCount;
    }

    if (aFilter.isAtomic())
    {
      XPathAtomicPredicate p = (XPathAtomicPredicate) aFilter;

      // Nodes are matched by identity, not by path.
      if (p.getTNode() != aTNode)
      {
        return aCount;
      }

      // A comparison against a formula does not add to the count.
      if (p.getRightExpression() != null && p.getRightExpression().isFormula())
      {
        return aCount;
      }
      XPoAtomic operator = p.getOperator();

      // Null and empty tests count as one possible value, as equality does.
      if ((operator == XPoAtomic.IS_NULL) || (operator == XPoAtomic.STRING_IS_EMPTY_OR_NIL)
          || (operator == XPoAtomic.STRING_IS_EMPTY))
      {
        return aCount + 1;
      }
      if (operator.isEqualOperator())
      {
        return aCount + 1;
      }
      return aCount;
    } else if (aFilter.isLogical())
    {
      XPathLogicalPredicate lp = (XPathLogicalPredicate) aFilter;
      // Nothing under a NOT is counted.
      if (lp.isNotOperator())
      {
        return aCount;
      }
      XPathPredicateFilter leftPredicate = ((XPpLogicalComposite) lp).getLeftPredicate();
      XPathPredicateFilter rightPredicate = ((XPpLogicalComposite) lp).getRightPredicate();

      aCount = countIsEqualOrIsNullOperator(leftPredicate, aTNode, aCount);
      aCount = countIsEqualOrIsNullOperator(rightPredicate, aTNode, aCount);
      return aCount;
    }

    return aCount;
  }

  /**
   * Assess if the predicate filters a node.
   * 
   * @param aTNode the table node.
   * @param aFilterToApply the filter.
   * @param aTableNode the table node.
   * @return <code>true</code> if the predicate filters a node.
   */
  public static boolean isNodeFilteredByPredicate(TNode aTNode, XPathPredicateFilter aFilterToApply,
      SchemaNode aTableNode)
  {
    // Each atomic predicate gets its own new set, unlike the prefill walk, so an earlier match
    // never hides a later one.
    return FilterUtils.isNodeFilteredByPredicate(aTNode, aFilterToApply, aFilterToApply, aTableNode);
  }

  /**
   * Assess if the predicate filters a node.
   * 
   * @param aTNode the table node.
   * @param aFilterToApply the filter.
   * @param aCompleteFilter the complete filter.
   * @param aTableNode the table node.
   * @return <code>true</code> if the predicate filters a node.
   */
  private static boolean isNodeFilteredByPredicate(TNode aTNode, XPathPredicateFilter aFilterToApply,
      XPathPredicateFilter aCompleteFilter, SchemaNode aTableNode)
  {
    if (aFilterToApply == null)
    {
      return false;
    }

    // manage logical and atomic predicates.
    if (aFilterToApply.isLogical())
    {
      XPathLogicalPredicate logicalPredicate = (XPathLogicalPredicate) aFilterToApply;
      if (logicalPredicate.isNotOperator())
      {
        // Do nothing, must be unary operator on concerned node, not imposable
        return false;
      }
      XPpLogicalComposite logicalCompositePredicate = (XPpLogicalComposite) logicalPredicate;
      if (FilterUtils.isNodeFilteredByPredicate(aTNode,
          logicalCompositePredicate.getLeftPredicate(), aCompleteFilter, aTableNode))
      {
        return true;
      }
      if (FilterUtils.isNodeFilteredByPredicate(aTNode,
          logicalCompositePredicate.getRightPredicate(), aCompleteFilter, aTableNode))
      {
        return true;
      }
    }

    if (aFilterToApply.isAtomic())
    {
      XPathAtomicPredicate nodeAtomicFilter = getResolvedAtomicPredicate(aFilterToApply,
          aCompleteFilter, aTableNode, new HashSet<TNode>());
      if (nodeAtomicFilter == null)
      {
        return false;
      }

      TNode tNode = nodeAtomicFilter.getTNode();

      // Nodes match by schema path here, whereas counting matches by identity.
      if (tNode.getPathInSchema().equals(aTNode.getPathInSchema()))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Assesses if the predicate is uncertain.
   * 
   * @param aPredicate the predicate.
   * @return <code>true</code> if the predicate is uncertain.
   */
  public static boolean isUncertainPredicate(XPathPredicateFilter aPredicate)
  {
    if (aPredicate == null)
    {
      return false;
    }

    // only logical predicates may be uncertain.
    if (aPredicate.isLogical())
    {
      if (((XPathLogicalPredicate) aPredicate).isNotOperator())
      {
        return false;
      }
      XPpLogicalComposite logicalCompositePredicate = (XPpLogicalComposite) aPredicate;
      // Any OR anywhere in the tree makes the predicate uncertain; an AND is uncertain only if one
      // of its sides is.
      if (logicalCompositePredicate.isOrOperator())
      {
        return true;
      }

      return isUncertainPredicate(logicalCompositePredicate.getLeftPredicate())
          || isUncertainPredicate(logicalCompositePredicate.getRightPredicate());
    }
    return false;
  }
}
