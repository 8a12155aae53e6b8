package com.valbenia.dataset.extensions;

import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Step;

/**
 * Defines the interface to implement to define a dataset extension and its data model modifier.
 * 
 * @see DatasetExtensionBuilderContext
 * @see DatasetExtensionActivationContext
 *
 */
@EBXAddonAPI
public interface DatasetExtensionBuilder
{

  /**
   * Returns the name of the dataset extension. The name is used as the name of the root node of the dataset extension
   * data model.
   * 
   * @return the extension name. Cannot be <code>null</code>.
   */
  public Step getExtensionName();
  
  /**
   * Returns the label of the dataset extension to be used in the EBX UI.
   * <p>
   * This label is used to display the extension as an entry of the Data model view.
   * 
   * @return The label of the domain.
   */
  public UserMessage getExtensionLabel();

  /**
   * Returns the description of the dataset extension to be used in the EBX UI.
   * <p>
   * This description provides additional details about the extension.
   * 
   * @return The description of the domain.
   */
  public UserMessage getExtensionDescription();
  
  /**
   * Defines metadata (groups, fields...) in the metadata group of a table.
   */
  public void defineInTableMetadataGroup(TableMetadataGroupDefinitionContext aContext);
  
  /**
   * Defines the extension root node.
   * <p>
   * This method is called by the framework. The implementation shall expose the definition of the group and fields that
   * constitute the extension at dataset level.
   *
   * @param aBuilderContext the context that is used to modify dataset extension dataset. It was created during lifetime
   *          of this builder call (do not keep the reference to the context).
   */
  public void defineInExtensionDataset(DatasetExtensionBuilderForDatasetContext aBuilderContext);
  
  /**
   * Defines the extension table node.
   * <p>
   * This method is called by the framework for each table of the functional dataset. The implementation shall expose the
   * definition of the group and fields that constitute the extension records associated with that table.
   *
   * @param aBuilderContext the context that is used to modify dataset extension dataset. It was created during lifetime
   *          of this builder call (do not keep the reference to the context).
   */
  public void defineForTableInExtensionDataset(DatasetExtensionBuilderForTableContext aBuilderContext);

  /**
   * Defines if the extension must be activated for the specified context.
   *
   * @param aBuilderContext the context that is used to access the functional dataset. 
   * 
   * @return <code>true</code> if the extension must be activated.
   */
  public boolean isDatasetExtensionActivatedFor(DatasetExtensionActivationContext aBuilderContext);
  
  /**
   * Define advanced features for the specified data model created by {@link #defineForTableInExtensionDataset(DatasetExtensionBuilderForTableContext)}.
   * This callback is called once per table.
   */
  public void defineAdvancedFeaturesForTableInExtensionDataset(DatasetExtensionContextForTable aContext);

  /**
   * Defines advanced features, like the finder fields.
   * <p>
   * Does nothing by default.
   * 
   * @param aContext
   *          the context that is used to define the advanced features.
   */
  public default void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
  {
  }

}
