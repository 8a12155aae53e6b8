package com.daldador.core.ui;

import com.daldador.core.ui.component.UIComponent;

/**
 * Controller handling the validation and the response of a UI component.
 * 
 */
public abstract class UIViewController
{
	
	// ~ Methods ----------------------------------------------------------------
	
	/**
   * Callback called before validating the web UI.
   */
  public abstract void preValidate(
    UIComponent component,
    UIBuilder builder);

  /**
   * Callback called for analyzing and handling the user response from the web
   * UI.
   */
  public abstract void doResponse(
    UIComponent component,
    UIBuilder builder);

}
