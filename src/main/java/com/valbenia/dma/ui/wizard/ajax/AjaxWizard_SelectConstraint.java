/*
 * Shows the criterion-selection wizard to pick a constraint by passing each call on to a new
 * AjaxWizard_Select_Criterion.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIAjaxContext;

/**
 * AjaxComponent to display the select Criterion wizard (used to select a constraint)
 */
@EBXReflection
public final class AjaxWizard_SelectConstraint extends AjaxWizardAbstractComponent
{
  public static final String AjaxComponentName = "AjaxWizard_SelectConstraint";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // Calling the protected displayWizard of another instance is allowed because both classes
    // share a package.
    new com.valbenia.dma.ui.wizard.ajax.AjaxWizard_Select_Criterion().displayWizard(aResponse, builder, sourceInputText);
  }
}
