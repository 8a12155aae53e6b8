package com.valbenia.schema.modifier;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;

import java.util.List;

/**
 * A {@link DataModelGroup} is in charge of the description of a group in a global data model.
 */
@EBXAddonAPI
public interface DataModelGroup extends DataModelElement {
  /**
   * Builds and adds a new field into the group. The type of the field is inherited from the
   * facetName.
   * 
   * @param aName The returned field name.
   * @param aFacetName The key that identifies the wanted facet. Must not be <code>null</code>.
   * 
   * @return the created Field
   */
  DataModelField createField(Step aName, SchemaTypeName aFacetName);

  /**
   * Builds and adds a new group into the group.
   * 
   * @param aName The returned group name.
   * 
   * @return the created group.
   */
  DataModelGroup createGroup(Step aName);

  /**
   * Builds and adds a new table into the group.
   * 
   * @param aName The returned table name. Must not be <code>null</code>.
   * 
   * @return the created table.
   */
  DataModelTable createTable(Step aName);

  /*
   * Adds a child node to the current Group.
   * 
   * @param aChildNodeSchema The child node schema to add.
   */
  void addChild(DataModelElement aChildNodeSchema);

  /**
   * return the children of the current Group.
   * 
   * @return The list of children (Group of Table)
   */
  List<DataModelElement> getChildren();
}
