/*
 * The top level of a hierarchy, with no parent, link, table or node, and not grouped. Its step is
 * an all step.
 */
package com.daldador.adaptation.perspective.hierarchy;

final class HrsDimensionLevelRoot extends HrsDimensionLevel
{
  public HrsDimensionLevelRoot()
  {
    super(null, null, null, null, false);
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
    return new HriDimensionStep.AllStep();
  }

}
