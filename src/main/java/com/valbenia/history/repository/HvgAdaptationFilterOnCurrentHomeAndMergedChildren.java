/*
 * Record filter that accepts every record one by one and does its selection through the XPath
 * predicate visitor instead.
 */
package com.valbenia.history.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;

final class HvgAdaptationFilterOnCurrentHomeAndMergedChildren implements AdaptationFilter, PredicateAcceptingVisitor
{

    HvgAdaptationFilterOnCurrentHomeAndMergedChildren(AdaptationHome aHome)
    {
    	this.home = aHome;
    }

    
    @Override
    public boolean accept(Adaptation aRecord)
    {
        // Always true: rows are narrowed by acceptVisitor, not record by record.
        return true;
    }


    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor)
    {
        // The visitor receives the home and builds the home-plus-merged-children restriction.
        aVisitor.handleHomeAndMergedChildren(this.home);
    }
  
    
    private final AdaptationHome home;
}
