/*
 * Shows a single wizard for picking the internal table that a table reference points to. It builds
 * a tree helper over foreign-key tables, starting from the current entity or its parent, and wraps
 * it in a titled spec. It then registers that spec under the wizard's class name and calls
 * AjaxWizardHelper.displayAjaxWizards. Unlike its sibling wizards, it reads no request parameters
 * and sets only the helper specs and the builder.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.TreePathHelperForForeignKeyTables;
import com.valbenia.dma.ui.wizard.UIWizardDMAForInstanceTables;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Initiate the creation the "Internal table" DMA wizard.
 */
@EBXReflection
public final class AjaxWizard_tableRef_internalTable extends AjaxWizardAbstractComponent
{
  public final static String AjaxComponentName = "AjaxWizard_tableRef_internalTable" ;  
  
  public AjaxWizard_tableRef_internalTable()
  {
    super ();
  }

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText)
  {
    // The tree is rooted at whichever entity getCurrentOrParentEntity returns for this response,
    // not at a path taken from the request.
    TreePathHelper targetNodeHelper = TreePathHelperForForeignKeyTables.createHelper(getCurrentOrParentEntity(aResponse)) ;
    TreePathHelperSpec targetNodeHelperSpec = new TreePathHelperSpec(sourceInputText, targetNodeHelper) ;     
    targetNodeHelperSpec.setTitle(DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Helper_Title()) ;    
    // This is the only spec in these wizards that calls concatValue, and it passes false.
    targetNodeHelperSpec.concatValue(false) ;
    
    List<String> classNames = new ArrayList<String>() ;
    classNames.add(UIWizardDMAForInstanceTables.class.getName()) ;
    
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap () ;
    Map<String, TreePathHelperSpec> specs  = new HashMap<String, TreePathHelperSpec>() ;
    // Keyed by the same class name added to classNames, which pairs the spec with that wizard.
    specs.put(UIWizardDMAForInstanceTables.class.getName(), targetNodeHelperSpec) ;
    
    // No repository or display-policy entry is added here, unlike the other table-reference
    // wizards.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs) ;
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder) ;
    
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText) ;
  }  
}
