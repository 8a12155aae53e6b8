/*
 * Opens the field-picking wizard used for the source path of a dynamic length rule. A
 * length-specific tree helper is built from the current record's entity and given the generic
 * field title. It is handed to AjaxWizardHelper under the name of the length-path wizard class,
 * together with the builder.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForLengthDynamic;
import com.valbenia.dma.ui.wizard.UIWizardDMAForLengthPath;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard.WizardParameterName;
import com.valbenia.ui.UIInputTextWizard.WizardParametersMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AjaxComponent to get the source XPath of a dynamic length rule<br>
 * 
 */
@EBXReflection
public final class AjaxWizard_LengthDynamic extends AjaxWizardAbstractComponent
{
  /**
   * Same text as the class's simple name.
   */
  public static final String AjaxComponentName = "AjaxWizard_LengthDynamic";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // Only the helper factory differs from the primary-key wizard; the title and the
    // concatValue(false) setting are the same.
    TreePathHelper targetNodeHelper = TreePathHelperForLengthDynamic.createHelper(DntHelper.getRecordEntity(aResponse.getCurrentRecord()));
    TreePathHelperSpec targetNodeHelperSpec = new TreePathHelperSpec(sourceInputText, targetNodeHelper);
    targetNodeHelperSpec.setTitle(DMAMessages.get_Dma_Uibean_TreePathHelper_Field_Title());
    targetNodeHelperSpec.concatValue(false);
    
    List<String> classNames = new ArrayList<>();
    classNames.add(UIWizardDMAForLengthPath.class.getName());
    
    WizardParametersMap parameters = new WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    // The map key must be the class name put into classNames above, so change both together.
    specs.put(UIWizardDMAForLengthPath.class.getName(), targetNodeHelperSpec);
    
    parameters.setParameterValue(WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(WizardParameterName.BUILDER, builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
