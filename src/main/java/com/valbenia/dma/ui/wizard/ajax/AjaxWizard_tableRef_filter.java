/*
 * Builds the wizards for writing a table reference's selection filter. One wizard lists the fields
 * of the target table, and another lists the source nodes of the current record. Which
 * target-table wizard is used depends on the table-ref mode: internal, intra-home or inter-home.
 * The source-node wizard is always appended last, and its picks are inserted wrapped in "${" and
 * "}". All wizards are shown together in the one displayAjaxWizards call at the end.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.dma.ui.TreePathHelperForDMATableContent;
import com.valbenia.dma.ui.TreePathHelperForTableRefFilterSourceNode;
import com.valbenia.dma.ui.wizard.UIWizardDMAForSelectionSourceNode;
import com.valbenia.dma.ui.wizard.UIWizardDMAForTableField;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Initiate the creation the "Selection" DMA wizard.
 */
@EBXReflection
public final class AjaxWizard_tableRef_filter extends AjaxWizardAbstractComponent
{
  public final static String AjaxComponentName = "AjaxWizard_tableRef_filter" ;  
  
  public AjaxWizard_tableRef_filter()
  {
    super ();
  }

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText)
  {
    String tableRefMode = builder.getOptionalRequestParameterValue("ajaxWizardParamTableRefModeInputText") ;
    List<String> classNames = new ArrayList<String>() ;
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap () ;
    
    // Maps a wizard class name to its tree helper spec; the internal branch and the source-node
    // step below each add one entry.
    Map<String, TreePathHelperSpec> specs  = new HashMap<String, TreePathHelperSpec>() ;
    
    // The map is registered before the branches put entries into it, and the common parameters are
    // set up front for every mode.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs) ;
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder) ;
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository()) ;
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getSession().getDisplayPolicy()) ;
    
    if("internal_tableRef_mode".equals(tableRefMode))
    {
      String targetTablePath = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceInternalTableInputText") ;
      DntElement targetTable = null ;
      // A null or empty path skips the tree lookup, so targetTable stays null and createHelper
      // receives null.
      if(!StringUtils.isEmpty(targetTablePath))
      {
        // The lookup starts from the root of the current model's data model tree.
        DntNode rootNode = getModel(aResponse).getDataModelTree() ;
        targetTable = DntHelper.getNodeFromContainer(rootNode, Path.parse(targetTablePath)) ;
      }
      TreePathHelper helper = TreePathHelperForDMATableContent.createHelper(targetTable) ;
      TreePathHelperSpec helperSpec = new TreePathHelperSpec(sourceInputText, helper) ;
      // This spec gets a title but no prefix or suffix, unlike the source-node spec below.
      helperSpec.setTitle(DMAMessages.get_Dma_Uibean_OsdSelect_TargetNode_Helper_Title()) ;
      classNames.add(UIWizardDMAForTableField.class.getName()) ;
      specs.put(UIWizardDMAForTableField.class.getName(), helperSpec) ;
    }
    
    // The mode strings differ, so at most one target-table branch runs; for a missing or unknown
    // mode only the source-node wizard is shown.
    if("intra_home_tableRef_mode".equals(tableRefMode))
    {
      String targetDataSet  = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText") ;
      String targetTable    = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceExternalTableInputText") ;
      classNames.add(UIInputTextWizard_dataset_table_fields.class.getName()) ;
      
      // Only intra-home derives candidate schemas from the dataset; inter-home passes the
      // dataspace name instead.
      Iterable<Schema> schemas = getCandidateSchemasUsedByDataset(targetDataSet, aResponse) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet) ;      
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS, schemas) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, targetTable) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE) ;
    }
    
    if("inter_home_tableRef_mode".equals(tableRefMode))
    {
      String targetRepository = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSpaceInputText") ;
      String targetDataSet  = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText") ;
      String targetTable    = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceExternalTableInputText") ;
      classNames.add(UIInputTextWizard_dataSetTableFields.class.getName()) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE, targetRepository) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, targetTable) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE) ;
    }
    
    // Built from the current record's entity, whatever the mode, so the source-node picker is
    // available in every case.
    TreePathHelper sourceNodeHelper = TreePathHelperForTableRefFilterSourceNode.createHelper(DntHelper.getRecordEntity(aResponse.getCurrentRecord())) ;
    TreePathHelperSpec helperSpec = new TreePathHelperSpec(sourceInputText, sourceNodeHelper) ;
    // With these markers a chosen source node is inserted as ${nodePath}.
    helperSpec.setPrefixValue("${") ;
    helperSpec.setSuffixValue("}") ;
    helperSpec.setTitle(DMAMessages.get_Dma_Uibean_OsdSelect_SourceNode_Helper_Title()) ;
    
    // Added after any target-table wizard, so it is always the last entry in classNames.
    classNames.add(UIWizardDMAForSelectionSourceNode.class.getName()) ;
    specs.put(UIWizardDMAForSelectionSourceNode.class.getName(), helperSpec) ;
    
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText) ;
  }    
}
