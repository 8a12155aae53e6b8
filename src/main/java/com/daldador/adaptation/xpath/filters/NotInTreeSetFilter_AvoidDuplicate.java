package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Rejette les enregistrements dont la valeur de la clé liée appartient à l'ensemble exclu et,
 * pour une même valeur de la clé liée, ne conserve que les enregistrements portant la première
 * valeur cible rencontrée.
 * 
 * @see NotInTreeSetFilter
 */
public final class NotInTreeSetFilter_AvoidDuplicate implements AdaptationFilter
{
  private final Set<Object> excludeSet;
  private final TNode linkNode;
  private final TNode targetLinkNode;
  /**
   * Maps each link-node value to the target value of the first record accepted for it. The map
   * grows on every accepted record with a new link value and is never cleared, so results depend
   * on the order records are passed in. A reused instance keeps what it saw earlier.
   */
  private final Map<Object, Object> duplicates = new HashMap<>();

  public NotInTreeSetFilter_AvoidDuplicate(Set<Object> excludeSet,
                                           TNode linkNode,
                                           TNode targetLinkNode)
  {
    this.excludeSet = excludeSet;
    this.linkNode = linkNode;

    this.targetLinkNode = targetLinkNode;
  }

  @Override
  public boolean accept(Adaptation aRecord)
  {
    final Object iccValue = AdaptationBridge.getInternalIccValueForNode(this.linkNode,
                                                                        aRecord);
    // Excluded values are checked first, so a rejected record never enters the duplicates map.
    final boolean containsValue = this.excludeSet.contains(iccValue);
    if (containsValue)
    {
      return false;
    }
    final Object iccTargetValue = AdaptationBridge.getInternalIccValueForNode(this.targetLinkNode,
                                                                              aRecord);
    // Example: (k1, t1) is accepted and recorded, a later (k1, t2) is rejected, and another (k1,
    // t1) is accepted again.
    final Object duplicate = this.duplicates.get(iccValue);
    if (duplicate == null)
    {
      this.duplicates.put(iccValue,
                          iccTargetValue);
      // Premier rencontré : accepté
      return true;
    }
    if (!duplicate.equals(iccTargetValue))
    {
      // Doublon : ignoré
      return false;
    }
    // Même valeur cible que le premier enregistrement rencontré : accepté
    return true;
  }
}
