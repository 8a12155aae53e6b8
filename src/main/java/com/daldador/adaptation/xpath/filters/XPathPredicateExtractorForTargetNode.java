package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathLogicalPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPpAtomicValidationItem;
import com.daldador.adaptation.xpath.XPpLogicalComposite;
import com.daldador.adaptation.xpath.XPpLogicalNOT;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessorHelper;
import com.daldador.adaptation.xpath.XPxExpression;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a predicate tree and keeps at most one criterion that applies to the target node. Criteria
 * reached through table reference accessors are collected instead, and merged into a single filter
 * once the walk ends.
 */
public final class XPathPredicateExtractorForTargetNode {

  /**
   * Filter returned when the target node filter is deduced as 'ambiguous'. For example, when a NOT
   * operator encloses the target node. It is null, so the ambiguous filter is ignored.
   */
  private static final XPathPredicateFilter AMBIGUS = null;


  private final SchemaNode targetNode;
  private final SchemaNode tableNode;
  private final XPathPredicateFilter targetNodeFilter;
  /**
   * accessors and criterionStrings are both null or both filled. Entries are added in pairs, so
   * index i of one matches index i of the other.
   */
  private List<XPpTableReferenceAccessor> accessors = null;
  private List<String> criterionStrings = null;


  /**
   * Instantiate an extractor able to create an {@link XPathPredicateFilter filter} representing
   * criteria which should be applied on the given <i>targetNode</i> in order to reach the given
   * <i>predicate</i> filter. If no filter is found, this Extractor returns null.
   * 
   * @param predicateFilter
   *          Filter representing the complete predicate formula composed of one or more criterion on
   *          different paths.
   * @param targetNode
   *          Node on which a criterion or a set of criteria should be found in order to reach the
   *          predicate filter.
   * @param tableNode
   *          Schema node from which the criteria paths are resolved.
   */
  public XPathPredicateExtractorForTargetNode(AdaptationFilter predicateFilter,
      SchemaNode targetNode, SchemaNode tableNode) {
    // Both fields must be set before the extraction below, which reads them.
    this.targetNode = targetNode;
    this.tableNode = tableNode;
    // We have to find the field expression on the target node,
    // from the given 'predicate' which can be composed of a set
    // of more than one criteria.
    XPathPredicateFilter filter = extractFilterForTargetNode(predicateFilter);
    // The walk fills the accessor lists as a side effect, so this test must come after it. Once
    // any accessor matched, the filter returned by the walk is replaced by the one built from the
    // accessors.
    if (this.accessors == null) {
      // Populate this filter with the extracted filter which can be null at this time
      this.targetNodeFilter = filter;
    } else {
      // Enrich the final single criterion computed for the targetNode.
      // This final filter is composed of several criteria all related to different contextual
      // parent paths.
      this.targetNodeFilter = XPpTableReferenceAccessorHelper
          .buildStringEqualsPredicateFromAccessors(this.accessors, this.criterionStrings);
    }
  }


  /**
   * Null when nothing was found or when the result was ambiguous, since AMBIGUS is null.
   */
  public final XPathAtomicPredicate getXPathAtomicPredicateOrNull() {
    return (XPathAtomicPredicate) this.targetNodeFilter;
  }


