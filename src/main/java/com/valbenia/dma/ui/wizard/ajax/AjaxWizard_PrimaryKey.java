/*
 * Opens a wizard to select the path of a primary-key field in the model. The helper comes from
 * TreePathHelperForPrimaryKey applied to the current record's entity. Its spec, titled with the
 * generic field title, is registered under the table-field wizard class and rendered with the
 * builder by AjaxWizardHelper.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForPrimaryKey;
import com.valbenia.dma.ui.wizard.UIWizardDMAForTableField;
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
 * a wizard to copy/select the xpath of a primary key field inside the schema.
 * 
 */
@EBXReflection
public final class AjaxWizard_PrimaryKey extends AjaxWizardAbstractComponent
{
  /**
   * Same text as the class's simple name.
   */
  public static final String AjaxComponentName = "AjaxWizard_PrimaryKey"; 
  
  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    TreePathHelper targetNodeHelper = TreePathHelperForPrimaryKey.createHelper(DntHelper.getRecordEntity(aResponse.getCurrentRecord()));
    TreePathHelperSpec targetNodeHelperSpec = new TreePathHelperSpec(sourceInputText, targetNodeHelper);
    targetNodeHelperSpec.setTitle(DMAMessages.get_Dma_Uibean_TreePathHelper_Field_Title());
    targetNodeHelperSpec.concatValue(false);
    
    List<String> classNames = new ArrayList<>();
    // The replication elements wizard uses this same table-field wizard class with another helper;
    // here only the spec's helper is specific to primary keys.
    classNames.add(UIWizardDMAForTableField.class.getName());

    WizardParametersMap parameters = new WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    specs.put(UIWizardDMAForTableField.class.getName(),targetNodeHelperSpec);
    
    parameters.setParameterValue(WizardParameterName.HELPER_SPECS,specs);
    parameters.setParameterValue(WizardParameterName.BUILDER,builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }
}
