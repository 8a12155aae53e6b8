/*
 * Builds the Ajax wizard for a "view for advanced selection": it works out which table the view
 * targets and which view wizard to show, then passes both to AjaxWizardHelper.displayAjaxWizards.
 * When the current node has no local table reference value, the target comes from the inherited
 * table reference. Otherwise it comes from request parameters, chosen by the table-ref mode. Each
 * branch adds at most one wizard class name to classNames and puts dataset, dataspace or schema
 * entries into the shared WizardParametersMap. The data model, table, builder, repository and
 * display policy entries are then set for every branch.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.beans.TableRefBeanExternal;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

/**
 * Initiate the creation the "View for advanced selection" DMA wizard.
 */
@EBXReflection
public final class AjaxWizard_tableRef_ViewForAdvancedSelection extends AjaxWizardAbstractComponent
{
  /**
   * Holds exactly the class's simple name; keep the two matching if the class is renamed.
   */
  public final static String AjaxComponentName = "AjaxWizard_tableRef_ViewForAdvancedSelection" ;  
  
  public AjaxWizard_tableRef_ViewForAdvancedSelection()
  {
    super ();
  }

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText)
  {
    List<String> classNames = new ArrayList<String>() ;
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap () ;
    
    // A null value means no table reference is set locally on this node, so the inherited one is
    // looked up instead.
    Object localTableRef = aResponse.getValue(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef) ;
    TableRefBean inheritedTableRef = null ;
    boolean isInheritedTableRef = localTableRef == null ;
    if(isInheritedTableRef)
    {
      // Read-only entity over the current record, used only to fetch the inherited table
      // reference; that bean may be null, and then the request-driven branches below run instead.
      DmpEntity currentEntity = DmpFactory.newEntityForRead(aResponse.getCurrentRecord()) ;
      inheritedTableRef = currentEntity.getInheritedTableRefBean() ;
    }
    
    // May be null when the client sends no mode; a null mode matches none of the literal strings
    // compared below.
    String tableRefMode = builder.getOptionalRequestParameterValue("ajaxWizardParamTableRefModeInputText") ;
       
    String targetTable ;
    // An inherited reference takes priority over the request mode; with a local value, or with
    // nothing inherited, the request parameters decide.
    if(isInheritedTableRef && inheritedTableRef != null)
    {
      // An internal reference takes its table path straight from the inherited bean and uses the
      // internal-table view wizard.
      if(!inheritedTableRef.isExternalContainer())
      {
        classNames.add(UIInputTextWizard_view_internalTable.class.getName()) ;
        targetTable = inheritedTableRef.getTablePath() ;
      }
      else
      {
        TableRefBeanExternal externalTable = inheritedTableRef.getExternalTable() ;
        // If an external reference has no external table details, targetTable stays null and no
        // wizard class is added, so classNames reaches displayAjaxWizards empty.
        if(externalTable != null)
        {
          targetTable = externalTable.getExternalTablePath() ;
          String targetDataSet = externalTable.getContainerAdaptation() ;
          String targetDataSpace = externalTable.getContainerBranch() ;
          parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet) ;
          
          if(StringUtils.isEmpty(targetDataSpace))
          {
            // Intra-home mode
            classNames.add(UIInputTextWizard_view_dataset.class.getName()) ;
            // Candidate schemas are derived from the dataset name only in intra-home mode;
            // inter-home passes the dataspace instead.
            Iterable<Schema> schemas = getCandidateSchemasUsedByDataset(targetDataSet, aResponse) ;
            parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS, schemas) ;
            parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE) ;
          }
          else
          {
            // Inter-home mode
            classNames.add(UIInputTextWizard_view_dataset_inHome.class.getName()) ;
            parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE, targetDataSpace) ;
            parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE) ;
          }          
        }
        else
        {
          targetTable = null ;
        }        
      }
    }
    else if("internal_tableRef_mode".equals(tableRefMode))
    {
      classNames.add(UIInputTextWizard_view_internalTable.class.getName()) ;
      targetTable = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceInternalTableInputText") ;
    }
    else
    {
      // Both external modes read the same external-table parameter; only the dataset and dataspace
      // handling differs below.
      targetTable = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceExternalTableInputText") ;
      // Any mode other than intra-home, including null or an unrecognised value, falls into the
      // inter-home branch.
      if("intra_home_tableRef_mode".equals(tableRefMode))
      {
        // Intra-home mode
        classNames.add(UIInputTextWizard_view_dataset.class.getName()) ;
        String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText") ;
        Iterable<Schema> schemas = getCandidateSchemasUsedByDataset(targetDataSet, aResponse) ;
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet) ;
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS, schemas) ;
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE) ;
      }
      else
      {
        // Inter-home mode      
        String targetRepository = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSpaceInputText") ;
        String targetDataSet = builder.getOptionalRequestParameterValue("ajaxWizardParamSourceDataSetInputText") ;
        classNames.add(UIInputTextWizard_view_dataset_inHome.class.getName()) ;
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE, targetRepository) ;
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATASET, targetDataSet) ;
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE) ;
      }
    }
    
    Adaptation currentDataModel = aResponse.getCurrentDataSet() ;
    
    // The current dataset is wrapped as a read-only model before it is handed to the wizards.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATAMODEL, DmpFactory.newModelForRead(currentDataModel)) ;
    // May be null, either from an absent request parameter or from an external reference without
    // table details.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, targetTable) ;
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder) ;
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository()) ;
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getSession().getDisplayPolicy()) ;

    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText) ;                
  }
}
