package com.valbenia.dataset.extensions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.modifier.DataModelField;
import com.valbenia.schema.modifier.DataModelGroup;

/**
 * Context interface that is used by the {@link DatasetExtensionBuilder} to define metadata of a table.
 * <br>The builder context permits to manipulate the metadata group content.
 *
 * @see DatasetExtensionBuilder
 */
@EBXAddonAPI
public interface TableMetadataGroupDefinitionContext
{
  /**
   * Path of the table whose metadata group is being defined. Nodes from createGroup or createField
   * appear in that group only after addMetadataGroup or addMetadataField.
   */
  public Path getTablePath();
  
  /**
   * Creates a child group in the metadata group node of the table current record.
   * 
   * @param aGroupName name of the group
   * @return a new {@link DataModelGroup}.
   */
  public DataModelGroup createGroup(Step aGroupName);
  
  /**
   * Creates a child field in the metadata group node of the table current record.
   * 
   * @param aFieldName name of the field
   * @param aType type of the field
   * @return a new {@link DataModelField}.
   */
  public DataModelField createField(Step aFieldName, SchemaTypeName aType);
  
  /**
   * Adds a field in the metadata group node of the table current record.
   * 
   * @param field a field defined using {@link #createField(Step, SchemaTypeName)}.
   */
  public void addMetadataField(DataModelField field);

  /**
   * Adds a group in the metadata group node of the table current record.
   * 
   * @param group a group defined using {@link #createGroup(Step)}.
   */
  public void addMetadataGroup(DataModelGroup group);
}
