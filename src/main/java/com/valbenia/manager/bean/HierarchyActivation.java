package com.valbenia.manager.bean;

/**
 * The Class HierarchyActivation represents the bean holding the
 * way the hierarchy must be activated: in default mode, in specific mode, or both.
 */
public final class HierarchyActivation
{
  /** The boolean to indicate if it must be activated in default mode **/
  private boolean defaultEnabled = true;
  
  /**
   * The boolean to indicate if it must be activated in specific mode 
   **/
  private boolean specificEnabled = true;

  /**
   * Returns true if the hierarchy is activated in default.
   * 
   * @return true, if is default enabled
   */
  public boolean isDefaultEnabled()
  {
    return this.defaultEnabled;
  }

  /**
   * Sets the boolean to activate the hierarchy in default mode.
   *
   * @param defaultEnabled the new default enabled
   */
  public void setDefaultEnabled(boolean defaultEnabled)
  {
    // Turning this off leaves the hierarchy activated while specific mode is still on.
    this.defaultEnabled = defaultEnabled;
  }

  /**
   * Checks if is the hierarchy is activated in specific mode.
   *
   * @return true, if is specific enabled
   */
  public boolean isSpecificEnabled()
  {
    return this.specificEnabled;
  }

  /**
   * Sets the boolean to activate the hierarchy in specific mode.
   *
   * @param specificEnabled the new specific enabled
   */
  public void setSpecificEnabled(boolean specificEnabled)
  {
    this.specificEnabled = specificEnabled;
  }
  
  /**
   * Checks if the hierarchy is activated anyhow, ie. in specific or in default.
   * 
   * @return true if it activated in any case.
   */
  public boolean isHierarchyActivated()
  {
    // False only when both modes are off. Both default to true, so a new instance reports the
    // hierarchy as activated.
    return this.specificEnabled || this.defaultEnabled;
  }
}
