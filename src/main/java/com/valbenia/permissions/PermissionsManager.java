package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.UserServiceInvocationContext;

/**
 * This is the core interface provided to obtain permissions on EBX resources.
 * 
 */
@EBXAddonAPI
public interface PermissionsManager
{

  /**
   * Gets the permissions on a dataspace or snapshot.
   *
   * @param home
   *          the {@link AdaptationHome dataspace} or {@link com.valbenia.schema.types.dataspace.Snapshot snapshot} for which the permission is asked for
   *
   * @return the acf dataspace permission
   */
  public DataspacePermissions getDataspacePermissions(AdaptationHome home);

  /**
   * Gets the permissions on a {@link Adaptation dataset}.
   *
   * @param dataset
   *          the dataset for which the permission is asked for
   *
   * @return the acf dataset permission
   */
  public DatasetPermissions getDatasetPermissions(Adaptation dataset);


  /**
   * Gets the permissions on a {@link com.daldador.adaptation.AdaptationTable table}.
   *
   * @param table
   *          the table for which the permission is asked for
   *
   * @return the acf table permission
   */
  public TablePermissions getTablePermissions(AdaptationTable table);

  /**
   * Gets the permissions on a {@link com.daldador.adaptation.Adaptation record}.
   *
   * @param record
   *          the record for which the permission is asked for
   *
   * @return the acf record permission
   */
  public RecordPermissions getRecordPermissions(Adaptation record);


  /**
   * Gets the permissions on a {@link com.valbenia.userservice.UserService user service}.
   *
   * @param context
   *          the invocation context for the user service its permissions
   *
   * @return the acf user services permissions
   */
  public <S extends EntitySelection> UserServicePermissions getServicePermissions(UserServiceInvocationContext<S> context);

  /**
   * Clears all caches used for storing permissions.
   */
  public void clearCaches();
}
