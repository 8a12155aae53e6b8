/*
 * Builds the wizard that lets a user pick a foreign-key path pointing at a table named by the
 * caller. It reads the table path from the request and resolves it against the current or parent
 * entity. The tree helper built from that is wrapped in a titled spec, stored under the wizard
 * class name, and handed with the builder to AjaxWizardHelper for rendering.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.ui.TreePathHelperForFKToCurrentTableInSpecificTable;
import com.valbenia.dma.ui.wizard.UIWizardDMAForFKToCurrentTableInSpecificTable;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard.WizardParameterName;
import com.valbenia.ui.UIInputTextWizard.WizardParametersMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AjaxComponent to get an XPath to the current table whatever the current record is.
 * 
 */
@EBXReflection
public final class AjaxWizard_ForeignKey_To_CurrentTableInSpecificTable extends
    AjaxWizardAbstractComponent
{
  /**
   * Holds the same text as the class's simple name.
   */
  public static final String AjaxComponentName = "AjaxWizard_ForeignKey_To_CurrentTableInSpecificTable";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // The target table path is sent as a request parameter by the calling component
    String rawTargetTablePath =
        builder.getOptionalRequestParameterValue("ajaxWizardParamSourceInternalTableInputText");
    Path tablePath = Path.parse(rawTargetTablePath);
    DntEntity recordEntity = getCurrentOrParentEntity(aResponse);
    // Stays null when no current or parent entity is found; the helper is then created with two
    // nulls rather than the method stopping early.
    DntEntity targetTable = null;
    if (recordEntity != null)
      targetTable = recordEntity.getEntity(tablePath);
    TreePathHelper helper = TreePathHelperForFKToCurrentTableInSpecificTable.createHelper(recordEntity,targetTable);
    TreePathHelperSpec helperSpec = new TreePathHelperSpec(sourceInputText, helper);
    helperSpec.setTitle(DMAMessages.get_Dma_Uibean_TreePathHelper_ForeignKey_Title());
    helperSpec.concatValue(false);
  
    List<String> classNames = new ArrayList<>();
    classNames.add(UIWizardDMAForFKToCurrentTableInSpecificTable.class.getName());
    
    WizardParametersMap parameters = new WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<>();
    // The key is the same class name added to classNames just above, so changing the wizard class
    // means changing both places.
    specs.put(UIWizardDMAForFKToCurrentTableInSpecificTable.class.getName(),helperSpec);
    
    parameters.setParameterValue(WizardParameterName.HELPER_SPECS,specs);
    // The builder goes into the parameters as well as being passed directly to displayAjaxWizards.
    parameters.setParameterValue(WizardParameterName.BUILDER,builder);
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

}