  /**
   * Extract from the given <i>currentFilter</i> a criterion on the target node. Criteria found on
   * table reference accessors related to the target node are collected and combined later.
   * 
   * @param currentFilter
   *          Current analysed predicate composed of several elements and criteria from which have
   *          to extract criteria regarding predicate
   * @return A new {@link XPathPredicateFilter} composed of the normalized criteria found on the
   *         target node, or 'null' if no criteria exist on the target node or 'AMBIGUS' when a
   *         'NOT' logical operator affects the target node level.
   */
  public final XPathPredicateFilter extractFilterForTargetNode(AdaptationFilter currentFilter) {
    if (currentFilter == null) // No restriction on the predicate ...
    {
      return null;
    }
    if (currentFilter instanceof XPathAtomicPredicate) {
      // 'currentFilter' is a simple predicate
      XPathAtomicPredicate atomicPredicate = (XPathAtomicPredicate) currentFilter;
      // Tested before the validation-item case, so a predicate with an accessor never reaches that
      // branch.
      if (atomicPredicate.hasTableReferenceAccessor()) {
        // This atomic predicate 'id' is a reference accessor ..
        if (XPpTableReferenceAccessorHelper.hasPredicateAccessorOnNode(atomicPredicate,
            this.targetNode)) {
          // The accessor is related to the target node. We are keeping it
          if (this.accessors == null) {
            this.accessors = new ArrayList<XPpTableReferenceAccessor>();
            this.criterionStrings = new ArrayList<String>();
          }
          // Kept in step with criterionStrings: the accessor and the XPath text of its right-hand
          // side share one index.
          this.accessors.add(atomicPredicate.getTableReferenceAccessor());
          XPxExpression rightExpression = atomicPredicate.getRightExpression();
          String xPathExpression = rightExpression.toXPathExpression();
          this.criterionStrings.add(xPathExpression);
          // in any case a null filter is returned; the accessor is kept for the final filter
          return null;
        }
        // The accessor is not related to the target node. The accessor is simply ignored
        return null;
      } else if (currentFilter instanceof XPpAtomicValidationItem) {
        // The predicate has been prepared to cover a test or a user-defined
        // validation item. The criterion has been kept at all to be applied.
        return atomicPredicate;
      } else {
        // The atomic predicate applies to a field path
        Path criterionPath = atomicPredicate.getPath();
        // Paths resolve against the table node; a path that resolves to no node counts as not on
        // the target.
        SchemaNode criterionNode = this.tableNode.getNode(criterionPath, true, true);
        // Nodes are compared by their path in the adaptation, not by identity.
        if (criterionNode != null && this.targetNode.getPathInAdaptation()
            .equals(criterionNode.getPathInAdaptation())) {
          // The path of the field reached by the criterion is the path of the target node
          return atomicPredicate;
        }
        // The path of the field reached by the criterion is not the path of the target node.
        return null;
      }
    } else if (currentFilter instanceof XPathLogicalPredicate) {
      // 'currentFilter' is a composite predicate
      if (currentFilter instanceof XPpLogicalNOT) {
        // Any criterion under a NOT is dropped whatever its operand, because AMBIGUS is null and
        // reads as "nothing found".
        return AMBIGUS;
      }
      // Every logical predicate other than NOT is expected to be a composite here.
      return extractFilterForComposite((XPpLogicalComposite) currentFilter);
    }
    return null;
  }


  /**
   * Extract from the composite predicate composed of <i>left</i> and <i>right</i> predicates a
   * criterion regarding the target node.
   * 
   * @param composite
   *          Current analysed predicate composed of several elements and criteria from which have
   *          to extract criteria regarding predicate
   * @return A new {@link XPathPredicateFilter} composed of the normalized criteria found on the
   *         target node, or 'null' if no criteria exist on the target node or 'AMBIGUS' when both
   *         sides refer to the target node.
   */
  private XPathPredicateFilter extractFilterForComposite(XPpLogicalComposite composite) {
    // Both sides are always walked, even when the left one already found a criterion, so accessors
    // on both sides get collected, left first.
    XPathPredicateFilter left = extractFilterForTargetNode(composite.getLeftPredicate());
    XPathPredicateFilter right = extractFilterForTargetNode(composite.getRightPredicate());
    // AND and OR are handled alike. Example: (a=1) and (a=2) on target a gives null, while
    // (not(a=1)) and (a=2) gives a=2, because the NOT side returns null.
    if ((left != null) && (right != null)) {
      // the target node is referred on each aspect of the composite predicate
      // so, we are not able to make a discrimination of the predicate
      return AMBIGUS;
    }
    if (left != null) {
      return left;
    }
    if (right != null) {
      return right;
    }
    return null;
  }

}
