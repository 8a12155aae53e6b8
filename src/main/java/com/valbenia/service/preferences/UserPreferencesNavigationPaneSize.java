/*
 * Holds one integer pane size per perspective, eight in all, each starting at a public default
 * constant and changed only through its own setter. Equality and hashing cover all eight sizes and
 * nothing else, so two instances with the same sizes compare equal and hash alike. A freshly built
 * instance therefore equals any other one that has not been modified.
 */
package com.valbenia.service.preferences;

import com.daldador.base.misc.constant.TypeScriptConstant;
import com.valbenia.build.EBXReflection;

/**
 * Sizes of the navigation panes, by perspective.
 *
 */
@EBXReflection
public final class UserPreferencesNavigationPaneSize
{
  // DEFAULT VALUES ----------------------------------------------------------

  public static final int DEFAULT_NAVIGATION_PANE_SIZE = 3000;
  /**
   * Default for the custom perspective pane only; the custom field starts at this value, not at
   * the shared navigation default.
   */
  @TypeScriptConstant
  public static final int DEFAULT_PERSPECTIVE_PANE_SIZE = 2000;
  @TypeScriptConstant
  public static final int DEFAULT_DATA_NAVIGATION_PANE_SIZE = DEFAULT_NAVIGATION_PANE_SIZE;
  @TypeScriptConstant
  public static final int DEFAULT_DATA_SPACE_NAVIGATION_PANE_SIZE = DEFAULT_NAVIGATION_PANE_SIZE;
  /**
   * The data model default (5000) is the only perspective default not tied to
   * DEFAULT_NAVIGATION_PANE_SIZE, so changing the shared constant leaves it, and the custom
   * perspective default, as they are.
   */
  public static final int DEFAULT_DATA_MODEL_NAVIGATION_PANE_SIZE = 5000;
  public static final int DEFAULT_WORKFLOW_MODEL_NAVIGATION_PANE_SIZE = DEFAULT_NAVIGATION_PANE_SIZE;
  @TypeScriptConstant
  public static final int DEFAULT_WORKFLOW_NAVIGATION_PANE_SIZE = DEFAULT_NAVIGATION_PANE_SIZE;
  public static final int DEFAULT_DATA_SERVICES_NAVIGATION_PANE_SIZE = DEFAULT_NAVIGATION_PANE_SIZE;
  public static final int DEFAULT_ADMIN_NAVIGATION_PANE_SIZE = DEFAULT_NAVIGATION_PANE_SIZE;
  public static final boolean IS_PERSPECTIVE_PANE_DEFAULT_REDUCED = false;

  // PRIVATE FIELDS ----------------------------------------------------------

  private int dataNavigationPaneSize = DEFAULT_DATA_NAVIGATION_PANE_SIZE;
  private int dataSpaceNavigationPaneSize = DEFAULT_DATA_SPACE_NAVIGATION_PANE_SIZE;
  private int dataModelNavigationPaneSize = DEFAULT_DATA_MODEL_NAVIGATION_PANE_SIZE;
  private int workflowModelNavigationPaneSize = DEFAULT_WORKFLOW_MODEL_NAVIGATION_PANE_SIZE;
  private int workflowNavigationPaneSize = DEFAULT_WORKFLOW_NAVIGATION_PANE_SIZE;
  private int dataServicesNavigationPaneSize = DEFAULT_DATA_SERVICES_NAVIGATION_PANE_SIZE;
  private int adminNavigationPaneSize = DEFAULT_ADMIN_NAVIGATION_PANE_SIZE;
  private int customPerspectiveNavigationPaneSize = DEFAULT_PERSPECTIVE_PANE_SIZE;

  public final int getDataNavigationPaneSize() { return dataNavigationPaneSize; }

  /**
   * Setters store the value as given with no range check; zero or negative sizes are kept and take
   * part in equals and hashCode like any other value.
   */
  public final void setDataNavigationPaneSize( int dataNavigationPaneSize ) { this.dataNavigationPaneSize = dataNavigationPaneSize; }

  public final int getDataSpaceNavigationPaneSize() { return dataSpaceNavigationPaneSize; }

  public final void setDataSpaceNavigationPaneSize( int dataSpaceNavigationPaneSize ) { this.dataSpaceNavigationPaneSize = dataSpaceNavigationPaneSize; }

  public final int getDataModelNavigationPaneSize() { return dataModelNavigationPaneSize; }

