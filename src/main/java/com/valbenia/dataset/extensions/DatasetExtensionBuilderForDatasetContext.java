package com.valbenia.dataset.extensions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.modifier.DataModelField;
import com.valbenia.schema.modifier.DataModelGroup;

/**
 * Context interface that is used by the {@link DatasetExtensionBuilder} to expose the extension data model.
 * <br>The builder context permits manipulation of the extension content.
 *
 * @see DatasetExtensionBuilder
 */
@EBXAddonAPI
public interface DatasetExtensionBuilderForDatasetContext extends DatasetExtensionBuilderContext
{
  /**
   * Returns the root node of the functional dataset's data model, not of the extension. Nodes from
   * createGroup and createField are only created; they join the extension content once addGroup or
   * addField is called.
   */
  public SchemaNode getDatasetRootNode();
  
  /**
   * Creates a new node of type <code>GROUP</code>.
   * <br>
   * 
   * @param name the name of the node.
   *
   * @return the node.
   */
  public DataModelGroup createGroup(Step name);
  
  /**
   * Adds the given node to the content of the extension.
   * 
   * @param group a node of type <code>GROUP</code>.
   */
  public void addGroup(DataModelGroup group);
  
  /**
   * Creates a new node of type <code>FIELD</code>.
   * <br>
   * 
   * @param name the name of the node.
   * @param type a top level complex node or a simple node type, for example :
   *          <code>SchemaTypeName.XS_STRING</code>
   *
   * @return the node.
   */
  public DataModelField createField(Step name, SchemaTypeName type);
  
  /**
   * Adds the given node to the content of the extension.
   * 
   * @param field a node of type <code>FIELD</code>.
   */
  public void addField(DataModelField field);
}
