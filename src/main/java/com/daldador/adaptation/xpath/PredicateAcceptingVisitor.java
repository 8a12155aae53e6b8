/*
 * Lets a filter hand itself to an XPathPredicateVisitor, and decides whether a given
 * AdaptationFilter may be visited. To be visited, the filter must implement this interface and
 * have no formula or conditional expression anywhere in its predicate tree. The check recurses
 * through the left and right predicates of XPpLogicalComposite nodes, and it treats quick-search
 * filters and non-XPath filters as having none.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface PredicateAcceptingVisitor {

    void acceptVisitor(XPathPredicateVisitor aVisitor);

    /**
     * Returns the filter itself, cast to this interface, or null when it is not visitable or the
     * recursive check finds a formula or conditional expression.
     */
    static PredicateAcceptingVisitor getVisitablePredicateOrNull(AdaptationFilter aFilter) {
        if(!(aFilter instanceof PredicateAcceptingVisitor))
          return null;

        if(containsFormulaOrConditionalExpression( aFilter))
          return null;

        return (PredicateAcceptingVisitor) aFilter;
      }

    static boolean containsFormulaOrConditionalExpression( AdaptationFilter aFilter) {
      if(!(aFilter instanceof XPathPredicateFilter))
        return false;
      // Tested before the composite branch, so a quick-search filter is reported as having none
      // without its parts being inspected.
      if(aFilter instanceof QuickSearchFilter)
        return false;
      if(aFilter instanceof XPpLogicalComposite) {
        XPpLogicalComposite compositeFilter = (XPpLogicalComposite)aFilter;        
        return containsFormulaOrConditionalExpression( compositeFilter.getLeftPredicate())
               ||
               containsFormulaOrConditionalExpression( compositeFilter.getRightPredicate())
               ;
      }
      
      XPathPredicateFilter predicate = (XPathPredicateFilter) aFilter;
      return predicate.containsFormulaOrConditionalExpression();
    }

}
