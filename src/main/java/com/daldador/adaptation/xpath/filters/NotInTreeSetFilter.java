/*
 * Rejects each record whose internal value for the link node belongs to the excluded set, and
 * accepts every other record.
 */
package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;

import java.util.Set;

/**
 * Rejette les enregistrements dont la valeur de la clé liée appartient à l'ensemble exclu.
 * 
 * @see NotInTreeSetFilter_AvoidDuplicate
 */
public final class NotInTreeSetFilter implements AdaptationFilter
{
  /**
   * Held by reference and not copied, so later changes to the caller's set change which records
   * are rejected.
   */
  private final Set<Object> excludeSet;
  private final TNode linkNode;

  public NotInTreeSetFilter(Set<Object> excludeSet,
                            TNode linkNode)
  {
    this.excludeSet = excludeSet;
    this.linkNode = linkNode;
  }

  @Override
  public boolean accept(Adaptation aRecord)
  {
    // The value read through the link node is looked up as it is, so the lookup follows the
    // excluded set's own equality or ordering rules.
    final Object iccValue = AdaptationBridge.getInternalIccValueForNode(this.linkNode,
                                                                        aRecord);
    final boolean containsValue = this.excludeSet.contains(iccValue);

    return !containsValue;
  }
}
