/*
 * Base class for the XPath-predicate wizard, whose final displayWizard assembles the ajax
 * input-text wizards and their shared parameter map. The current record is read as an entity, and
 * OsdAssociationHelper derives the target table from it. A source-node selection wizard is added
 * only when that entity is an element. The function and operator wizards always follow, and
 * everything goes to AjaxWizardHelper.displayAjaxWizards. Subclasses inherit this behaviour
 * unchanged, since both methods are final.
 */
package com.valbenia.dma.association;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.ui.TreePathHelperForSelectionSourceNode;
import com.valbenia.dma.ui.wizard.UIWizardDMAForSelectionSourceNode;
import com.valbenia.dma.ui.wizard.UIWizardXPathFunctions;
import com.valbenia.dma.ui.wizard.UIWizardXPathOperators;
import com.valbenia.dma.ui.wizard.ajax.AjaxWizardAbstractComponent;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_TNode;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public abstract class AjaxWizard_Association_XPathPredicateAbstract extends AjaxWizardAbstractComponent
{
  @Override
  protected final void displayWizard(UIAjaxContext aResponse,UIBuilder ioBuilder,String aParameterElementId)
  { 
    List<String> ajaxWizardClassName = new ArrayList<String>();
    UIInputTextWizard.WizardParametersMap inputTextWizardParameters = new UIInputTextWizard.WizardParametersMap();
    
    // The map is registered before it is filled; addWizardForCurrentTable puts its spec into this
    // same object.
    Map<String,TreePathHelperSpec> helperSpecs = new HashMap<String,TreePathHelperSpec>();
    inputTextWizardParameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, helperSpecs);
    inputTextWizardParameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, ioBuilder);
    inputTextWizardParameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, ioBuilder.getSession().getDisplayPolicy());
    
    // One entity read serves both the target-table lookup and the element check below.
    DmpEntity osdEntity = DmpFactory.newEntityForRead(aResponse.getCurrentRecord());
    TNode targetTable = OsdAssociationHelper.getTargetTableNode(osdEntity,aResponse.getSession());
    
    ajaxWizardClassName.add(UIInputTextWizard_TNode.class.getName());
    inputTextWizardParameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, targetTable);
    inputTextWizardParameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE);
    
    // For an entity that is not an element, no source-node wizard or helper spec is added.
    if(osdEntity.isElement())
    {
      addWizardForCurrentTable(aResponse,aParameterElementId,ajaxWizardClassName,helperSpecs);
    }
    
    ajaxWizardClassName.add(UIWizardXPathFunctions.class.getName());
    ajaxWizardClassName.add(UIWizardXPathOperators.class.getName());
    
    AjaxWizardHelper.displayAjaxWizards(ioBuilder,ajaxWizardClassName,inputTextWizardParameters,aParameterElementId);
  }
  
  private final void addWizardForCurrentTable(UIAjaxContext aResponse,String aParameterElementId,List<String> aWizardClassName,Map<String,TreePathHelperSpec> aHelperSpec)
  {    
    // The node helper is built from the current record's entity.
    TreePathHelper nodeHelper = TreePathHelperForSelectionSourceNode.createHelper(DntHelper.getRecordEntity(aResponse.getCurrentRecord()));
        
    TreePathHelperSpec helperSpec = new TreePathHelperSpec(aParameterElementId,nodeHelper);
    helperSpec.setPrefixValue("${");
    helperSpec.setSuffixValue("}");
    helperSpec.setTitle(DMAMessages.get_Dma_Uibean_OsdSelect_SourceNode_Helper_Title());
    
    aWizardClassName.add(UIWizardDMAForSelectionSourceNode.class.getName());
    // The spec key equals the wizard class name added just before, so the two stay paired.
    aHelperSpec.put(UIWizardDMAForSelectionSourceNode.class.getName(),helperSpec);
  }
}
