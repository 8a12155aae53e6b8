/*
 * Filters candidate records by running an association's XPath predicate in reverse. For each
 * candidate, it positions that record's value context on the association node and resolves the
 * contextual predicate there. It accepts the candidate when the fixed referenced record satisfies
 * the resolved predicate, which keeps the records whose association would select that record.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.ValueContextAbstractBridge;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.schema.definition.TNode;

final class SncReverseXPathFilter implements AdaptationFilter
{

  private final XPpContextualPredicate filterPredicate;
  private final TNode                  logicalLinkNode;
  private final Adaptation             referencedRecord;

  protected SncReverseXPathFilter(final XPpContextualPredicate aPredicate, final TNode anAssociationNode, final Adaptation aReferencedRecord)
  {
    this.filterPredicate = aPredicate;
    this.logicalLinkNode = anAssociationNode;
    this.referencedRecord = aReferencedRecord;
  }

  @Override
  public boolean accept(final Adaptation aRecord)
  {
    final ValueContextAbstract vc = AdaptationBridge.toCfContent(aRecord);
    // The current node must be set before resolving, because the contextual predicate is evaluated
    // relative to it.
    ValueContextAbstractBridge.setCurrentNode(this.logicalLinkNode, vc);
    final XPathPredicateFilter resolvedPredicate = this.filterPredicate.getResolvedPredicate(vc);
    return resolvedPredicate.accept(this.referencedRecord);
  }
}
