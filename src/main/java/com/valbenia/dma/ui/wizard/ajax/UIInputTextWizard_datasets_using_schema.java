/*
 * Lists the datasets that use one given schema as label/value pairs for a list input whose
 * selection replaces the field text. init must run first; it requires a display policy and a
 * repository and reads an optional schema name. getNomenclature finds that schema among those used
 * in the repository's dependency registry, checks it, and turns each dataset using it in an open
 * dataspace into an item. Items use the dataset name as value and are sorted by label.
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
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.ui.UIInputTextWizard;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/*
 * -- Parameters. 
 * SCHEMA_NAME = the schema whose datasets are listed; nothing is listed without it
 */
public final class UIInputTextWizard_datasets_using_schema extends UIInputTextWizard{  
  private CfRepository repository;
  private DisplayPolicy displayPolicy;
  /**
   * Optional; when null getNomenclature returns null instead of an empty list.
   */
  private SchemaName schemaName;
  @Override
  public void init(WizardParametersMap parameters)
  {
    this.displayPolicy=(DisplayPolicy) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy==null)
      throw new IllegalArgumentException("The displayPolicy is required for the wizard \"dataSpaceContent\".");    
    this.repository=(CfRepository)parameters.getParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY);
    if (this.repository==null)
      throw new IllegalArgumentException("The repository is required for the wizard \"dataSpaceContent\".");
    // No null check here, unlike the display policy and repository.
    this.schemaName=(SchemaName)parameters.getParameterValue(UIInputTextWizard.WizardParameterName.SCHEMA_NAME);
  }
  
  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.LIST;
  }

  @Override
  public InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }
  
  @Override
  public UserMessage getLabel(){
    return CoreMessages.get_Wizard_DataSet_Label();
  }
  
  @Override
  public Nomenclature<String> getNomenclature()
  {
    // Callers must handle a null result when no schema name was given.
    if(this.schemaName==null)
      return null;
    Nomenclature<String> nomenclature = new Nomenclature<>();
    CfCacheDependenciesRegistry dregistry = this.repository.getDependenciesRegistry();
    
    Iterable<SchemaName> usedSchemas = dregistry.getUsedSchemas();
    Iterator<SchemaName> iterator = usedSchemas.iterator();
    
    while(iterator.hasNext()){
      SchemaName currentSchema = iterator.next();
      // Only registry entries matching the requested schema go on, and nothing goes on when the
      // requested schema is reserved.
      if(!currentSchema.isSameAs(this.schemaName)||this.schemaName.isReserved())
        continue;
      Schema schema = currentSchema.resolve(this.repository);
      // Schemas with errors, or built-in models depending on a reserved home, yield no items.
      if(schema.hasErrors())
        continue;
      SchemaExtensionsForAdvancedIntegration extension = schema.getExtensionsForBuiltInDataModel();
      if(extension!=null&&extension.isDependentOnReservedHome())
        continue;
      // Datasets are fetched by the requested name, not by the matched registry entry.
      Iterable<CfDatasetKey> datasetsUsingSchema = dregistry.getDatasetsUsingSchema(this.schemaName);
      
      Iterator<CfDatasetKey> iterator2 = datasetsUsingSchema.iterator();
      // Created again for each matching entry, so a dataset name appears once per matching entry.
      Set<AdaptationReference> displayedDatasets = new  HashSet<AdaptationReference>();
      while(iterator2.hasNext()){
        CfDatasetKey datasetKey= iterator2.next();
        if(displayedDatasets.contains(datasetKey.getDatasetName()))
          continue;
        
        DspDataspace dataspace = this.getRepository().lookupHome(datasetKey.getDataspaceKey());
        // Only the dataspace's presence and openness are checked before the dataset lookup.
        if(dataspace==null||!dataspace.isOpen())
          continue;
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
        
        // The value is the bare dataset name.
        nomenclature.addItemValue(datasetName,itemLabel);
        displayedDatasets.add(datasetKey.getDatasetName());
        
      }
    }
    
    // When no dataset qualifies the list is empty, not null.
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
