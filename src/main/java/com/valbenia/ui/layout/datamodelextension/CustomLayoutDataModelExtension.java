package com.valbenia.ui.layout.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionKeyBridge;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;
import com.valbenia.tools.StreamUtils;
import com.valbenia.ui.layout.LayoutResolver;
import com.valbenia.ui.layout.definition.LayoutDefinition;
import com.valbenia.ui.layout.persist.ComponentLoadSaveHelper;
import com.valbenia.ui.layout.persist.LayoutDefinitionPaths;
import com.valbenia.ui.layout.persist.LayoutLoadSaveHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of the custom layout datamodelextension
 * 
 */
@EBXInternalAPI
public final class CustomLayoutDataModelExtension
                  implements DataModelExtension
{
  /**
   * DataModelExtension KEY
   */
  static final DataModelExtensionKey KEY = DataModelExtensionKeyBridge.forBuiltInName("customLayout");
    
  /**
   * Obtain an instance of a CustomLayoutDataModelExtension corresponding 
   * to the given schema 
   * @param aSchema Schema
   * @return CustomLayoutDataModelExtension
   */
  public static CustomLayoutDataModelExtension getInstance(Schema aSchema)
  {
    // The cast assumes the extension registered under KEY is this class. A null result is handled
    // in getLayoutForTable.
    return (CustomLayoutDataModelExtension) aSchema.getDataModelExtension(KEY);
  }

  /**
   * Obtain the layout for the table node passed as argument
   * @param aTableNode TNode
   * @return LayoutDefinition
   */
  public static LayoutDefinition getLayoutForTable(TNode aTableNode)
  {
    CustomLayoutDataModelExtension extension = getInstance(aTableNode.getSchema());
    if (extension == null)
    {
      return null;
    }
    // The lookup key is the table's path in the adaptation. It must format to the same string
    // stored as tablePath in the default layouts table.
    return extension.getLayoutForTable(aTableNode.getPathInAdaptation());
  }
  
  private final DataModel dataModel;
  private final Adaptation metadata;
  /**
   * Both maps are filled only in initialize and read afterwards. layouts is keyed by formatted
   * table path, components by component name.
   */
  private final Map<String, LayoutDefinition> layouts = new HashMap<String, LayoutDefinition>();
  private final Map<String, LayoutDefinition> components = new HashMap<String, LayoutDefinition>();

  /**
   * Create an instance of CustomLayoutDataModelExtension 
   * @param dataModel DataModel
   * @param metadata Adaptation
   */
  public CustomLayoutDataModelExtension(DataModel dataModel, Adaptation metadata)
  {
    super();
    this.dataModel = dataModel;
    this.metadata = metadata;
  }
  
  public void initialize(NewDataModelExtensionContext aContext)
  {
    // If component names repeat, the later component replaces the earlier one.
    ComponentLoadSaveHelper.streamComponents(
                              metadata, 
                              null)
     .forEach(component -> components.put(component.getName(), component));

    AdaptationTable defaultLayoutsTable = this.metadata.getTable(LayoutDefinitionPaths._Root_DefaultLayouts.getPathInSchema());
    // Every row of the default layouts table is read. Each row maps one table path to one layout
    // name.
    RequestResult defaultLayouts = defaultLayoutsTable.createRequest().execute();
    StreamUtils.of(defaultLayouts)
      .forEach(this::initDefaultLayout);
  }
  
  private void initDefaultLayout(Adaptation adaptation)
  {
    String tablePath = adaptation.getString(LayoutDefinitionPaths._Root_DefaultLayouts._Root_DefaultLayouts_TablePath);
    String layoutName = adaptation.getString(LayoutDefinitionPaths._Root_DefaultLayouts._Root_DefaultLayouts_Layout);
    LayoutDefinition defaultLayout = LayoutLoadSaveHelper.loadLayout(
                                            this.metadata,
                                            layoutName);
    // A layout that fails to load is skipped, so that table gets no default layout and
    // getLayoutForTable returns null. If a table path repeats, the last loaded row wins.
    if (defaultLayout != null)
    {
      layouts.put(tablePath, defaultLayout);
    }
  }

  /**
   * Get the layout associated with the table path passed as argument
   * @param aTablePath Path
   * @return LayoutDefinition
   */
  public LayoutDefinition getLayoutForTable(Path aTablePath)
  {
    // The path is formatted here to match the string keys stored by initDefaultLayout.
    return this.layouts.get(aTablePath.format());
  }
  
  /**
   * Obtain the DataModel
   * @return DataModel
   */
  public DataModel getDataModel()
  {
    return this.dataModel;
  }
  
  /**
   * Obtain the layout metadata dataset.
   * @return An Adaptation
   */
  public Adaptation getMetadata() {
    return metadata;
  }

  /**
   * Get a LayoutResolver to resolve
   *         custom layouts defined in the data model extension dataset
   * @return LayoutResolver
   */
  public LayoutResolver getLayoutResolver()
  {   
    // A new resolver is built on each call. All of them read the shared components map filled at
    // initialize.
    return new LayoutResolver() {

            @Override
            protected LayoutDefinition loadCustomLayoutDefinition(String key) {
              // An unknown key returns null.
              return CustomLayoutDataModelExtension.this.components.get(key);
            }
    };
  }
}