  public final void setDataModelNavigationPaneSize( int dataModelNavigationPaneSize ) { this.dataModelNavigationPaneSize = dataModelNavigationPaneSize; }

  public final int getWorkflowModelNavigationPaneSize() { return workflowModelNavigationPaneSize; }

  public final void setWorkflowModelNavigationPaneSize( int workflowModelNavigationPaneSize ) { this.workflowModelNavigationPaneSize = workflowModelNavigationPaneSize; }

  public final int getWorkflowNavigationPaneSize() { return workflowNavigationPaneSize; }

  public final void setWorkflowNavigationPaneSize( int workflowNavigationPaneSize ) { this.workflowNavigationPaneSize = workflowNavigationPaneSize; }

  public final int getDataServicesNavigationPaneSize() { return dataServicesNavigationPaneSize; }

  public final void setDataServicesNavigationPaneSize( int dataServicesNavigationPaneSize ) { this.dataServicesNavigationPaneSize = dataServicesNavigationPaneSize; }

  public final int getAdminNavigationPaneSize() { return adminNavigationPaneSize; }

  public final void setAdminNavigationPaneSize( int adminNavigationPaneSize ) { this.adminNavigationPaneSize = adminNavigationPaneSize; }

  public final int getCustomPerspectiveNavigationPaneSize() { return customPerspectiveNavigationPaneSize; }

  public final void setCustomPerspectiveNavigationPaneSize( int customPerspectiveNavigationPaneSize ) { this.customPerspectiveNavigationPaneSize = customPerspectiveNavigationPaneSize; }

  @Override
  public final boolean equals( Object another )
  {
    // isInstance returns false for null, so equals(null) is false without a separate null check;
    // since the class is final, the cast below never meets a subclass with extra state.
    if ( !(UserPreferencesNavigationPaneSize.class.isInstance( another ))) { return false; }

    UserPreferencesNavigationPaneSize anotherNavigationPaneSize = (UserPreferencesNavigationPaneSize) another;

    // Fields are compared in the same order hashCode folds them, and the first mismatch returns
    // false at once.
    if (this.adminNavigationPaneSize != anotherNavigationPaneSize.adminNavigationPaneSize) { return false; }

    if (this.dataModelNavigationPaneSize != anotherNavigationPaneSize.dataModelNavigationPaneSize) { return false; }

    if (this.dataNavigationPaneSize != anotherNavigationPaneSize.dataNavigationPaneSize) { return false; }

    if (this.dataServicesNavigationPaneSize != anotherNavigationPaneSize.dataServicesNavigationPaneSize) { return false; }

    if (this.dataSpaceNavigationPaneSize != anotherNavigationPaneSize.dataSpaceNavigationPaneSize) { return false; }

    if (this.workflowModelNavigationPaneSize != anotherNavigationPaneSize.workflowModelNavigationPaneSize) { return false; }

    if (this.workflowNavigationPaneSize != anotherNavigationPaneSize.workflowNavigationPaneSize) { return false; }

    // A size added to the class must be compared here and folded into hashCode too, or two
    // instances differing only in it would wrongly compare equal.
    if (this.customPerspectiveNavigationPaneSize != anotherNavigationPaneSize.customPerspectiveNavigationPaneSize) { return false; }

    // Reached only when all eight sizes match.
    return true;
  }

  @Override
  public final int hashCode()
  {
    // Standard 31-multiplier fold over the same eight fields that equals compares, which keeps
    // equal instances on equal hashes.
    final int prime = 31;
    int result = 1;
    // Worked example with defaults: result starts at 1, becomes 31 + 3000 = 3031 after the admin
    // size, then 31 * 3031 + 5000 = 98961 after the data model size.
    result = prime * result + this.adminNavigationPaneSize;
    result = prime * result + this.dataModelNavigationPaneSize;
    result = prime * result + this.dataNavigationPaneSize;
    result = prime * result + this.dataServicesNavigationPaneSize;
    result = prime * result + this.dataSpaceNavigationPaneSize;
    result = prime * result + this.workflowModelNavigationPaneSize;
    result = prime * result + this.workflowNavigationPaneSize;
    result = prime * result + this.customPerspectiveNavigationPaneSize;
    // Later steps overflow int and wrap silently, which is harmless here because only consistency
    // with equals matters.
    return result;
  }

}
