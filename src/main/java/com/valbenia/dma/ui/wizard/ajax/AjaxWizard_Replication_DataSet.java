/*
 * Opens a wizard for choosing a dataset inside a dataspace. The dataspace comes from an optional
 * request parameter. It is passed to AjaxWizardHelper with the builder, the repository of the
 * current home and the session's display policy; no tree-helper specs are used.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard.WizardParameterName;
import com.valbenia.ui.UIInputTextWizard.WizardParametersMap;

import java.util.ArrayList;
import java.util.List;

/**
 * AjaxComponent component to choose a dataset.
 * 
 */
@EBXReflection
public final class AjaxWizard_Replication_DataSet extends AjaxWizardAbstractComponent
{
  public static final String AjaxComponentName = "AjaxWizard_Replication_DataSet";

  
  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {

    List<String> classNames = new ArrayList<>();
    WizardParametersMap parameters = new WizardParametersMap();    
    
    // use a specific property in case of taking dataset source
    String targetDataSpace = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSpaceInputText");
    // The dataspace-content wizard class has no import, so it lives in this same package.
    classNames.add(UIInputTextWizard_dataSpaceContent.class.getName());
    parameters.setParameterValue(WizardParameterName.DATASPACE,targetDataSpace);
    
    // Other parameters
    parameters.setParameterValue(WizardParameterName.BUILDER,builder);
    // The repository is taken from the current home of the Ajax context, while the display policy
    // comes from the builder's session.
    parameters.setParameterValue(WizardParameterName.REPOSITORY,aResponse.getCurrentHome().getRepository());    
    parameters.setParameterValue(WizardParameterName.DISPLAY_POLICY,builder.getSession().getDisplayPolicy());
    
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
