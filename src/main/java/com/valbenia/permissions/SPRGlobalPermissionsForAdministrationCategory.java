/*
 * Adds two administration flags, both false by default, to the functional-category permission.
 */
package com.valbenia.permissions;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class SPRGlobalPermissionsForAdministrationCategory
    extends SPRGlobalPermissionsForFunctionalCategory {

  private boolean repositoryManagementAllowed = false;
  private boolean userSessionManagementAllowed = false;

  /**
   * Each getter returns false whenever the category itself is not allowed, whatever its own flag
   * holds; for example, a repository flag set to true on a disallowed category reads as false.
   */
  public boolean isRepositoryManagementAllowed() {
    if (!isAllowed()) {
      return false;
    }
    return repositoryManagementAllowed;
  }

  public void setRepositoryManagementAllowed(boolean repositoryManagementAllowed) {
    this.repositoryManagementAllowed = repositoryManagementAllowed;
  }

  public boolean isUserSessionManagementAllowed() {
    if (!isAllowed()) {
      return false;
    }
    return userSessionManagementAllowed;
  }

  public void setUserSessionManagementAllowed(boolean userSessionManagementAllowed) {
    this.userSessionManagementAllowed = userSessionManagementAllowed;
  }
}
