package com.valbenia.schema.modifier;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaJavaBeanSpecification;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;

import java.util.List;

/**
 * A {@link DataModelTable} is in charge of the description of a table in a global data model.
 */
@EBXAddonAPI
public interface DataModelTable extends DataModelElement {
  
  /**
   * The key fields are passed as paths of fields within a table row, in one list. The node rules
   * spelled out for addUniquenessConstraint below are documented only for that method, so nothing
   * here states them for key fields. Unlike that method, this one takes a List rather than
   * varargs.
   */
  void setPrimaryKeyFields(List<Path> fieldsInRow);

  /**
   * Adds a new uniqueness constraint to this table.
   * <p />
   * A uniqueness constraint is a group of fields for which each combination of input values must be
   * unique. In technical terms, a schema path must exist for each field passed as argument. Each
   * associated node must be a simple node, must not be multiple and must not be editable at
   * relative index greater than or equal to zero.
   * <p />
   * It is possible to declare several uniqueness constraints. They must be all valid at write, regardless
   * of activation status.
   * <p />
   * At least one field path must be provided. The order of the field paths is used only for later access
   * to the list of uniqueness constraints.
   * <p>
   * Ignores spaces isn't managed in a string field, hence unique definition on string field don't ignore spaces.
   *
   * @param fields schema nodes
   */
  public void addUniquenessConstraint(Path... fields);

  /**
   * Sets schema and view definition, according to the specified jumble specification.
   * 
   * @param aBeanSpecification The bean specification to set. Must not be <code>null</code>.
   * 
   */
  void setRecordForm(SchemaJavaBeanSpecification aBeanSpecification);

  /**
   * Builds a new field inserted at the end of the group.
   * 
   * @param aName The name of the node into the group. Must be a valid schema path step. It must not
   *          be null.
   * @param aFacetName The key that identifies the facet. Must not be <code>null</code>.
   * 
   */
  DataModelField createField(Step aName, SchemaTypeName aFacetName);

  /**
   * Builds a new group inserted at the end of the group.
   * 
   */
  DataModelGroup createGroup(Step aName);

  /*
   * Adds a child node to the current table.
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

  /**
   * Set the default label of the current table.
   * 
   * @param label The label
   */
  void setDefaultLabel(UserMessage label);

}
