/*
 * Displays a value with the given format and value context, adds no label, and reports no
 * dependence on the current node.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;

public class OLayout_NoLabeling implements OLayout
{
  @Override
  public String displayTypeOccurrence(Object anObject, OFormat aFormat, ValueContextAbstract aContext,
      DisplayPolicyImpl displayPolicy)
  {
    return aFormat.format(anObject, aContext);
  }

  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    return false;
  }
}
