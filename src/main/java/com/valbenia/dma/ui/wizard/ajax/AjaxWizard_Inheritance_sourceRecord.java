/*
 * Opens the tree-path wizard for choosing the source record of an inheritance association. It
 * follows the source-node wizard: a helper built from the current record's entity is wrapped in a
 * spec and registered under the wizard class name. AjaxWizardHelper then renders it together with
 * the builder.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForINASourceRecord;
import com.valbenia.dma.ui.wizard.UIWizardDMAForINASourceRecord;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard.WizardParameterName;
import com.valbenia.ui.UIInputTextWizard.WizardParametersMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AjaxComponent to get the XPath of the Source Record of an Inheritance Association<br>
 * 
 */
@EBXReflection
public final class AjaxWizard_Inheritance_sourceRecord extends AjaxWizardAbstractComponent
{
  public static final String AjaxComponentName = "AjaxWizard_Inheritance_sourceRecord";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    
    TreePathHelper helper = TreePathHelperForINASourceRecord.createHelper(DntHelper.getRecordEntity(aResponse.getCurrentRecord()));
    // No title is set and concatValue is not called, so the spec keeps whatever defaults
    // TreePathHelperSpec has; the source-node wizard sets concatValue to false.
    TreePathHelperSpec inaHelperSpec = new TreePathHelperSpec(sourceInputText, helper);
    
    List<String> classNames = new ArrayList<>();
    classNames.add(UIWizardDMAForINASourceRecord.class.getName());
    
    WizardParametersMap parameters = new WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    // Keyed by the same class name added to classNames, so the spec and the wizard stay paired.
    specs.put(UIWizardDMAForINASourceRecord.class.getName(),inaHelperSpec);
    
    parameters.setParameterValue(WizardParameterName.HELPER_SPECS,specs);
    parameters.setParameterValue(WizardParameterName.BUILDER,builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
