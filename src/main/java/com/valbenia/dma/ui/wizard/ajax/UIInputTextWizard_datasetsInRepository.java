/*
 * Lists the datasets of the repository as label/value pairs for a list input whose selection
 * replaces the field text. init must run first and requires a display policy and a repository.
 * getNomenclature walks the schemas known to the repository's dependency registry, then the
 * datasets using each one, and skips reserved, broken and unavailable ones. Each kept dataset
 * becomes an item whose value is its name, and the list is sorted by label.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCacheDependenciesRegistry;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.ui.UIInputTextWizard;

import java.util.HashSet;
import java.util.Set;

/*
 * -- Parameters. 
 *  DATASET = [not used]
 */
public final class UIInputTextWizard_datasetsInRepository extends UIInputTextWizard{  
  /**
   * Set by init, never null afterwards, since init throws when it is missing.
   */
  private CfRepository repository;
  private DisplayPolicy displayPolicy;
  @Override
  public void init(WizardParametersMap parameters)
  {
    // Both checks throw IllegalArgumentException, so a wizard missing either parameter fails in
    // init rather than later.
    this.displayPolicy=(DisplayPolicy) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy==null)
      throw new IllegalArgumentException("The displayPolicy is required for the wizard \"dataSpaceContent\".");    
    this.repository=(CfRepository)parameters.getParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY);
    if (this.repository==null)
      throw new IllegalArgumentException("The repository is required for the wizard \"dataSpaceContent\".");
  }
  
  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.LIST;
  }

  @Override
  public InsertionMode getInsertionMode()
  {
    // The chosen dataset name replaces the whole field content.
    return InsertionMode.REPLACE;
  }
  
  @Override
  public UserMessage getLabel(){
    return CoreMessages.get_Wizard_DataSet_Label();
  }
  
  @Override
  public Nomenclature<String> getNomenclature()
  {
    Nomenclature<String> nomenclature = new Nomenclature<>();
    // The dependency registry supplies both the used schemas and, per schema, the datasets using
    // it.
    CfCacheDependenciesRegistry dependenciesRegistry = this.repository.getDependenciesRegistry();
    
    Iterable<SchemaName> schemas = dependenciesRegistry.getUsedSchemas();
    for (SchemaName schemaName : schemas)
    {
      // Skips reserved schemas, schemas whose compiler reports errors, and built-in models that
      // depend on a reserved home.
      if(schemaName.isReserved())
        continue;
      Schema schema = schemaName.resolve(this.repository);
      if(schema.getSchemaCompiler().hasErrors())
        continue;
      SchemaExtensionsForAdvancedIntegration extension = schema.getExtensionsForBuiltInDataModel();
      if(extension!=null&&extension.isDependentOnReservedHome())
        continue;
      Iterable<CfDatasetKey> datasetsUsingSchema = dependenciesRegistry.getDatasetsUsingSchema(schemaName);
      
      // Created again for each schema, so a name is deduplicated only among the datasets of one
      // schema.
      Set<AdaptationReference> displayedDatasets = new  HashSet<AdaptationReference>();
      for (CfDatasetKey datasetKey : datasetsUsingSchema)
      {
        
        if(displayedDatasets.contains(datasetKey.getDatasetName()))
          continue;
        DspDataspace dataspace = this.getRepository().lookupHome(datasetKey.getDataspaceKey());
        // A dataset is listed only when its dataspace exists, is open, is not used by validation,
        // and is neither a DMA home nor a reserved branch.
        if(dataspace==null||!dataspace.isOpen()||dataspace.isUsedByValidation()||DmaHomeSpec.isDMAHome(dataspace)||HomeSpecs.SINGLETON.isReservedBranch(dataspace))
          continue;
        // Keys whose dataset cannot be found in the dataspace are skipped.
        DstDataset instance = dataspace.lookupDataset(false,datasetKey.getDatasetName());
        if(instance==null)
          continue;
        String datasetName = datasetKey.getDatasetName().getStringName();
        // Label is the dataset name with the schema name in brackets, e.g. "sales (S)"; a
        // documented label L gives "L - sales (S)".
        String itemLabel=datasetName+" ("+schema.getCanonicalUniqueName()+")";
        LabelDescription documentation = instance.getDocumentation();
        if(documentation!=null)
        {
          UserMessage labelAsUserMessage = documentation.getLabelAsUserMessage();
          if(labelAsUserMessage!=null)
          {
            String label = this.displayPolicy.formatUserMessage(labelAsUserMessage);
            if(!StringUtils.isEmpty(label))
              itemLabel = label+" - "+itemLabel;
          }
        }
        
        // The value is the bare dataset name, so two schemas with the same dataset name give two
        // items with one value.
        nomenclature.addItemValue(datasetName,itemLabel);
        displayedDatasets.add(datasetKey.getDatasetName());

      }
            
    }
    // Sorting happens once after all schemas, so the order follows labels, not the registry order.
    nomenclature.sortByLabel();
    return nomenclature;
    
  }


  CfRepository getRepository() {
    return this.repository;
  }
  DisplayPolicy getDisplayPolicy() {
    return this.displayPolicy;
  }
  /**
   * Returns the same fixed script on every call; it assigns the selected option's label as a
   * value.
   */
  @Override
  public String getAdditionalJSActionForList()
  {
    StringBuilder jsAction = new StringBuilder();
    jsAction.append("document.getElementById().value = this.options[this.selectedIndex].label;");
    return jsAction.toString();
  }


}
