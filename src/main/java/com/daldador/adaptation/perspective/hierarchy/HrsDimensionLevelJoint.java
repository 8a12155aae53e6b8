/*
 * A non-root level reached through a join table. It is never grouped, and it builds a joint step
 * from the join's target-side node and its parent-side link node.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;

final class HrsDimensionLevelJoint extends HrsDimensionLevel
{

  HrsDimensionLevelJoint(HrsDimensionLevel parent, HrsDimensionLink link, TNode tableNode, HrsDimensionNode hrsDimensionNode)
  {
    super(parent, link, tableNode, hrsDimensionNode, false);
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
    // The cast requires the link to be a HrsDimensionLinkByJoinTable; any other link type throws
    // ClassCastException here.
    return new HriDimensionStep.JointStep(((HrsDimensionLinkByJoinTable) link).getTargetLinkNode(), link.getLinkNode());
  }

}
