/*
 * A non-root hierarchy level for a link by value. It passes no table node to the base level,
 * answers false to isEnumerationTableRef, and yields an enumeration step over its link's node.
 */
package com.daldador.adaptation.perspective.hierarchy;

final class HrsDimensionLevelEnumerationValue extends HrsDimensionLevel
{
  HrsDimensionLevelEnumerationValue(
          HrsDimensionLevel parent,
          HrsDimensionLink link,
          HrsDimensionNode hrsDimensionNode,
          boolean grouped)
  {
    super(parent, link, null, hrsDimensionNode, grouped);
  }

  @Override
  public boolean isDimensionRoot()
  {
    return false;
  }

  @Override
  public boolean isEnumerationTableRef()
  {
    return false;
  }

  @Override
  public HriDimensionStep getStep()
  {
    return new HriDimensionStep.EnumerationStep(link.getLinkNode());
  }

}
