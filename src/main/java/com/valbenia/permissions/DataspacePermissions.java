package com.valbenia.permissions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.permission.UserServicePermission;

/**
 * Returned by
 * {@link PermissionsManager#getDataspacePermissions(com.daldador.adaptation.AdaptationHome)} this
 * interface allows you to retrieve the
 * {@link com.valbenia.userservice.permission.UserServicePermission user service} that can
 * be defined at dataspace level and to check if some {@link Action actions} are permitted.
 * 
 * @see PermissionsManager
 */
@EBXAddonAPI
public interface DataspacePermissions
{
  /**
   * Actions whose permission on the current dataspace is read through getActionPermission. Each
   * constant stands for an action carried out by a user service, and most link the
   * access-forbidden operation code named for that action. CLOSE links no code; it covers the
   * closing of a branch started by the user. The interface is add-on API, so renaming or removing
   * a constant changes what callers can ask for.
   */
  @EBXAddonAPI
  public enum Action
  {
    /**
     * Corresponds to the action performed by the user service:
     * {@link com.valbenia.service.OperationExceptionCode#ACCESS_FORBIDDEN_TO_CREATION_OF_CHILD_BRANCH_ON_THE_SELECTED_BRANCH}
     */
    CREATE_CHILD_BRANCH,

    /**
     * Corresponds to the action performed by the user service:
     * {@link com.valbenia.service.OperationExceptionCode#ACCESS_FORBIDDEN_TO_CREATION_OF_CHILD_VERSION_ON_THE_SELECTED_VERSION}
     */
    CREATE_CHILD_VERSION,

    /**
     * Corresponds to the action performed by the user service:
     * {@link com.valbenia.service.OperationExceptionCode#ACCESS_FORBIDDEN_TO_REGISTERING_OF_ARCHIVES_ON_CURRENT_REPOSITORY}
     */
    EXPORT_ARCHIVE,

    /**
     * Corresponds to the action performed by the user service:
     * {@link com.valbenia.service.OperationExceptionCode#ACCESS_FORBIDDEN_TO_RECOVERING_OF_ARCHIVES_ON_CURRENT_REPOSITORY_FORBIDDEN}
     */
    IMPORT_ARCHIVE,

    /**
     * Corresponds to the action performed by the user service (in case of a creation from form):
     * {@link com.valbenia.service.OperationExceptionCode#ACCESS_FORBIDDEN_TO_CREATION_FORBIDDEN}
     */
    CREATE_ROOT_DATASET,

    /**
     * Corresponds to the action performed by the user service:
     * {@link com.valbenia.service.OperationExceptionCode#ACCESS_FORBIDDEN_TO_INITIALIZATION_OF_BRANCH_MERGE_ON_THE_SELECTED_BRANCH}
     */
    INITIALIZE_MERGE,

    /**
     * Corresponds to the action performed by the user service: the closing of the branch initiated
     * by the user.
     */
    CLOSE

  }

  /**
   * Gets the permission on the {@link DataspacePermissions.Action action} &amp; the current
   * dataspace.
   * 
   * @param action the dataspace action
   * @return the permission on the dataspace action
   */
  public ActionPermission getActionPermission(DataspacePermissions.Action action);

  /**
   * Gets the permission on the {@link com.daldador.adaptation.AdaptationHome dataspace}.
   * 
   * @return the permission on the dataspace
   */
  public AccessPermission access();

  /**
   * Gets the permission on a user service at dataspace level.
   * 
   * @param userServiceKey the user service key
   * @return the permission on the user service
   */
  public UserServicePermission getServicePermission(ServiceKey userServiceKey);

}
