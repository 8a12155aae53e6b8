package com.valbenia.ui;

import com.valbenia.build.EBXAddonAPI;

import java.util.function.Function;

/**
 * This interface is provided to help add-on developers.
 * It can be used to describe a Java interface to an existing JavaScript module.
 */
@EBXAddonAPI
public interface AddonJavaScriptCatalog extends JavaScriptCatalog
{


  /**
   * Used through JavaScript API for Add-Ons.<br/>
   * Build a serialized instance of a message box containing one error message.
   *
   * @param errorMessage Text of an error message.
   */
  void ebx_messageBox_addError(String errorMessage);

  /**
   * Used through JavaScript API for Add-Ons.<br/>
   * Build a serialized instance of a message box containing one warning message.
   *
   * @param warningMessage Text of a warning message.
   */
  void ebx_messageBox_addWarning(String warningMessage);

  /**
   * Used through JavaScript API for Add-Ons.<br/>
   * Build a serialized instance of a message box containing one information message.
   *
   * @param infoMessage Text of an information message.
   */
  void ebx_messageBox_addInfo(String infoMessage);

  /**
   * Used through JavaScript API for Add-Ons.<br/>
   * Returns true if the browser window the current JavaScript code is running in is in fullscreen display (no address bar...).
   */
  boolean ebx_is_in_fullscreen();

  /**
   * Used through JavaScript API for Add-Ons.<br/>
   * Changes the fullscreen display of the window the current JavaScript code is running in.
   *
   * @param newDisplayStatus <code>false</code> to exit fullscreen mode.
   */
  void ebx_change_fullscreen_display(boolean newDisplayStatus);

  /**
   * Used through JavaScript API for Add-Ons.<br/>
   * Adds a callback to be executed each time the fullscreen mode changes in the window the current JavaScript code is running in.
   *
   * @param listener Callback to execute. First parameter {@link Boolean} is <code>true</code> if the callback is executed after a transition from inline to fullscreen display mode (<code>false</code> for a change from fullscreen to inline).
   */
  void ebx_on_fullscreen_display_change(Function<Boolean, Void> listener);

  /**
   * Used through JavaScript API for Add-Ons.<br/>
   * Removes a callback previously added through {@link #ebx_on_fullscreen_display_change}.
   *
   * @param listener Callback to remove. First parameter {@link Boolean} is <code>true</code> if the callback is executed after a transition from inline to fullscreen display mode (<code>false</code> for a change from fullscreen to inline).
   */
  void ebx_off_fullscreen_display_change(Function<Boolean, Void> listener);

}
