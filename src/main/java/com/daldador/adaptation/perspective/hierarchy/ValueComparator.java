/*
 * Orders ValueOnOccurrence entries by their values using the helper's link node, giving the
 * helper's TreeSet its sorting and its merging of equal values.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;

import java.util.Comparator;

class ValueComparator
  implements Comparator<ValueOnOccurrence>
{
  final HrsDimensionLinkByEnumerationHelper helper;

  ValueComparator(HrsDimensionLinkByEnumerationHelper paramHrsDimensionLinkByEnumerationHelper)
  {
    this.helper = paramHrsDimensionLinkByEnumerationHelper;
  }

  /**
   * Returns 0 when the node judges the values equal, -1 when the first is strictly less, otherwise
   * 1; the link node is fetched again on every call.
   */
  public int compare(ValueOnOccurrence paramCfRevisionState1, ValueOnOccurrence paramCfRevisionState2)
  {
    TNode localTNode = this.helper.link.getLinkNode();
    return localTNode.isValueEqual(paramCfRevisionState1.getValue(), paramCfRevisionState2.getValue()) ? 0 : localTNode.isValueStrictlyLessThan(paramCfRevisionState1.getValue(), paramCfRevisionState2.getValue()) ? -1 : 1;
  }
}
