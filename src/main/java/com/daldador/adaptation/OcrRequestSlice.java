/*
 * Describes a bound placed on an index: a criterion value and the count of leading index nodes it
 * constrains. Two shared instances, one holding null and one holding the NO_BOUNDARY sentinel,
 * stand for "no constraint", and get and getOpposite choose between them. Each builder looks up a
 * predicate for every index node, using the key SELF plus the node's path in the adaptation. A
 * node with no usable criterion ends the run, so only a prefix of the nodes is used.
 * fromPredicates marks a missing criterion with null, while fromPredicatesWithSentinel marks it
 * with NO_BOUNDARY and accepts a non-equality operator only on the first node.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPpAtomicCandidateToSliceBoundary;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;

import java.util.Map;

public final class OcrRequestSlice
{
  /**
   * Holds null, NO_BOUNDARY, one criterion for a one-node index, or an Object array with one slot
   * per index node.
   */
  private final Object value;
  /**
   * The number of leading index nodes that carry a criterion; it is 0 for the two shared slices.
   */
  private final int count;
  private static final OcrRequestSlice nullSlice = new OcrRequestSlice(null, 0);
  private static final OcrRequestSlice sentinelSlice = new OcrRequestSlice(SliceSentinels.NO_BOUNDARY, 0);
  
  protected static OcrRequestSlice getDefault()
  {
    return get(false);
  }
  
  protected static OcrRequestSlice get(boolean useSentinel)
  {
    return useSentinel ? sentinelSlice : nullSlice;
  }
  
  protected static OcrRequestSlice getOpposite(boolean useSentinel)
  {
    return useSentinel ? nullSlice : sentinelSlice;
  }
  
  /**
   * For index nodes A, B and C with predicates only on A and C: A gets a criterion, B gives null
   * and the loop breaks, so j=1 and C is never used even though it has a predicate.
   */
  protected static OcrRequestSlice fromPredicates(Map<Path, XPathAtomicPredicate> predicates, IndexDefinition definition, boolean useSentinel)
  {
    OcrRequestSlice result = null;
    Object criterion = null;
    boolean flowGuard = ValueContextInternal.flowGuard;
    TNode[] nodes = definition.getNodes();
    if (predicates.isEmpty()) {
      result = get(useSentinel);
    } else {
      if (nodes.length == 1)
      {
        criterion = criterionFor(nodes[0], predicates);
        if (criterion == null) {
          return get(useSentinel);
        }
        result = new OcrRequestSlice(criterion, 1);
      }
      else
      {
        // The slot is given its marker before the lookup, so the slot where the loop breaks keeps
        // that marker; slots after it stay null from array creation.
        Object[] criteria = new Object[nodes.length];
        int j = 0;
        int i = 0;
        while (i < nodes.length)
        {
          if (useSentinel) {
            criteria[i] = SliceSentinels.NO_BOUNDARY;
          } else {
            criteria[i] = null;
          }
          Object nodeCriterion = criterionFor(nodes[i], predicates);
          if ((nodeCriterion == null) && (!flowGuard)) {
            break;
          }
          j = i + 1;
          criteria[i] = nodeCriterion;
          i++;
          if (flowGuard) {
            break;
          }
        }
        // If the first node has no criterion, nothing is constrained, so a shared slice is
        // returned rather than an array.
        if (criteria[0] == null) {
          result = get(useSentinel);
        } else {
          result = new OcrRequestSlice(criteria, j);
        }
      }
    }
    return result;
  }
  
  /**
   * Same shape as fromPredicates, but with the null and sentinel roles swapped: an empty map or an
   * unconstrained first node returns the opposite shared slice.
   */
  protected static OcrRequestSlice fromPredicatesWithSentinel(Map<Path, XPathAtomicPredicate> predicates, IndexDefinition definition, boolean useSentinel)
  {
    OcrRequestSlice result = null;
    Object criterion = null;
    boolean flowGuard = ValueContextInternal.flowGuard;
    TNode[] nodes = definition.getNodes();
    if (predicates.isEmpty()) {
      return getOpposite(useSentinel);
    }
    Object nodeCriterion;
    if (nodes.length == 1)
    {
      criterion = criterionFor(nodes[0], predicates, true);
      if (criterion == SliceSentinels.NO_BOUNDARY) {
        return getOpposite(useSentinel);
      }
      result = new OcrRequestSlice(criterion, 1);
    }
    else
    {
      int i = 0;
      Object[] criteria = new Object[nodes.length];
      int j = 0;
      while (j < nodes.length)
      {
        if (useSentinel) {
          criteria[j] = null;
        } else {
          criteria[j] = SliceSentinels.NO_BOUNDARY;
        }
        // Only the first node may use a non-equality operator.
        nodeCriterion = criterionFor(nodes[j], predicates, j == 0);
        // An uncomputable criterion comes back as null, not NO_BOUNDARY, so it does not stop this
        // loop; it is stored and still counted.
        if ((nodeCriterion == SliceSentinels.NO_BOUNDARY) && (!flowGuard)) {
          break;
        }
        i = j + 1;
        criteria[j] = nodeCriterion;
        j++;
        if (flowGuard) {
          break;
        }
      }
      if (criteria[0] == SliceSentinels.NO_BOUNDARY)
      {
        result = getOpposite(useSentinel);
      }
      else
      {
        result = new OcrRequestSlice(criteria, i);
      }
    }
    return result;
  }
  
  /**
   * Gives NO_BOUNDARY when there is no predicate, or when the operator is not equality and
   * anyOperator is false; a criterion that cannot be computed gives null. The cast requires that
   * the predicate for this key be an XPpAtomicCandidateToSliceBoundary.
   */
  private static Object criterionFor(TNode node, Map<Path, XPathAtomicPredicate> predicates, boolean anyOperator)
  {
    Object criterion = null;
    Path pathInAdaptation = node.getPathInAdaptation();
    // Predicates are keyed by paths relative to SELF, so the node's adaptation path is converted
    // to that form before the lookup.
    Path key = Path.SELF.add(pathInAdaptation);
    XPpAtomicCandidateToSliceBoundary boundary = (XPpAtomicCandidateToSliceBoundary)predicates.get(key);
    if (boundary != null)
    {
      if ((anyOperator) || (boundary.getOperator().isEqualOperator()))
      {
        criterion = boundary.getInternalIccCriterion();
        if (criterion == XPpAtomicCandidateToSliceBoundary.CANNOT_COMPUTE_ICC_CRITERION) {
          criterion = null;
        }
      }
      else
      {
        criterion = SliceSentinels.NO_BOUNDARY;
      }
    }
    else {
      criterion = SliceSentinels.NO_BOUNDARY;
    }
    return criterion;
  }
  
  /**
   * Unlike the three-argument form, this one never looks at the operator; a missing predicate and
   * an uncomputable criterion both give null.
   */
  private static Object criterionFor(TNode node, Map<Path, XPathAtomicPredicate> predicates)
  {
    Object criterion = null;
    Path pathInAdaptation = node.getPathInAdaptation();
    Path key = Path.SELF.add(pathInAdaptation);
    XPathAtomicPredicate predicate = predicates.get(key);
    if (predicate == null)
    {
      criterion = null;
    }
    else
    {
      criterion = ((XPpAtomicCandidateToSliceBoundary)predicate).getInternalIccCriterion();
      if (criterion == XPpAtomicCandidateToSliceBoundary.CANNOT_COMPUTE_ICC_CRITERION) {
        criterion = null;
      }
    }
    return criterion;
  }
  
  protected OcrRequestSlice(Object value, int count)
  {
    this.value = value;
    this.count = count;
  }
  
  protected Object getCriterion()
  {
    return this.value;
  }
  
  protected int getCount()
  {
    return this.count;
  }
}
