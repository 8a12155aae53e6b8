package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;

import java.util.Comparator;

class ValueComparator
  implements Comparator<CfRevisionState>
{
  final HrsDimensionLinkByEnumerationHelper helper;

  ValueComparator(HrsDimensionLinkByEnumerationHelper paramHrsDimensionLinkByEnumerationHelper)
  {
    this.helper = paramHrsDimensionLinkByEnumerationHelper;
  }

  public int compare(CfRevisionState paramCfRevisionState1, CfRevisionState paramCfRevisionState2)
  {
    TNode localTNode = this.helper.link.getLinkNode();
    return localTNode.isValueEqual(paramCfRevisionState1.getValue(), paramCfRevisionState2.getValue()) ? 0 : localTNode.isValueStrictlyLessThan(paramCfRevisionState1.getValue(), paramCfRevisionState2.getValue()) ? -1 : 1;
  }
}
