/*
 * Shows a single JSPWizard whose only parameter is the current data set, stored under a key object
 * declared by this class. No helper specs, builder, repository or display policy are passed, so
 * that wizard gets nothing else from here.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage of UIInputTextWizard in an Ajax component.
 */
@EBXReflection
public final class AjaxWizard_ServiceResourcePath extends AjaxWizardAbstractComponent {

  public final static String            AjaxComponentName   = "AjaxWizard_ServiceResourcePath";

  /**
   * Key object created once for the class; the current data set is stored under this exact
   * instance, and protected access lets package code and subclasses use it.
   */
  protected final static UIInputTextWizard.WizardParameterName ADAPTATION_PARAMETER = new UIInputTextWizard.WizardParameterName();

  @Override
  protected void displayWizard(UIAjaxContext aResponse,
                               UIBuilder builder,
                               String sourceInputText) {

    Adaptation currentAdaptation = aResponse.getCurrentDataSet();
    List<String> classNames = new ArrayList<>();
    classNames.add(JSPWizard.class.getName());

    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    parameters.setParameterValue(ADAPTATION_PARAMETER, currentAdaptation);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);

  }

}
