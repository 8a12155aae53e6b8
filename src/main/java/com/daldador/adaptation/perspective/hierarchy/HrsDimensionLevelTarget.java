/*
 * The level for the dimension's own table, with no parent or link and not grouped. It reports
 * itself as the dimension root, and its step is a target step over its table node.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;

final class HrsDimensionLevelTarget extends HrsDimensionLevel
{

  HrsDimensionLevelTarget( TNode tableNode,
                           HrsDimensionNode hrsDimensionNode)
  {
    super(null, null, tableNode, hrsDimensionNode, false);
  }

  @Override
  public boolean isDimensionRoot()
  {
    return true;
  }

  @Override
  public boolean isEnumerationTableRef()
  {
    return true;
  }

  @Override
  public HriDimensionStep getStep()
  {
    return new HriDimensionStep.TargetStep( tableNode);
  }


}
