package com.valbenia.ui;

import com.valbenia.build.EBXAddonAPI;

/**
 * Information about the client session.
 */
@EBXAddonAPI
public interface UISessionTechnicalInfo
{

  /**
   * Returns information about the user's browser. See UISessionBrowser.
   */
  public UISessionBrowser getBrowser();

  /**
   * Returns the user's languages as a single string.
   */
  public String getLanguages();

  /**
   * Returns the user agent of the client as a single string.
   */
  public String getUserAgent();

  /**
   * Returns <code>true</code> if the browser and the platform are compatible with images in <i>PNG</i> format that can be included
   * in an <code>img</code> tag.
   */
  public boolean isPNGCompatibleInImgTag();

  /**
   * Returns <code>true</code> if the browser and the platform are compatible with images in <i>SVG</i> format that can be included
   * in an <code>img</code> tag.
   */
  public boolean isSVGCompatibleInImgTag();

  /**
   * Returns <code>true</code> if the browser and the platform are compatible with images in <i>PNG</i> format that can be
   * referenced in CSS.
   */
  public boolean isPNGCompatibleInCSSBg();

  /**
   * Returns <code>true</code> if the browser and the platform are compatible with images in <i>SVG</i> format that can be
   * referenced in CSS.
   */
  public boolean isSVGCompatibleInCSSBg();

}
