/*
 * Answers the Ajax request behind the service key wizard by building three service browsers over
 * the current dataset: built-in, custom data-model and custom module services. Each browser is
 * wrapped in a TreePathHelperSpec aimed at the requesting input text. Each spec is registered
 * under the class name of its matching input-text wizard, which supplies the tab label. The
 * ordered class names and the spec map then go to AjaxWizardHelper, which displays the wizards.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class CtbServiceKeyWizard extends UIAjaxComponent
{
  /**
   * CtbServiceKeyUIBean uses this name to open the wizard, so both sides must agree on it.
   */
  public static final String AJAX_COMPONENT_NAME = "AjaxWizard_" + CtbServiceKeyWizard.class.getSimpleName();
  
  public CtbServiceKeyWizard()
  {
  }

  @Override
  public void doAjaxResponse(UIAjaxContext aResponse)
  {
    UIBuilder builder = UIAjaxBridge.getBuilder(aResponse);
    // Identifies the input text that the chosen key is written back to; all three specs below
    // target it.
    String sourceInputText = aResponse.getOptionalRequestParameterValue("ajaxWizardParamTargetInputText");
    List<String> classNames = new ArrayList<>();
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();

    // deal with built-in services
    TreePathHelperSpec builtInServicesHelperSpec;
    {
    	CtbServiceKeyWizardAbtractServices builtInServicesHelper = new CtbServiceKeyWizardBuiltInServices(
			    aResponse.getCurrentDataSet(), builder);
    
    	builtInServicesHelperSpec = new TreePathHelperSpec(sourceInputText, builtInServicesHelper);
    	builtInServicesHelperSpec.concatValue(false);
    	// The class name goes both into classNames, which fixes the order of the three wizards,
    	// and into specs, where it is the key that links a wizard to its helper.
    	classNames.add(CtbServiceKeyInputTextWizardBuiltInServices.class.getName());
    	specs.put(CtbServiceKeyInputTextWizardBuiltInServices.class.getName(), builtInServicesHelperSpec);
    	
    }
    
    // deals with custom datamodel services
    TreePathHelperSpec datamodelServicesHelperSpec;
    {
    	CtbServiceKeyWizardAbtractServices datamodelServicesHelper = new CtbServiceKeyWizardCustomDataModelServices(
			    aResponse.getCurrentDataSet(), builder);
    
    	datamodelServicesHelperSpec = new TreePathHelperSpec(sourceInputText, datamodelServicesHelper);
    	datamodelServicesHelperSpec.concatValue(false);
    	classNames.add(CtbServiceKeyInputTextWizardCustomDataModelServices.class.getName());
    	specs.put(CtbServiceKeyInputTextWizardCustomDataModelServices.class.getName(), datamodelServicesHelperSpec);
    	
    }
    
    // deal with custom module services
    TreePathHelperSpec moduleServicesHelperSpec;
    {
    	CtbServiceKeyWizardAbtractServices moduleServicesHelper = new CtbServiceKeyWizardCustomModuleServices(
			    aResponse.getCurrentDataSet(), builder);
    
    	moduleServicesHelperSpec = new TreePathHelperSpec(sourceInputText, moduleServicesHelper);
    	moduleServicesHelperSpec.concatValue(false);
    	classNames.add(CtbServiceKeyInputTextWizardCustomModuleServices.class.getName());
    	specs.put(CtbServiceKeyInputTextWizardCustomModuleServices.class.getName(), moduleServicesHelperSpec);
    	
    }
    
    // The spec map and the shared builder reach the wizards through the parameters map.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }
}
