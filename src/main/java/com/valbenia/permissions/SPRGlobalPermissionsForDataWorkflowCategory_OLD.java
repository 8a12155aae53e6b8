package com.valbenia.permissions;

/**
 *
 * Bean holding the global permissions of the workflow category: the allowed actions that a user can do in this category.
 * Each detailed permission is denied when the category itself is not allowed.
 *
 * @deprecated Replaced by {@link SPRGlobalPermissionsForDataWorkflowCategory_V581}.
 *
 */
@Deprecated
public final class SPRGlobalPermissionsForDataWorkflowCategory_OLD extends SPRGlobalPermissionsForFunctionalCategory {
  /**
   * All flags start true, so a new bean grants every detailed permission until a flag or the
   * category is turned off.
   */
  private boolean launcherAllowed = true;
  private boolean monitoringAllowed = true;
  private boolean completedWorkflowsAllowed = true;

  /**
   * Getter of the "isLauncherAllowed" property.
   *
   * @return true if workflow launcher is allowed, otherwise false.
   */
  public boolean isLauncherAllowed() {
    // The category flag wins: when it is denied this returns false whatever launcherAllowed holds.
    // The stored flag is kept and returns once the category is allowed again.
    if (!isAllowed()) {
      return false;
    }
    return launcherAllowed;
  }

  /**
   * Sets the isLauncherAllowed property.
   *
   * @param launcherAllowed is true if the launcher is allowed, false otherwise.
   */
  public void setLauncherAllowed(boolean launcherAllowed) {
    // Stores the raw flag; the category check happens only in the getter.
    this.launcherAllowed = launcherAllowed;
  }

  /**
   * Getter of the "isMonitoringAllowed" property.
   *
   * @return true if monitoring is allowed for the user, otherwise false.
   */
  public boolean isMonitoringAllowed() {
    // Same category gating as isLauncherAllowed.
    if (!isAllowed()) {
      return false;
    }
    return monitoringAllowed;
  }

  /**
   * Sets the isMonitoringAllowed property.
   *
   * @param monitoringAllowed is true if the monitoring is allowed, false otherwise.
   */
  public void setMonitoringAllowed(boolean monitoringAllowed) {
    this.monitoringAllowed = monitoringAllowed;
  }

  /**
   * Getter of the "isCompletedWorkflowsAllowed" property.
   *
   * @return true if monitoring of completed workflows is allowed for the user, otherwise false.
   */
  public boolean isCompletedWorkflowsAllowed() {
    // Same category gating as isLauncherAllowed.
    if (!isAllowed()) {
      return false;
    }
    return completedWorkflowsAllowed;
  }

  /**
   * Sets the isCompletedWorkflowsAllowed property.
   *
   * @param completedWorkflowsAllowed is true if monitoring completed workflows is allowed. false otherwise.
   */
  public void setCompletedWorkflowsAllowed(boolean completedWorkflowsAllowed) {
    this.completedWorkflowsAllowed = completedWorkflowsAllowed;
  }
}
