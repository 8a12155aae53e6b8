/*
 * Opens the tree-path wizard for choosing the source node of an inheritance association. A helper
 * is built from the entity of the current record and wrapped in a spec bound to the input text.
 * That spec is passed with the builder to AjaxWizardHelper under the wizard's class name.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForINASourceNode;
import com.valbenia.dma.ui.wizard.UIWizardDMAForINASourceNode;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard.WizardParameterName;
import com.valbenia.ui.UIInputTextWizard.WizardParametersMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AjaxComponent to get the XPath of the Source Node of an Inheritance Association
 * 
 */
@EBXReflection
public final class AjaxWizard_Inheritance_sourceNode extends AjaxWizardAbstractComponent
{
  public static final String AjaxComponentName = "AjaxWizard_Inheritance_sourceNode";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    
    // The entity comes from the current record of the Ajax context, not from a request parameter
    // as in the specific-table foreign-key wizard.
    TreePathHelper helpersourceNode = TreePathHelperForINASourceNode.createHelper(DntHelper.getRecordEntity(aResponse.getCurrentRecord()));
    TreePathHelperSpec inaHelperSpec = new TreePathHelperSpec(sourceInputText, helpersourceNode);
    // The source-record wizard leaves this call out, and this spec also sets no title.
    inaHelperSpec.concatValue(false);
    
    List<String> classNames = new ArrayList<>();
    classNames.add(UIWizardDMAForINASourceNode.class.getName());
    
    WizardParametersMap parameters = new WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    specs.put(UIWizardDMAForINASourceNode.class.getName(), inaHelperSpec);
    
    parameters.setParameterValue(WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(WizardParameterName.BUILDER, builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
