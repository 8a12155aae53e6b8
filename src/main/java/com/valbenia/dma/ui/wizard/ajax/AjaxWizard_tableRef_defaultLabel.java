/*
 * Prepares the field-picker wizards for a table reference's default label, where an inserted field
 * path is wrapped as ${path}. The table-ref mode request parameter selects one of three mode
 * checks. Internal mode resolves the target table from the current record's navigation entity and
 * registers a TreePathHelperSpec keyed by wizard class name. Intra-home and inter-home modes pass
 * dataset, table and the wrap markers as parameters. A missing or unknown mode adds no wizard
 * class, yet the helper-spec map, builder, display policy and repository are still set before
 * AjaxWizardHelper.displayAjaxWizards runs.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelper;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.ui.TreePathHelperForDMATableContent;
import com.valbenia.dma.ui.wizard.UIWizardDMAForTableField;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Initiate the creation the "Default label" DMA wizard.
 */
@EBXReflection
public final class AjaxWizard_tableRef_defaultLabel extends AjaxWizardAbstractComponent
{
  public final static String AjaxComponentName = "AjaxWizard_tableRef_defaultLabel" ;  
  
  public AjaxWizard_tableRef_defaultLabel()
  {
    super ();
  }

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText)
  {
    String tableRefMode = builder.getOptionalRequestParameterValue("ajaxWizardParamTableRefModeInputText") ;
    
    List<String> classNames = new ArrayList<String>() ;
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap () ;
    // Maps a wizard class name to its tree helper spec; only the internal branch fills it, but it
    // is passed as a parameter in every mode.
    Map<String, TreePathHelperSpec> specs  = new HashMap<String, TreePathHelperSpec>() ;
    
    if("internal_tableRef_mode".equals(tableRefMode))
    {
      String rawTargetTablePath = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceInternalTableInputText") ;
      // The table path arrives as text and is parsed so it can be resolved relative to the
      // record's entity.
      Path tablePath = Path.parse(rawTargetTablePath) ;
      
      Adaptation currentRecord = aResponse.getCurrentRecord() ;
      // If the record has no entity, targetTable stays null and createHelper receives null.
      DntEntity recordEntity = DntHelper.getRecordEntity(currentRecord) ;
      DntEntity targetTable = null ;
      if(recordEntity != null)
      {
        targetTable = recordEntity.getEntity(tablePath) ;
      }
      TreePathHelper helper = TreePathHelperForDMATableContent.createHelper(targetTable) ;
      TreePathHelperSpec helperSpec = new TreePathHelperSpec(sourceInputText, helper) ;
      // With these markers a picked field is inserted as ${fieldPath}; the external branches pass
      // the same markers through PREFIX and SUFFIX.
      helperSpec.setPrefixValue("${") ;
      helperSpec.setSuffixValue("}") ;
      classNames.add(UIWizardDMAForTableField.class.getName()) ;
      // Keyed by the same class name just added to classNames, which pairs this spec with that
      // wizard.
      specs.put(UIWizardDMAForTableField.class.getName(), helperSpec) ;
    }
    
    // These are separate ifs, not else-ifs, but the three mode strings differ, so at most one
    // branch runs for any request.
    if("intra_home_tableRef_mode".equals(tableRefMode))
    {
      String targetDataSet  = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText") ;
      String targetTable    = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceExternalTableInputText") ;
      classNames.add(UIInputTextWizard_dataset_table_fields.class.getName()) ;
      
      // Intra-home needs the candidate schemas of the dataset; inter-home passes the dataspace
      // name instead.
      Iterable<Schema> schemas = getCandidateSchemasUsedByDataset(targetDataSet, aResponse) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet) ;      
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS, schemas) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, targetTable) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.PREFIX, "${") ;      
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SUFFIX, "}") ;      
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
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.PREFIX, "${") ;      
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SUFFIX, "}") ;  
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE) ;
    }
    
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs) ;
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder) ;
    // Display policy and repository are read from the builder here, not from the session and
    // current home as in the sibling wizards.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getDisplayPolicy()) ;
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, builder.getRepository()) ;
    
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText) ;
  }    
}
