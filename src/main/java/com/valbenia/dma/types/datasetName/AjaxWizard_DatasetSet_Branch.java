/*
 * Opens the Ajax wizard for choosing a data space next to an input text. displayWizard lists the
 * wizard pages by class name and builds a parameter map holding the builder, the repository of the
 * current home and the session's display policy. It then hands the page list, the map and the
 * source input text to AjaxWizardHelper.
 */
package com.valbenia.dma.types.datasetName;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.wizard.ajax.AjaxWizardAbstractComponent;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;
import com.valbenia.ui.UIInputTextWizard_dataSpace;

import java.util.ArrayList;
import java.util.List;

/** The Ajax wizard to select a data space */
@EBXReflection
public final class AjaxWizard_DatasetSet_Branch extends AjaxWizardAbstractComponent {

  /**
   * DatasetSetBranchUIBean passes this name to its toggle button, so it must keep matching this
   * component; it equals the simple class name.
   */
  public static final String AjaxComponentName = "AjaxWizard_DatasetSet_Branch";

  @Override
  protected void displayWizard(
      UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // Define the classes that implement the pages to display in the wizard object (in the desired
    // order)
    List<String> classNames = new ArrayList<>();
    // Pages are given as class names, and list order is page order; only the data space page is
    // listed, so the wizard has a single page.
    classNames.add(UIInputTextWizard_dataSpace.class.getName());

    // Configure the initialization parameters
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    // The repository is taken from the current home of the Ajax context and not from the builder.
    parameters.setParameterValue(
        UIInputTextWizard.WizardParameterName.REPOSITORY,
        aResponse.getCurrentHome().getRepository());
    parameters.setParameterValue(
        UIInputTextWizard.WizardParameterName.DISPLAY_POLICY,
        builder.getSession().getDisplayPolicy());

    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }
}
