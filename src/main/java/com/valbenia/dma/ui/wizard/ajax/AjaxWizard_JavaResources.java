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
 * Gets the list of external java classes to be used in DMA configuration. It displays
 * 2 Ajax Wizards : one to display the list of java classes defined in EBX API and
 * one to display the list of java classes defined in the jar libraries.
 */
@EBXReflection
public final class AjaxWizard_JavaResources extends AjaxWizardAbstractComponent
{  
  public static final String PATH_TO_EBX_JAVA_SOURCES = "pathToEBXJavaSources";
  public static final String PATH_TO_ALL_JAVA_SOURCES = "pathToAllJavaSources";
  public static final String AjaxComponentName = "AjaxWizard_JavaResources";
  /**
   * Keys shared with the wizards that read these values; each is a distinct instance created here.
   */
  protected static final WizardParameterName ADAPTATION_PARAMETER = new WizardParameterName();
  protected static final WizardParameterName EBX_API_NODE_PATH = new WizardParameterName();
  protected static final WizardParameterName ALL_SRC_NODE_PATH = new WizardParameterName();

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // Either value may be missing from the request; nothing here checks it before passing it on.
    String pathToAllJavaSources = aResponse.getOptionalRequestParameterValue(PATH_TO_ALL_JAVA_SOURCES);
    String pathToEBXJavaSources = aResponse.getOptionalRequestParameterValue(PATH_TO_EBX_JAVA_SOURCES);

    // Both wizards share one parameters map.
    List<String> classNames = new ArrayList<>();
    classNames.add(JavaResourcesEBXAPIWizard.class.getName());
    classNames.add(JavaResourcesAllWizard.class.getName());

    WizardParametersMap parameters = new WizardParametersMap();
    // The EBX sources path goes under EBX_API_NODE_PATH and the full sources path under
    // ALL_SRC_NODE_PATH; keep request names and keys paired.
    parameters.setParameterValue(EBX_API_NODE_PATH, pathToEBXJavaSources);
    parameters.setParameterValue(ALL_SRC_NODE_PATH, pathToAllJavaSources);

    // Displays the wizards
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }
}
