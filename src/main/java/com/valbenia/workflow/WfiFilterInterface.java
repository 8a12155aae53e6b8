/*
 * Combines an adaptation filter with a predicate-accepting visitor, and adds handle, which returns
 * a filter for a given table.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;

public interface WfiFilterInterface extends AdaptationFilter, PredicateAcceptingVisitor
{ 
  public AdaptationFilter handle(AdaptationTable aTable);
}
