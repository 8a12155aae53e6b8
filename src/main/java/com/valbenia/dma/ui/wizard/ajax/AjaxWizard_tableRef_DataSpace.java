/*
 * Opens a one-step Ajax wizard whose step is UIInputTextWizard_dataSpace. Its parameters are the
 * builder, the repository of the current home and the session's display policy; no helper specs or
 * dataspace are set.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;
import com.valbenia.ui.UIInputTextWizard_dataSpace;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
public final class AjaxWizard_tableRef_DataSpace extends AjaxWizardAbstractComponent {
  /** The Ajax component name. */
  public static final String AjaxComponentName = "AjaxWizard_tableRef_DataSpace";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // creation de la liste des classes (wizard steps) utilisees dans les differentes etapes
    List<String> classNames = new ArrayList<String>();
    // The only step; no tree-path spec map is built for it.
    classNames.add(UIInputTextWizard_dataSpace.class.getName());
    // creation des parametres
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    // The repository comes from the current home in the Ajax context.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome()
        .getRepository());
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getSession()
        .getDisplayPolicy());
    // sourceInputText is passed straight through to the helper.
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
