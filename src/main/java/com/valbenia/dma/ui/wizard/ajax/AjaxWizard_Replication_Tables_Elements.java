package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.dma.ui.TreePathHelperForDMATableAggregatedLists;
import com.valbenia.dma.ui.wizard.UIWizardDMAForTableField;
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
 * Opens a table-field wizard over the aggregated lists of a container table named by the caller,
 * or with no container.
 */
@EBXReflection
public final class AjaxWizard_Replication_Tables_Elements extends AjaxWizardAbstractComponent
{
  public static final String AjaxComponentName = "AjaxWizard_Replication_Tables_Elements";
  
  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // The list and map are filled below; each wizard class name needs a matching spec entry.
    List<String> classNames = new ArrayList<>();
    WizardParametersMap parameters = new WizardParametersMap();
    
    Map<String,TreePathHelperSpec> specs = new HashMap<>();
    
    
    // retrieves the container node of the variable table or a null container if there is no variable table
    // the XPath is sent as a request parameter from the calling component 
    String containerTablePath = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceInternalTableInputText");
    // We create a node to give the right context to the helper
    DntElement targetTable = null;
    // Only when a container table path is given
    if (!StringUtils.isEmpty(containerTablePath)){
      // Get the DMA model tree
      DntNode rootNode = getModel(aResponse).getDataModelTree();
      // Going down to get the node of the container table
      targetTable = DntHelper.getNodeFromContainer(rootNode,Path.parse(containerTablePath));
    }
    // targetTable stays null when the request carries no container path; the helper is built with
    // it either way.
    TreePathHelper helper = TreePathHelperForDMATableAggregatedLists.createHelper(targetTable);
    TreePathHelperSpec helperSpec = new TreePathHelperSpec(sourceInputText,helper);
    helperSpec.concatValue(false);
    helperSpec.setTitle(DMAMessages.get_Dma_Uibean_Wizard_AggregatedList_Title());
    
    // choose the right wizard : here it's only one wizard
    classNames.add(UIWizardDMAForTableField.class.getName());
    // The key must equal the class name added to classNames just above; only one wizard is
    // registered.
    specs.put(UIWizardDMAForTableField.class.getName(),helperSpec);
    
    parameters.setParameterValue(WizardParameterName.HELPER_SPECS,specs);  
    parameters.setParameterValue(WizardParameterName.BUILDER,builder);
    // Display policy and repository are taken from the builder here, not from the session and
    // current home.
    parameters.setParameterValue(WizardParameterName.DISPLAY_POLICY,builder.getDisplayPolicy());
    parameters.setParameterValue(WizardParameterName.REPOSITORY,builder.getRepository());
    
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }


}
