package com.valbenia.ui;

import com.valbenia.build.EBXAddonAPI;

/**
 * Information about the client's system.
 */
@EBXAddonAPI
public interface UISessionPlatform
{

  /**
   * Returns the platform of the user's browser.
   * @see #isUnknown()
   */
  public String getName();

  /**
   * Returns the major version of the user's platform.
   */
  public String getMajorVersion();

  /**
   * Returns the full version of the user's platform.
   */
  public String getFullVersion();

  /**
   * Returns <code>true</code> if the user's platform is a tablet.
   */
  public boolean isTablet();

  /**
   * Returns <code>true</code> if the user's platform is an <i>Apple iPad</i>.
   */
  public boolean isAppleIPad();

  /**
   * Returns <code>true</code> if user's platform can't be identified.
   */
  public boolean isUnknown();

}
