package com.valbenia.schema.modifier;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.dynamic.BeanFacetTableRef;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.ui.UITableFilter;

/**
 * Interface defining modification context. This is dedicated to modifications that are done on a
 * node of a data model.
 */
@EBXAddonAPI
public interface ModificationContextOnDataModelNode extends DataModelModificationContext {

  /**
   * Returns the path of the current node.
   * 
   * @return the path
   */
  public Path getNodePath();

  /**
   * Adds a Constraint on the Model Node
   * 
   * @param constraint the constraint to be added
   */
  void addConstraint(Constraint<?> constraint);

  /**
   * Adds a Constraint on the Model Node
   * 
   * @param c the constraint to be added
   */
  void addConstraintOnTable(ConstraintOnTable c);

  /**
   * Creates a facet table ref, on the current table
   * 
   * 
   * @param path The path (in the current table) of the field which will hold the non transactional
   *          table reference. Must not be <code>null</code>.
   * @param descriptor a reference to the adaptation that will store the list of available non
   *          transactional and non removal values. Must not be <code>null</code>.
   * @param foreignKeyIndex Optional foreign key index to be used to ensure the referential
   *          integrity or <code>null</code>.
   * 
   * @return The facet table ref.
   */
  public BeanFacetTableRef createFacetTableRef(Path path, AdaptationReference descriptor,
      BranchKey foreignKeyIndex);

  /**
   * Adds a facet table ref, on the current table
   * 
   * @param ftr the facet table ref to add to this table
   */
  public void addFacetTableRef(BeanFacetTableRef ftr);

  /**
   * Adds the given table trigger to the parent schema node.
   * 
   * @param tableTrigger
   *          The table trigger to add.
   */
  public void addTableTrigger(TableTrigger tableTrigger);

  /**
   * register a instance <code>Trigger</code> on the current node.  
   * It is not allowed to register <code>Trigger</code>s in reference nodes  
   * @param trigger the trigger to be installed
   */
  void addInstanceTrigger(InstanceTrigger trigger);

  /**
   * Adds a UI table filter
   * 
   * @param filter the table filter to be added
   */
  public void addUITableFilter(UITableFilter filter);

  /**
   * Adds a child to a group
   * 
   * @param name the name of the new child
   * @param type the type of the new child
   * @param isMultiple is the node a multiple one ?
   * @param isMandatory is the node a mandatory one ?
   */
  public void addChild(Step name, SchemaTypeName type, boolean isMultiple, boolean isMandatory);

  /**
   * Add uniqueness constraint to a table.
   * 
   * @param pathsInTable
   *          The list of paths (in a table) which will be concerned by the unicity constraint. Must
   *          not be <code>null</code>. A schema path must exist for each path passed as argument.
   *          Each associated node must be a simple node, must not be multiple and must not be
   *          editable at relative index greater than or equal to zero.
   */
  public void addUniquenessConstraint(Path... pathsInTable);

  /**
   * Creates a field to explicitly add it to the parent group
   * 
   * @param name The name of the node into the group. Must be a valid schema path step. It must not
   *          be null.
   * @param type The key that identifies the facet. Must not be <code>null</code>.
   * @return the created field
   */
  public DataModelField createField(Step name, SchemaTypeName type);

  /**
   * Adds a field
   * 
   * @param field the field to be added
   */
  public void addChild(DataModelField field);

  /**
   * Creates a group to explicitly add it to the parent group
   * 
   * @param name The name of the node into the group. Must be a valid schema path step. It must not
   *          be null.
   * @return the created group
   */
  public DataModelGroup createGroup(Step name);

  /**
   * Adds a group
   * 
   * @param group the group to be added
   */
  public void addChild(DataModelGroup group);

  /**
   * Returns <code>true</code> if the current node is a table node
   * 
   * @return <code>true</code> if the current node is a table node
   */
  public boolean isTableNode();

}
