/*
 * Assembles the set of ajax input-text wizards offered while editing an association's XPath
 * predicate, together with the one parameter map they share. displayWizard gets the target table
 * from getTargetTableNode and stores it as the TABLE parameter. addWizardForCurrentTable may then
 * add a source-node selection wizard with its helper spec, after which the XPath function and
 * operator wizards are appended. Everything is handed to AjaxWizardHelper.displayAjaxWizards. Both
 * helpers only read request parameters and the current record, dataset or structure context, and
 * most failed lookups end in a null table or no added wizard rather than an error.
 */
package com.valbenia.dma.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.core.ui.AbstractDataModelContext;
import com.daldador.core.ui.AbstractDataModelStructureContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.TreePathHelperForSelectionSourceNode;
import com.valbenia.dma.ui.wizard.UIWizardDMAForSelectionSourceNode;
import com.valbenia.dma.ui.wizard.UIWizardXPathFunctions;
import com.valbenia.dma.ui.wizard.UIWizardXPathOperators;
import com.valbenia.dma.ui.wizard.ajax.AjaxWizardAbstractComponent;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_TNode;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class AjaxWizard_Association_XPathPredicate extends AjaxWizardAbstractComponent
{
  /**
   * Public name of this ajax component; its value matches the class's simple name.
   */
  public static final String AjaxComponentName = "AjaxWizard_Association_XPathPredicate";
  
  /**
   * Wizard class names are collected in a fixed order: the table-node wizard, then the optional
   * source-node wizard, then functions, then operators. That list is passed as is to
   * displayAjaxWizards.
   */
  @Override
  protected final void displayWizard(UIAjaxContext aResponse,UIBuilder aBuilder,String aParameterPathInUI)
  { 
    List<String> ajaxWizardClassName = new ArrayList<String>();
    UIInputTextWizard.WizardParametersMap inputTextWizardParameters = new UIInputTextWizard.WizardParametersMap();
    
    Map<String,TreePathHelperSpec> helperSpecs = new HashMap<String,TreePathHelperSpec>();
    // The helper-spec map is stored in the parameters while still empty. addWizardForCurrentTable
    // fills that same map object later, so its entry still reaches the wizards.
    inputTextWizardParameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, helperSpecs);
    inputTextWizardParameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, aBuilder);
    inputTextWizardParameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, aBuilder.getSession().getDisplayPolicy());
    
    // May be null when the request does not identify a resolvable table. The null is still set as
    // the TABLE parameter below.
    TNode targetTable = getTargetTableNode(aBuilder,aResponse);
    ajaxWizardClassName.add(UIInputTextWizard_TNode.class.getName());
    inputTextWizardParameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, targetTable);
    inputTextWizardParameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE);
    
    addWizardForCurrentTable(aParameterPathInUI,ajaxWizardClassName,helperSpecs,aResponse,aBuilder);
      
    ajaxWizardClassName.add(UIWizardXPathFunctions.class.getName());
    ajaxWizardClassName.add(UIWizardXPathOperators.class.getName());
    
    AjaxWizardHelper.displayAjaxWizards(aBuilder,ajaxWizardClassName,inputTextWizardParameters,aParameterPathInUI);
  }
  
  /**
   * Resolves the table node from request parameters in one of two ways. In internal mode, the path
   * is resolved inside the current dataset's data model, either from the root or from the node of
   * the current element. Otherwise, the schema is named by publication name or by module and path,
   * and the path is resolved from that schema's root.
   */
  private TNode getTargetTableNode(UIBuilder aBuilder,UIAjaxContext aResponse)
  {
    String tableRefModeValue = aBuilder.getOptionalRequestParameterValue("ajaxWizardParamTableRefModeInputText");
    String tableNodePathInTreeValue = aBuilder.getOptionalRequestParameterValue("ajaxWizardParamSourceInternalTableInputText");
    
    // Without a table path there is nothing to resolve, whichever mode is chosen.
    if(StringUtils.isEmpty(tableNodePathInTreeValue))
    {
      return null;
    }
    
    // The raw value is trimmed first, so surrounding spaces in the input do not reach Path.parse.
    Path tablePathExpression = Path.parse(tableNodePathInTreeValue.trim());
    
    // A relative path needs the current record as its anchor. Without a record, null is returned
    // in both modes before the mode is examined.
    if(tablePathExpression.isRelative() && aResponse.getCurrentRecord()==null)
    {
      return null;
    }
    
    // The literal is on the left, so a missing mode parameter (null) simply falls through to the
    // schema-name branch.
    if("internal_tableRef_mode".equals(tableRefModeValue))
    {
      Adaptation recordOrDataset = aResponse.getCurrentDataSet();
      
      DmpModel dataModel = DmpFactory.newModelForRead(recordOrDataset);
      Schema dataModelSchema = dataModel.getSchema(true, true, aResponse.getSession());
      if(dataModelSchema==null)
      {
        return null; 
      }
      TNodeRootForInstance tnodeRootForMinimal = dataModelSchema.getRootTNodeForMinimalUse();
      if(tnodeRootForMinimal==null)
      {
        return null;
      }
      // An absolute path is resolved directly from the model root, and no current record is
      // needed.
      if(!tablePathExpression.isRelative())
      {
        return (TNode)tnodeRootForMinimal.getNode(tablePathExpression);
      }
      
      DmpEntity entity = DmpFactory.newEntityForRead(aResponse.getCurrentRecord());
      DntElement currentElement = null;
      // An element record anchors at its own element. For any other entity, the first root element
      // of its data model is used instead, and a model with no roots leaves the anchor null.
      if(entity.isElement())
      {
        currentElement = (DntElement)DntHelper.getElementEntity(entity.toElement());
      }
      else
      {
        List<DmpElement> roots = entity.getDataModel().getRoots();
        if(!roots.isEmpty())
        {
          currentElement = (DntElement)DntHelper.getElementEntity(roots.get(0));
        }
      }
      
      if(currentElement==null)
      {
        return null;
      }
      // The anchor element is located in the schema by its path in the tree, and the relative
      // table path is then resolved from that node.
      SchemaNode currentNodeTmp = tnodeRootForMinimal.getNode(currentElement.getPathInTree());
      if(currentNodeTmp == null)
      {
        return null;
      }
      return (TNode)currentNodeTmp.getNode(tablePathExpression);
    }
    
    String schemaTypeValue = aBuilder.getOptionalRequestParameterValue("schemaType");
    String schemaPublicationNameInputValue = aBuilder.getOptionalRequestParameterValue("ajaxWizardParamSourceSchemaPublicationNameInputText");
    String schemaModuleNameInputValue = aBuilder.getOptionalRequestParameterValue("ajaxWizardParamSourceSchemaModuleNameInputText");
    String schemaPathInModuleInputValue = aBuilder.getOptionalRequestParameterValue("ajaxWizardParamSourceSchemaPathInModuleInputText");
    
    SchemaName schemaName = null;
    // Only the exact embedded-mode flag selects the publication-name lookup. Any other value,
    // including null, uses the module name plus path in module.
    if(DataModelPublicationMode.EMBEDDED_MODE.getFlagString().equals(schemaTypeValue))
    {
      if(StringUtils.isEmpty(schemaPublicationNameInputValue))
      {
        return null;
      }
      schemaName = SchemaName.forPublicationName(schemaPublicationNameInputValue);
    }
    else
    {
      // Both the module name and the path in module are required, and an empty one of either gives
      // no table.
      if(StringUtils.isEmpty(schemaModuleNameInputValue) || StringUtils.isEmpty(schemaPathInModuleInputValue))
      {
        return null;
      }
      schemaName = (SchemaName)SchemaName.forPathInModule(schemaPathInModuleInputValue,schemaModuleNameInputValue);
    }
  
    // The schema is resolved against the repository of the current home.
    Schema schemaTmp = schemaName.resolveForMinimalUse(aResponse.getCurrentHome().getRepository());
    if(schemaTmp==null)
    {
      return null;
    }
    TNodeRootForInstance rootNodeTmp = schemaTmp.getRootTNodeForMinimalUse();
    if(rootNodeTmp==null)
    {
      return null;
    }
    return (TNode)rootNodeTmp.getNode(tablePathExpression);
  }
  
  /**
   * Adds the source-node selection wizard and its helper spec, keyed by the wizard class name.
   * With no current record, the parent record from the structure context supplies the entity
   * through its first child; a missing parent or an empty child list adds nothing. A current
   * record that is a type also adds nothing.
   */
  private final void addWizardForCurrentTable(String aParameterPathInUI,List<String> aWizardClassName,Map<String,TreePathHelperSpec> aHelperSpec,UIAjaxContext aResponse,UIBuilder aBuilder)
  {
    Adaptation currentRecord = aResponse.getCurrentRecord();
    
    DmpEntity entity = null;
    if(currentRecord==null)
    {
      AbstractDataModelContext dataModelContext = aBuilder.getManagerContext().getAbstractDataModelContext();
      AbstractDataModelStructureContext structureContext = dataModelContext.getDataModelStructureContext();
      Adaptation parentRecord = structureContext.getParentRecord();
      if(parentRecord==null)
      {
        return;
      }
      entity = DmpFactory.newEntityForRead(parentRecord);
      List<? extends DataModelElement> children = entity.getChildren();
      if(children==null || children.isEmpty())
      {
        return;
      }
      entity = (DmpElement)children.get(0);
    }
    else
    {
      entity = DmpFactory.newEntityForRead(currentRecord);
      if(entity.isType())
      {
        return;
      }
    }
    
    // The second argument is true exactly when the entity came from the parent record's first
    // child rather than from a current record.
    TreePathHelper nodeHelper = TreePathHelperForSelectionSourceNode.createHelper(DntHelper.getRecordEntity(entity.getRecord()),currentRecord==null);
        
    TreePathHelperSpec helperSpec = new TreePathHelperSpec(aParameterPathInUI,nodeHelper);
    // The helper spec is configured with the prefix "${" and the suffix "}" around the node path
    // the helper supplies.
    helperSpec.setPrefixValue("${");
    helperSpec.setSuffixValue("}");
    helperSpec.setTitle(DMAMessages.get_Dma_Uibean_OsdSelect_SourceNode_Helper_Title());
    
    aWizardClassName.add(UIWizardDMAForSelectionSourceNode.class.getName());
    // The spec is stored under the same class name that is added to the wizard list, which pairs
    // the wizard with its spec.
    aHelperSpec.put(UIWizardDMAForSelectionSourceNode.class.getName(),helperSpec);
  }
}
