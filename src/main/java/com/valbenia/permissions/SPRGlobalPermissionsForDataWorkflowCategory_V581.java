package com.valbenia.permissions;

import com.valbenia.build.EBXInternalAPI;

/**
 *
 * Bean holding the global permissions of the workflow category: the allowed actions that a user can do in this category.
 * Each detailed permission is denied when the category itself is not allowed.
 *
 */
@EBXInternalAPI
public final class SPRGlobalPermissionsForDataWorkflowCategory_V581 extends SPRGlobalPermissionsForFunctionalCategory {
  /**
   * Every flag starts true, so a new bean grants all five detailed permissions. Monitoring is
   * split into publications, active workflows and work items.
   */
  private boolean launcherAllowed = true;
  private boolean monitoringPublicationsAllowed = true;
  private boolean monitoringActiveWorkflowsAllowed = true;
  private boolean monitoringWorkItemsAllowed = true;
  private boolean completedWorkflowsAllowed = true;

  /**
   * Getter of the "isLauncherAllowed" property.
   *
   * @return true if workflow launcher is allowed, otherwise false.
   */
  public boolean isLauncherAllowed() {
    // The category flag is checked first. Example: setAllowed(false) then setLauncherAllowed(true)
    // still gives isLauncherAllowed() == false.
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
    // Stores the raw flag without looking at the category; the getter applies the gating.
    this.launcherAllowed = launcherAllowed;
  }

  /**
   * Getter of the "isMonitoringPublicationsAllowed" property.
   *
   * @return true if monitoring is allowed for the user, otherwise false.
   */
  public boolean isMonitoringPublicationsAllowed() {
    // Same category gating as isLauncherAllowed.
    if (!isAllowed()) {
      return false;
    }
    return monitoringPublicationsAllowed;
  }

  /**
   * Sets the isMonitoringPublicationsAllowed property.
   *
   * @param monitoringPublicationsAllowed is true if the monitoring is allowed, false otherwise.
   */
  public void setMonitoringPublicationsAllowed(boolean monitoringPublicationsAllowed) {
    this.monitoringPublicationsAllowed = monitoringPublicationsAllowed;
  }

  /**
   * Getter of the "isMonitoringActiveWorkflowsAllowed" property.
   *
   * @return true if monitoring is allowed for the user, otherwise false.
   */
  public boolean isMonitoringActiveWorkflowsAllowed() {
    // Same category gating as isLauncherAllowed.
    if (!isAllowed()) {
      return false;
    }
    return monitoringActiveWorkflowsAllowed;
  }

  /**
   * Sets the isMonitoringActiveWorkflowsAllowed property.
   *
   * @param monitoringActiveWorkflowsAllowed is true if the monitoring is allowed, false otherwise.
   */
  public void setMonitoringActiveWorkflowsAllowed(boolean monitoringActiveWorkflowsAllowed) {
    this.monitoringActiveWorkflowsAllowed = monitoringActiveWorkflowsAllowed;
  }

  /**
   * Getter of the "isMonitoringWorkItemsAllowed" property.
   *
   * @return true if monitoring is allowed for the user, otherwise false.
   */
  public boolean isMonitoringWorkItemsAllowed() {
    // Same category gating as isLauncherAllowed.
    if (!isAllowed()) {
      return false;
    }
    return monitoringWorkItemsAllowed;
  }

  /**
   * Sets the isMonitoringWorkItemsAllowed property.
   *
   * @param monitoringWorkItemsAllowed is true if the monitoring is allowed, false otherwise.
   */
  public void setMonitoringWorkItemsAllowed(boolean monitoringWorkItemsAllowed) {
    this.monitoringWorkItemsAllowed = monitoringWorkItemsAllowed;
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
