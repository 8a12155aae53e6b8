/*
 * Displays a Locale value through DisplayPolicyHelper in the display policy's default locale,
 * independent of the format and the current node.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;

public final class OLayout_Locale implements OLayout
{
  @Override
  public String displayTypeOccurrence(Object anObject, OFormat aFormat, ValueContextAbstract aContext,
      DisplayPolicyImpl displayPolicy)
  {
    return DisplayPolicyHelper.displayLocale(anObject, displayPolicy.getDefaultLocale());
  }

  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    return false;
  }
}
