package com.valbenia.ui.action;

import com.valbenia.build.EBXPublicAPI;

/**
 * The action to access a URL. <br/>
 * 
 *
 */

@EBXPublicAPI
public final class URLAction implements Action
{
  private final String url;
  
  /**
   * Sets the URL to access.
   * 
   * @param aURL The URL to access
   */
  public URLAction(final String aURL)
  {
    // The URL is stored as given, neither validated nor encoded here.
    this.url = aURL;    
  }
  
  /**
   * Returns the URL to access.
   * @return the URL to access 
   */
  public String getUrl()
  {
    return this.url;
  }
}
