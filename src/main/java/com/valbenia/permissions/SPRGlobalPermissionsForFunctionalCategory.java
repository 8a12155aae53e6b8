package com.valbenia.permissions;

import com.valbenia.build.EBXInternalAPI;

/**
 *
 * The base class of all categories.
 *
 */
@EBXInternalAPI
public class SPRGlobalPermissionsForFunctionalCategory {
  /**
   * Defaults to true, so a new category bean is allowed until setAllowed(false) is called.
   */
  private boolean allowed = true;

  /**
   * Getter for the "isAllowed" property.
   *
   * @return true if access to the category is allowed, otherwise false.
   */
  public final boolean isAllowed() {
    // Final, so subclasses cannot change how the category flag is read, and their gated getters
    // rely on it.
    return allowed;
  }

  /**
   * Sets the allowed property.
   *
   * @param allowed is true if the access is allowed, false otherwise.
   */
  public final void setAllowed(boolean allowed) {
    this.allowed = allowed;
  }
}
