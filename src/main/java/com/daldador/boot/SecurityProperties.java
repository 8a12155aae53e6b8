package com.daldador.boot;

import com.daldador.base.misc.PropertyEntryOnBoolean;

/**
 * Factorizing the access to properties related to security concerns.
 */
public final class SecurityProperties {

  /**
   * Security headers are off unless the property enables them.
   */
  private final PropertyEntryOnBoolean headersActivated = new PropertyEntryOnBoolean(false, "ebx.security.headers.activated");

  /**
   * isInitialization is unused; the value is re-read the same way at start-up and on every later
   * update.
   */
  protected final void updateProperties(boolean isInitialization, PropertiesFacade properties){
	  this.headersActivated.updateValue(properties);
  }

  /**
   * @return {@code true} when SecurityHeaders are enabled.
   */
  public final boolean areHeaderEnabled() {
    return this.headersActivated.getBooleanValue();
  }
}
