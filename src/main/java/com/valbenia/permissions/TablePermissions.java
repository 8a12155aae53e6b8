package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;

/**
 * Provides permissions for a table.<br/>
 * <br/>
 * {@link TablePermissions} gives access rights on an entire table.
 * In particular:
 * <ul>
 * <li>it provides a table content access permission and action permissions</li>
 * <li>it provides node permissions for nodes of the table schema</li>
 * <li>it provides {@link RecordPermissions} for the table records</li>
 * </ul>
 */
@EBXAddonAPI
public interface TablePermissions
{
  /**
   * Gives access permission for the current table.
   *
   * @return the access permission.
   */
  public AccessPermission access();


  /**
   * Provides the {@link ActionPermission} for an action on the current table.
   *
   * @param action an {@link Action} on the table.
   *
   * @return the {@link ActionPermission}.
   */
  public ActionPermission getActionPermission(Action action);


  /**
   * Provides the {@link AccessPermission} for a node on the table.
   *
   * @param schemaNode a {@link SchemaNode} of the table.
   *
   * @return the {@link AccessPermission}.
   */
  public AccessPermission getNodePermission(SchemaNode schemaNode);


  /**
   * Provides the {@link RecordPermissions} for a record of the current table.
   *
   * @param adaptation a record adaptation.
   *
   * @return the {@link RecordPermissions} for the record.
   */
  public RecordPermissions getRecordPermissions(Adaptation adaptation);


  /**
   * Returns the dataset permissions associated with the current table.
   *
   * @return the {@link DatasetPermissions}.
   */
  public DatasetPermissions getDatasetPermissions();


  /**
   * Represents the main actions that may be restricted on a table.
   *
   * @see TablePermissions#getActionPermission(com.valbenia.permissions.TablePermissions.Action)
   */
  @EBXAddonAPI
  public enum Action
  {
    /**
     * Denote creation of a record inside the current (container) table.
     */

    CREATE_RECORD,

    /**
     * Denote overwriting a record.
     */

    OVERWRITE,

    /**
     * Denote occulting a record of the current (container) table.
     */

    OCCULT,

    /**
     * Suppression of a record in the current table.
     *
     */
    DELETE,

    /**
     * Record duplication.
     *
     */
    DUPLICATE

  }

}
