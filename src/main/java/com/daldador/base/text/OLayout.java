/*
 * Strategy for turning a value into display text from its format, value context and display
 * policy, with shared instances for plain, boolean, locale and fraction-digit display.
 * isDisplayDependingOnCurrentNode tells callers whether the output can vary with the context's
 * current node.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface OLayout
{
  public static final OLayout NO_LABELING = new OLayout_NoLabeling();

  public static final OLayout_Boolean BOOLEAN = new OLayout_Boolean();

  public static final OLayout_Locale LOCALE = new OLayout_Locale();

  public static final OLayout FRACTION_DIGITS = new OLayout_FractionDigits();

  public String displayTypeOccurrence(Object anObject, OFormat aFormat, ValueContextAbstract aContext,
      DisplayPolicyImpl displayPolicy);

  public boolean isDisplayDependingOnCurrentNode();
}
