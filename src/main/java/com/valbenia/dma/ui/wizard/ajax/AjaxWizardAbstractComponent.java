package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfCacheDependenciesRegistry;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.core.ui.AbstractDataModelStructureContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * Provides a parent class for all of the Ajax renderer used in DMA wizards.<br/>
 * 
 * Ajax wizards are implemented by the AjaxWizard_xxx classes which implement {@link #displayWizard(UIAjaxContext, UIBuilder, String)}.
 * 
 */
@EBXReflection
public abstract class AjaxWizardAbstractComponent extends UIAjaxComponent {

    /**
     * The input field id which specifies the internal table selected (in a record context), to compute the relative path<br/>
     * Can be empty, in this case, the entry node is the data model.<br/>
     * Can be an invalid path (not including a table), the entry node is very likely the data model too.<br/>
     * 
     */
    public final static String SOURCE_INTERNAL_TABLE_INPUT_FIELD      = "ajaxWizardParamSourceInternalTableInputText";
    /**
     * Holds the same field id as SOURCE_INTERNAL_TABLE_INPUT_FIELD, so both constants name one
     * request parameter.
     */
    public final static String SOURCE_TABLE_INPUT_FIELD      = "ajaxWizardParamSourceInternalTableInputText";
    
    /**
     * The input field id which specifies the data-space whose data-set are retrieved through wizard
     * 
     */
    public final static String SOURCE_DATASPACE_INPUT_FIELD      = "ajaxWizardParamSourceDataSpaceInputText";
    
    /**
     * The input field id with current data-set, whose 'used schema definition' is retrieved
     * 
     */
    public final static String SOURCE_DATASET_INPUT_FIELD      = "ajaxWizardParamSourceDataSetInputText";
    
    /**
     * The input field id with current selected external table
     * 
     */
    public final static String SOURCE_EXTERNAL_TABLE_INPUT_FIELD      = "ajaxWizardParamSourceExternalTableInputText";
    
    /**
     * The input field id with current external table reference mode
     * 
     */
    public final static String TABLEREF_MODE_INPUT_FIELD      = "ajaxWizardParamTableRefModeInputText";
    

    /**
     * The input field id with a node path.
     */
    public final static String NODE_PATH = "ajaxWizardParamNodePath";
    
    /**
     * The input field id which specifies the 'publication name' for the schema computed by the wizard
     * 
     */
    public final static String SCHEMA_PULICATIONNAME_INPUT_FIELD      = "ajaxWizardParamSourceSchemaPublicationNameInputText";

    /**
     * The input field id which specifies the 'module name' for the schema computed by the wizard
     * 
     */
    public final static String SCHEMA_MODULE_INPUT_FIELD      = "ajaxWizardParamSourceSchemaModuleNameInputText";

    /**
     * The input field id which specifies the 'path in module' for the schema computed by the wizard
     * 
     */
    public final static String SCHEMA_PATHINMODULE_INPUT_FIELD      = "ajaxWizardParamSourceSchemaPathInModuleInputText";


    /**
     * The input field id which specifies the 'schemaType' for the schema computed by the wizard
     * 
     */
    public final static String SCHEMA_TYPE      = "schemaType";


    /**
     * anInputTextId is the value of the optional "ajaxWizardParamTargetInputText" request
     * parameter and may be null; subclasses hand it on as the target field id.
     */
    protected abstract void displayWizard(final UIAjaxContext aResponse, final UIBuilder _builder, String anInputTextId);

    /**
     * Final so every wizard shares one entry point; subclasses only supply displayWizard.
     */
    @Override
    public final void doAjaxResponse(UIAjaxContext aResponse) {
      UIBuilder _builder = UIAjaxBridge.getBuilder(aResponse);

      // Optional parameter: null when the request does not send it, and it is passed on unchecked.
      String sourceInputText = aResponse.getOptionalRequestParameterValue("ajaxWizardParamTargetInputText");
      displayWizard(aResponse, _builder,  sourceInputText);

    }

    /**
     * Returns all of the schema used by the data-sets named 'aDatasetName'<br/>
     * 
     * The schema must be:
     * <ul>
     * <li> not reserved</li>
     * <li> valid</li>
     * <li> not dependent on the reserved home</li>
     * <li> used by a data-set in the repository</li>
     * </ul>
     * 
     * @return an empty collection if no schema found, the data-set name is empty or there is no current data-set
     */
    final protected Iterable<Schema> getCandidateSchemasUsedByDataset(final String aDatasetName, final UIAjaxContext aResponse) {
      // Early exits return this list as is; only the normal path wraps it unmodifiable.
      List<Schema> candidateSchemas = new ArrayList<Schema>();
      
      if(StringUtils.isEmpty(aDatasetName))
        return candidateSchemas;
      
      final Adaptation currentDatamodel = aResponse.getCurrentDataSet();
      // Without a current dataset there is no repository to scan.
      if(currentDatamodel==null)
        return candidateSchemas; // Not a dataset context

      // The repository comes from the current dataset's home, so the scan covers every schema used
      // in that repository, not only the current dataset's.
      final CfRepository repository = AdaptationBridge.toCfContent(currentDatamodel).getHome().getRepository();
      CfCacheDependenciesRegistry dregistry = repository.getDependenciesRegistry();

      // Retrieve all of the schema used across the repository. 
      final Iterable<SchemaName> usedSchemas = dregistry.getUsedSchemas();
      // The label lets a match jump to the next schema, so each schema is added at most once even
      // when several datasets share the name.
      schemaloop:
      for(SchemaName schemaName : usedSchemas){
        // Reserved names are skipped before resolve, so they are never resolved.
        if(schemaName.isReserved())
          continue;

        // Resolve the schema
        final Schema schema = schemaName.resolve(repository);

        // Skip if invalid
        if(schema.getSchemaCompiler().hasErrors())
          continue;

        // Skip schemas dependent on the reserved home
        final SchemaExtensionsForAdvancedIntegration extension = schema.getExtensionsForBuiltInDataModel();
        // A schema without built-in extensions is kept; it is skipped only when extensions exist
        // and depend on the reserved home.
        if(extension!=null
            && extension.isDependentOnReservedHome())
          continue;

        // Retrieve all the data-set for the schema. 
        final Iterable<CfDatasetKey> datasetsUsingSchema = dregistry.getDatasetsUsingSchema(schemaName);
        // check if the data-set matching 'aDatasetName'
        for(CfDatasetKey datasetKey : datasetsUsingSchema){
          // Exact, case-sensitive match on the dataset name alone, so same-named datasets in
          // different dataspaces all select their schema.
          if(datasetKey.getDatasetName().getStringName().equals(aDatasetName)){
            candidateSchemas.add(schema);

            // no need to continue once the data-set is found
            continue schemaloop;
          }

        }

      }

      // Callers get a read-only view and cannot add or remove schemas.
      return Collections.unmodifiableCollection(candidateSchemas);
    }
    
    /**
     * Get either the current record' entity or its parent entity if any ...
    * @param  aResponse A UI response.
     * @return the retrieved entity or null
     */
    protected final DntEntity getCurrentOrParentEntity(UIAjaxContext aResponse){
      
      Adaptation currentRecord = aResponse.getCurrentRecord();
      // With no current record, the parent record from the data model structure context is used
      // instead.
      if(currentRecord == null){
        
        UIBuilder _builder = UIAjaxBridge.getBuilder(aResponse);
        final AbstractDataModelStructureContext abstractDataModelStructureContext = _builder.getManagerContext().getAbstractDataModelContext().getDataModelStructureContext();
        currentRecord = abstractDataModelStructureContext.getParentRecord();  
        
         
      }        
      // currentRecord can still be null here when there is also no parent record; the method then
      // returns whatever the helper yields, null per the contract.
      return DntHelper.getRecordEntity(currentRecord);

    
  }

    /**
     * Low level method to return an instance of {@link DmpModel}.
     * Because of protected access level, this method is to be called by sub-classes of this abstract class
     * 
     */
    protected final DmpModel getModel(UIAjaxContext aResponse) {
      // Depends on a current dataset; the model is built from it on each call.
      return DmpFactory.newModelForRead(aResponse.getCurrentDataSet());
    }

}
