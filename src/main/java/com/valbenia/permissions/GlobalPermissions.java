package com.valbenia.permissions;

import com.valbenia.service.AccessPermission;

/**
 * This interface allows you to retrieve the {@link AccessPermission permissions on the manager areas}
 */
public interface GlobalPermissions
{
  /**
   * Manager areas whose access permission is read through getAccessPermission. A new area needs a
   * constant here before its permission can be queried.
   */
  public enum Area
  {
    /**
     * Corresponds to the administration area of the EBX Manager.
     */
    ADMINISTRATION,
    /**
     * Corresponds to the dataspaces area of the EBX Manager.
     */
    DATASPACES,
    /**
     * Corresponds to the data models area of the EBX Manager.
     */
    DATA_MODELS,
    /**
     * Corresponds to the workflow models area of the EBX Manager.
     */
    WORKFLOW_MODELS,
    /** Corresponds to the data services area of the EBX Manager. */
    DATA_SERVICES
  }

  /**
   * Gets the permission on the <code>Area</code>.
   * 
   * @param area The specified area in which the permission is required.
   * 
   * @return the permission on the area.
   */
  public AccessPermission getAccessPermission(Area area);

}
