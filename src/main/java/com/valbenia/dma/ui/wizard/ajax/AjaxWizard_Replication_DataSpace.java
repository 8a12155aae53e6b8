/*
 * Opens the shared dataspace wizard so the user can choose a dataspace. Only the builder, the
 * repository of the current home and the session's display policy are passed. Unlike the dataset
 * wizard, no dataspace parameter is read from the request.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard.WizardParameterName;
import com.valbenia.ui.UIInputTextWizard.WizardParametersMap;
import com.valbenia.ui.UIInputTextWizard_dataSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * AjaxComponent component to choose a dataspace.
 * 
 */
@EBXReflection
public final class AjaxWizard_Replication_DataSpace extends AjaxWizardAbstractComponent
{
  public static final String AjaxComponentName = "AjaxWizard_Replication_DataSpace";

  
  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {

    List<String> classNames = new ArrayList<>();
    // This wizard class is imported from the shared UI package, unlike the dataset-content wizard
    // used by the dataset chooser.
    classNames.add(UIInputTextWizard_dataSpace.class.getName());

    WizardParametersMap parameters = new WizardParametersMap();
    parameters.setParameterValue(WizardParameterName.BUILDER,builder);
    parameters.setParameterValue(WizardParameterName.REPOSITORY,aResponse.getCurrentHome().getRepository());
    parameters.setParameterValue(WizardParameterName.DISPLAY_POLICY,builder.getSession().getDisplayPolicy());
    
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
