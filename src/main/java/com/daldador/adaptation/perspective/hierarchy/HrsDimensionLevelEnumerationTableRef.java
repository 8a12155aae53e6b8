/*
 * A hierarchy level that is never the dimension root and is built on a table node and a link. It
 * answers true to isEnumerationTableRef and turns its link's node into an enumeration step.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;

final class HrsDimensionLevelEnumerationTableRef extends HrsDimensionLevel
{

  HrsDimensionLevelEnumerationTableRef(HrsDimensionLevel parent, HrsDimensionLink link, TNode tableNode, HrsDimensionNode hrsDimensionNode, boolean groupBy)
  {
    super(parent, link, tableNode, hrsDimensionNode, groupBy);
  }

  @Override
  public boolean isDimensionRoot()
  {
    return false;
  }

  @Override
  public boolean isEnumerationTableRef()
  {
    return true;
  }

  @Override
  public HriDimensionStep getStep()
  {
    return new HriDimensionStep.EnumerationStep(link.getLinkNode());
  }

}
