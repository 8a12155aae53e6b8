/*
 * Turns a stored user reference string into a localized label for display. It resolves the label
 * through ProfilesConstraintsHelper, using the context's home and the display policy's default
 * locale.
 */
package com.valbenia.service;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.directory.ProfilesConstraintsHelper;

@EBXReflection
public final class UserReferenceOLayout implements OLayout
{

  @Override
  public String displayTypeOccurrence(Object anObject, OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy)
  {
    // The cast sits outside the try, so a value that is not a String throws ClassCastException to
    // the caller.
    String userReferenceString = (String) anObject;

    try
    {
      return ProfilesConstraintsHelper.getLocalizedUserReferenceForConstraintEnumeration(userReferenceString, aContext.getHome(), displayPolicy.getDefaultLocale());
    }
    catch (Exception ex)
    {
      // A lookup failure of any kind is logged, and the raw reference is returned, so display
      // still produces text.
      VM.log.kernelError("Unexpected error displaying user '" + userReferenceString + "'", ex);
      return userReferenceString;
    }
  }

  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    return true;
  }
}
