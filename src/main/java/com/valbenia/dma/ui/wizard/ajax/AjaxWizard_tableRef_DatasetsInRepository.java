/*
 * Opens a one-step Ajax wizard for a table reference. The step is chosen from the request
 * parameter ajaxWizardParamTableRefModeInputText: "intra_home_tableRef_mode" selects the step that
 * lists datasets in the repository, and any other value selects the dataspace-content step. Both
 * branches receive the builder, the current home's repository and the display policy.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
public final class AjaxWizard_tableRef_DatasetsInRepository extends AjaxWizardAbstractComponent {
  /** The Ajax component name. */
  public static final String AjaxComponentName = "AjaxWizard_tableRef_DatasetsInRepository";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // calcule le mode
    String tableRefMode =
        builder.getOptionalRequestParameterValue("ajaxWizardParamTableRefModeInputText");

    // creation des differents type de sortie
    // creation de la liste des classes (wizard steps) utilisees dans les differentes etapes
    List<String> classNames = new ArrayList<String>();
    // creation des parametres
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    // The constant is on the left, so a missing mode parameter (null) falls to the else branch and
    // selects the dataspace-content step.
    if ("intra_home_tableRef_mode".equals(tableRefMode)) {
      classNames.add(UIInputTextWizard_datasetsInRepository.class.getName());
    } else {
      // This value is passed as DATASPACE unchanged, even when the request parameter is absent.
      String targetDataSpace =
          builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSpaceInputText");
      classNames.add(UIInputTextWizard_dataSpaceContent.class.getName());
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE, targetDataSpace);
    }
    // These parameters are shared by both branches, so they are set after the step has been
    // chosen.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome()
        .getRepository());
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getSession()
        .getDisplayPolicy());

    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
