/*
 * Registers the custom layout data model extension with the modeling framework through one shared
 * instance. It reports the extension key held by CustomLayoutDataModelExtension and the layout
 * definition schema in the manager module that backs the extension dataset. It builds the
 * extension for a data model by wrapping that dataset and initializing it at once. Modeling
 * settings are created on first request and then reused.
 */
package com.valbenia.ui.layout.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;

/**
 * Custom Layout Data Model extension declaration
 * 
 */
public final class CustomLayoutDataModelExtensionDeclaration
              implements DataModelExtensionDeclaration
{
  /**
   * Singleton instance of the data model extension declaration.
   */
  public static final CustomLayoutDataModelExtensionDeclaration SINGLETON = new CustomLayoutDataModelExtensionDeclaration();
  
  /**
   * Created lazily by getModelingSettings; stays null until the first call.
   */
  private CustomLayoutModelingSettings settings;
  
  /**
   * Private so that SINGLETON is the only instance.
   */
  private CustomLayoutDataModelExtensionDeclaration()
  {
    super();
  }

  @EBXInternalAPI
  @Override
  public DataModelExtensionKey getExtensionKey()
  {
    return CustomLayoutDataModelExtension.KEY;
  }

  @Override
  public SchemaName getDataModel()
  {
    return SchemaName.forPathInModule(
                        "/WEB-INF/ebx/schemas/layoutDefinition_1.0.xsd",
                        ModuleName.MANAGER_NAME);
  }

  @Override
  public DataModelExtension newDataModelExtension(NewDataModelExtensionContext aContext)
  {
    Adaptation metadata = aContext
                            .getExtensionContent()
                            .getExtensionDataset();
    CustomLayoutDataModelExtension dataModelExtension = new CustomLayoutDataModelExtension(
                                                      aContext
                                                       .getDataModelContext()
                                                       .getDataModel(),
                                                       metadata);
    // initialize fills the component and default layout maps from the dataset before the extension
    // is returned. This lets lookups such as getLayoutForTable see populated data from the start.
    dataModelExtension.initialize(aContext);
    return dataModelExtension;
  }

  @Override
  public DataModelExtensionModelingSettings getModelingSettings()
  {
    if(settings == null)
    {
      settings = new CustomLayoutModelingSettings();
    }
    return settings;
  }
}
