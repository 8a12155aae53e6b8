/*
 * Sets up the wizard for choosing the external table that a table reference points to. Intra-home
 * mode lists the tables of the named dataset using its candidate schemas. Every other mode value,
 * including a missing one, is treated as inter-home and passes dataspace and dataset parameters
 * instead. Both paths enable icons and the catalog flag. The builder, repository and display
 * policy entries are then added before AjaxWizardHelper.displayAjaxWizards renders the one chosen
 * wizard class.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

/**
 * Initiate the creation the "External table" DMA wizard.
 */
@EBXReflection
public final class AjaxWizard_tableRef_externalTable extends AjaxWizardAbstractComponent
{
  public final static String AjaxComponentName = "AjaxWizard_tableRef_externalTable" ;  
  
  public AjaxWizard_tableRef_externalTable()
  {
    super ();
  }

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText)
  {
    // Null when absent; a null mode compares false below and therefore takes the inter-home path.
    String tableRefMode = builder.getOptionalRequestParameterValue("ajaxWizardParamTableRefModeInputText") ;
    
    List<String> classNames = new ArrayList<String>() ;
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap () ;    
    
    if("intra_home_tableRef_mode".equals(tableRefMode))
    {
      classNames.add(UIInputTextWizard_datasetsInRepository_tables.class.getName()) ;
      String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText") ;
      
      // Candidate schemas are derived from the dataset name; the inter-home path does not need
      // them because it names the dataspace.
      Iterable<Schema> schemas = getCandidateSchemasUsedByDataset(targetDataSet, aResponse) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS, schemas) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE) ;
      // Both branches set this catalog flag to TRUE, so it does not depend on the mode.
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_UDA_CATALOG, Boolean.TRUE) ;
    }
    else
    {    
      // In inter-home mode the dataspace is taken from the request, and the dataset is looked up
      // inside it.
      String targetRepository = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSpaceInputText") ;
      String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText") ;
      classNames.add(UIInputTextWizard_dataSetTables.class.getName()) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE, targetRepository) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE) ;
      parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_UDA_CATALOG, Boolean.TRUE) ;
    }
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder) ;
    // The repository always comes from the current home, whichever mode was chosen.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository()) ;
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getSession().getDisplayPolicy()) ;
    
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText) ;    
  }    
}
