package com.valbenia.permissions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;

/**
 * Interface to implement in the class specified in {@code Addon-Config->Permissions}'s property
 * {@code Record-Permissions-Class}.
 * 
 *
 */
@EBXAddonAPI
public interface RecordPermissions {

  /**
   * Accessor to obtain the record permission of the current user on a selected record.
   * 
   * @return An {@code AccessPermission} for a record.
   */
  public AccessPermission access();

  /**
   * Accessor to obtain the node permission of the current user on a given node and a selected
   * record.
   * 
   * @param schemaNode the Node of a schema
   * @return An {@code AccessPermission} for a node.
   */
  public AccessPermission getNodePermission(SchemaNode schemaNode);

  /**
   * Accessor to obtain an instance of the {@code TablePermissions} interface.
   * 
   * @return An instance of the {@code TablePermissions} interface.
   */
  public TablePermissions getTablePermissions();

}
