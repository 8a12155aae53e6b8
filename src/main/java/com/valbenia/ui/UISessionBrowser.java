package com.valbenia.ui;

import com.valbenia.build.EBXAddonAPI;

/**
 * Information about client's browser.
 */
@EBXAddonAPI
public interface UISessionBrowser
{

  /**
   * Returns the name of the user's browser.
   * @see #isUnknown()
   */
  public String getName();

  /**
   * Returns the major version of the user's browser.
   */
  public String getMajorVersion();

  /**
   * Returns the full version of the user's browser.
   */
  public String getFullVersion();

  /**
   * Returns <code>true</code> if the user's browser is <b>Google Chrome</b>.
   */
  public boolean isChrome();

  /**
   * Returns <code>true</code> if the user's Google Chrome is of version <i>aGoogleChromeVersion</i> or higher.
   * @see #getMajorVersion()
   */
  public boolean isChromeVersionOrHigher(int aGoogleChromeVersion);

  /**
   * Returns <code>true</code> if the user's browser is <b>Mozilla Firefox</b>.
   */
  public boolean isFirefox();

  /**
   * Returns <code>true</code> if the user's Mozilla Firefox is of version <i>aFirefoxVersion</i> or higher.
   * @see #getMajorVersion()
   */
  public boolean isFirefoxVersionOrHigher(int aFirefoxVersion);

  /**
   * Returns <code>true</code> if the user's browser is <b>Apple Safari</b>.
   */
  public boolean isSafari();

  /**
   * Returns <code>true</code> if the user's Apple Safari is of version <i>aSafariVersion</i> or higher.
   * @see #getMajorVersion()
   */
  public boolean isSafariVersionOrHigher(int aSafariVersion);

  /**
   * Returns <code>true</code> if the user's browser can't be identified.
   * @see #getName()
   */
  public boolean isUnknown();

}
