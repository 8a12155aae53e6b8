/*
 * Displays a boolean through DisplayPolicyHelper in the display policy's default locale, ignoring
 * the format and value context, so the result never depends on the current node.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;

public final class OLayout_Boolean implements OLayout
{
  /**
   * Should only be able to instantiate this constant
   * */
  OLayout_Boolean()
  {
  }

  @Override
  public String displayTypeOccurrence(Object anObject, OFormat aFormat, ValueContextAbstract aContext,
      DisplayPolicyImpl displayPolicy)
  {
    return DisplayPolicyHelper.displayBoolean(anObject, displayPolicy.getDefaultLocale());
  }

  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    return false;
  }
}
