package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;

/** 
 * Stores mutable settings that could be changed during processing a UserServiceRequest.
 */


@EBXInternalAPI
public final class UserServiceRequestContext {

  /**
   * Only one JavaScript command is held. Each setter replaces the previous command and resets the
   * modal flag to match.
   */
  private String javaScriptCommand;
  
  private boolean javaScriptIsEnabledForModal;
  
  private String redirectURL;
  
  
  public final String getJavaScriptCommand() {
    return this.javaScriptCommand;
  }
  

  public final String getRedirectURL() {
    return this.redirectURL;
  }
  

  public final void setRedirectURL(String aRedirectURL) {
    this.redirectURL = aRedirectURL;
  }

  /**
   * True only if the last command was set through setJavaScriptCommandIfModal. False before any
   * command is set.
   */
  public final boolean isJavascriptEnabledForModal() {
    return javaScriptIsEnabledForModal;
  }

  /** settings  javascript command (overwrites previous instruction)*/
  public final void setJavaScriptCommandIfNotModal(String javaScriptCommandIfNotPopup) {
    this.javaScriptCommand = javaScriptCommandIfNotPopup;
    javaScriptIsEnabledForModal = false;
  
  }

  /** settings  javascript command (overwrites previous instruction)*/
  public final void setJavaScriptCommandIfModal(String aJavaScriptCommand) {
    this.javaScriptCommand = aJavaScriptCommand;
    javaScriptIsEnabledForModal = true;
  }

}
