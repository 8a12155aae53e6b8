package com.valbenia.dataset.extensions;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Step;
import com.valbenia.schema.modifier.DataModelTable;

/**
 * Context interface that is used by the {@link DatasetExtensionBuilder} to expose the extension data model.
 * <br>The builder context permits to manipulate the extension content.
 *
 * @see DatasetExtensionBuilder
 */
@EBXAddonAPI
public interface DatasetExtensionBuilderContext
{
  /**
   * <br>Returns the reference of the functional dataset.
   * 
   * @return a reference to the functional dataset of this extension.
   */
  public AdaptationReference getFunctionalDatasetReference();
  
  /**
   * Creates a new node of type <code>TABLE</code>.
   * <br>
   * 
   * @param name the name of the node.
   *
   * @return the node.
   */
  public DataModelTable createTable(Step name);
  
  /**
   * Adds the given node to the content of the extension dataset.
   * 
   * @param table a node of type <code>TABLE</code>.
   */
  public void addTable(DataModelTable table);
}
